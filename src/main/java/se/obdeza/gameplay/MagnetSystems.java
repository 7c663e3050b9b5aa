/*
 * Keeps each player's magnet item in an attachment that is saved with the player, kept across
 * death and synced to all clients. When the simplemagnets mod is loaded, it also ticks that item
 * for every online player at the end of each server tick, so the magnet works from its own slot.
 * isMagnet recognises exactly two item ids in that mod's namespace.
 */
package se.obdeza.gameplay;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import se.obdeza.Obdeza;

public final class MagnetSystems {
	public static final AttachmentType<class_1799> ITEM = AttachmentRegistry.create(
			Obdeza.id("magnet_item"),
			builder -> builder
					.initializer(() -> class_1799.field_8037)
					.persistent(class_1799.field_49266)
					.copyOnDeath()
					.syncWith(class_1799.field_49268, AttachmentSyncPredicate.all())
	);

	private MagnetSystems() {
	}

	public static void register() {
		// Without that mod no tick handler is registered and no log line is written; the
		// attachment still exists through static initialisation.
		if (!FabricLoader.getInstance().isModLoaded("simplemagnets")) {
			return;
		}

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (class_3222 player : server.method_3760().method_14571()) {
				class_1799 stack = get(player);
				if (!stack.method_7960() && isMagnet(stack)) {
					// Runs the item's inventory tick with slot -1 and not-selected, since the
					// stack sits in no inventory slot.
					stack.method_7909().method_7888(stack, player.method_37908(), player, -1, false);
					// Once every 20 ticks of the player's age, a copy is set as the attachment
					// value, so in-place changes made by the tick are stored as a new value.
					if (player.field_6012 % 20 == 0) {
						player.setAttached(ITEM, stack.method_7972());
					}
				}
			}
		});
		Obdeza.LOGGER.info("Simple Magnets equipment slot integration enabled");
	}

	public static class_1799 get(class_1657 player) {
		return player.getAttachedOrElse(ITEM, class_1799.field_8037);
	}

	public static boolean isMagnet(class_1799 stack) {
		if (stack.method_7960()) {
			return false;
		}
		// Identifies the item by its registry id, so a magnet matches only by namespace and path,
		// not by class.
		class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
		return id.method_12836().equals("simplemagnets")
				&& (id.method_12832().equals("basicmagnet") || id.method_12832().equals("advancedmagnet"));
	}
}
