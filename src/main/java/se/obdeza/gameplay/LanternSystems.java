/*
 * Defines the per-player lantern attachment that LanternSlotContainer reads and writes. The
 * attachment starts empty, is saved with the player, is kept across death and is synced to all
 * clients. The class also offers helpers that recognise lantern items and derive a light level
 * from the equipped one.
 */
package se.obdeza.gameplay;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import se.obdeza.Obdeza;

public final class LanternSystems {
	public static final AttachmentType<class_1799> ITEM = AttachmentRegistry.create(
			Obdeza.id("lantern_item"),
			builder -> builder
					.initializer(() -> class_1799.field_8037)
					.persistent(class_1799.field_49266)
					.copyOnDeath()
					.syncWith(class_1799.field_49268, AttachmentSyncPredicate.all())
	);

	private LanternSystems() {
	}

	/**
	 * Calling this forces class initialisation, which creates the ITEM attachment before it is
	 * first needed.
	 */
	public static void register() {
	}

	public static class_1799 get(class_1657 player) {
		return player.getAttachedOrElse(ITEM, class_1799.field_8037);
	}

	public static boolean isLantern(class_1799 stack) {
		return stack.method_31574(class_1802.field_16539) || stack.method_31574(class_1802.field_22016);
	}

	public static int luminance(class_1657 player) {
		class_1799 stack = get(player);
		// Item field_16539 gives 15, item field_22016 gives 10, and anything else, including an
		// empty slot, gives 0.
		return stack.method_31574(class_1802.field_16539) ? 15 : stack.method_31574(class_1802.field_22016) ? 10 : 0;
	}
}
