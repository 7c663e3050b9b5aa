package se.obdeza.gameplay;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

/**
 * Rockets stack to 99 (ItemStackMixin). Stacks saved before that cap may hold more, so they are
 * split when their owner joins, and a loaded rocket entity carries exactly one rocket, the same
 * count FireworkRocketEntityMixin saves.
 */
public final class FireworkStackSafety {
	private FireworkStackSafety() {
	}

	public static void register() {
		ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
			if (entity instanceof class_1671 rocket && rocket.method_7495().method_7947() > 1) rocket.method_7495().method_7939(1);
		});
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> splitOversized(handler.field_14140));
	}

	/**
	 * A stack of 109 becomes 99 in place and 10 more given back, or dropped when they do not fit.
	 */
	private static void splitOversized(class_3222 player) {
		var inventory = player.method_31548();
		for (int slot = 0; slot < inventory.method_5439(); slot++) {
			class_1799 stack = inventory.method_5438(slot);
			if (!stack.method_31574(class_1802.field_8639) || stack.method_7947() <= 99) continue;
			int extra = stack.method_7947() - 99;
			stack.method_7939(99);
			while (extra > 0) {
				class_1799 part = stack.method_46651(Math.min(99, extra));
				extra -= part.method_7947();
				if (!inventory.method_7394(part) || !part.method_7960()) player.method_7328(part, false);
			}
		}
	}
}
