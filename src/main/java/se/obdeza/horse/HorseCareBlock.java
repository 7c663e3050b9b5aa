/*
 * Block with a soiling level from 0 to 2 that horses' surroundings can be judged by. Using a
 * shovel on a soiled block resets it to 0, and cleaning from the top level also yields horse
 * manure. clean and dirty let other code test any block state and return false for other blocks.
 */
package se.obdeza.horse;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1821;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2758;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

import se.obdeza.content.ObdezaContent;

public final class HorseCareBlock extends class_2248 {
	public static final class_2758 SOILING = class_2758.method_11867("soiling", 0, 2);

	public HorseCareBlock(class_4970.class_2251 properties) {
		super(properties);
		// New blocks start clean.
		method_9590(field_10647.method_11664().method_11657(SOILING, 0));
	}

	@Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(SOILING); }

	@Override protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		// Only soiled blocks react, and only to shovel items. Other uses fall through to default
		// block interaction.
		if (state.method_11654(SOILING) != 0 && stack.method_7909() instanceof class_1821) {
			// The state change and the reward happen on the server only. The client just reports
			// the action as handled.
			if (!level.method_8608()) {
				int dirt = state.method_11654(SOILING);
				level.method_8652(pos, state.method_11657(SOILING, 0), 3);
				// Only level 2 yields manure, and it is dropped at the player when the inventory
				// is full. Level 1 is cleaned for nothing.
				if (dirt == 2) { class_1799 manure = new class_1799(ObdezaContent.HORSE_MANURE); if (!player.method_31548().method_7394(manure)) player.method_7328(manure, false); }
			}
			return class_9062.method_55644(level.method_8608());
		}
		return class_9062.field_47731;
	}

	public static boolean clean(class_2680 state) { return state.method_26204() instanceof HorseCareBlock && state.method_11654(SOILING) == 0; }
	public static boolean dirty(class_2680 state) { return state.method_26204() instanceof HorseCareBlock && state.method_11654(SOILING) > 0; }
}
