/*
 * Ties field_7478 to a ring held in the ITEM attachment. register runs update for every listed
 * player at the end of each server tick. update grants flight while isRing holds and revokes it
 * once the ring is gone. Both attachments persist, are copied on death and sync only to their own
 * player.
 */
package se.obdeza.gameplay;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1656;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_9135;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;

/** Server-authoritative Flight Ring ownership and Survival flight lifecycle. */
public final class FlightRingSystems {
	public static final AttachmentType<class_1799> ITEM = AttachmentRegistry.create(
			Obdeza.id("flight_ring_item"),
			builder -> builder.initializer(() -> class_1799.field_8037).persistent(class_1799.field_49266).copyOnDeath()
					.syncWith(class_1799.field_49268, AttachmentSyncPredicate.targetOnly()));
	/**
	 * Set only when update itself switched field_7478 on. If flight was already on, the flag stays
	 * false and removing the ring leaves flight alone.
	 */
	private static final AttachmentType<Boolean> GRANTED_FLIGHT = AttachmentRegistry.create(
			Obdeza.id("flight_ring_granted"),
			builder -> builder.initializer(() -> false).persistent(Codec.BOOL).copyOnDeath()
					.syncWith(class_9135.field_48547, AttachmentSyncPredicate.targetOnly()));

	private FlightRingSystems() {
	}

	public static class_1799 get(class_1657 player) {
		return player.getAttachedOrElse(ITEM, class_1799.field_8037);
	}

	public static boolean isRing(class_1799 stack) {
		return stack.method_31574(ObdezaContent.FLIGHT_RING);
	}

	public static void register() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (class_3222 player : server.method_3760().method_14571()) {
				update(player);
			}
		});
	}

	public static void update(class_3222 player) {
		class_1656 abilities = player.method_31549();
		// Under method_7337 or method_7325, abilities are left untouched. The grant flag is
		// cleared only when no ring is held, so leaving that mode without a ring revokes nothing.
		if (player.method_7337() || player.method_7325()) {
			if (!isRing(get(player))) {
				player.setAttached(GRANTED_FLIGHT, false);
			}
			return;
		}
		if (isRing(get(player))) {
			if (!abilities.field_7478) {
				abilities.field_7478 = true;
				player.setAttached(GRANTED_FLIGHT, true);
				player.method_7355();
			}
		} else if (player.getAttachedOrElse(GRANTED_FLIGHT, false)) {
			player.setAttached(GRANTED_FLIGHT, false);
			abilities.field_7478 = false;
			abilities.field_7479 = false;
			player.method_7355();
			// The player may be airborne when the ring is removed: damp vertical
			// motion and reset the fall distance.
			player.method_18799(player.method_18798().method_18805(1.0, 0.3, 1.0));
			player.field_6037 = true;
			player.field_6017 = 0.0f;
		}
	}
}
