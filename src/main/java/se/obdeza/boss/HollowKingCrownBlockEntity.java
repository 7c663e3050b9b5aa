/*
 * Block entity created for each placed HollowKingCrownBlock; it holds no data and only ties its
 * position and state to ObdezaContent.HOLLOW_KING_CROWN_ENTITY.
 */
package se.obdeza.boss;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import se.obdeza.content.ObdezaContent;

public final class HollowKingCrownBlockEntity extends class_2586 {
	public HollowKingCrownBlockEntity(class_2338 pos, class_2680 state) {
		super(ObdezaContent.HOLLOW_KING_CROWN_ENTITY, pos, state);
	}
}
