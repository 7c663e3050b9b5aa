/*
 * Block entity created for each placed FrostRevenantSkullBlock; it holds no data and only ties its
 * position and state to ObdezaContent.FROST_REVENANT_SKULL_ENTITY.
 */
package se.obdeza.boss;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import se.obdeza.content.ObdezaContent;

public final class FrostRevenantSkullBlockEntity extends class_2586 {
	public FrostRevenantSkullBlockEntity(class_2338 pos, class_2680 state) {
		super(ObdezaContent.FROST_REVENANT_SKULL_ENTITY, pos, state);
	}
}
