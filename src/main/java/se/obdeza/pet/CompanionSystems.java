/*
 * Owns the companion slot attachment and the live pet entities that follow players. register sets
 * up the pet subsystems and a server tick. Each tick runs the per-player pet updates, then
 * despawns pets whose owner no longer qualifies, then spawns a pet for each equipped player
 * without one. The ACTIVE map, keyed by owner UUID, is shared by the cleanup and spawn passes and
 * is cleared when the server stops.
 */
package se.obdeza.pet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;

public final class CompanionSystems {
	/** The single pet slot. Persists, copies on death and syncs to all players. */
	public static final AttachmentType<class_1799> ITEM = AttachmentRegistry.create(
			Obdeza.id("companion_item"),
			b -> b.initializer(() -> class_1799.field_8037)
					.persistent(class_1799.field_49266)
					.copyOnDeath()
					.syncWith(class_1799.field_49268, AttachmentSyncPredicate.all()));

	/** Live pet entities, keyed by owner UUID. Not persisted. */
	private static final Map<UUID, EmberMouse> ACTIVE = new HashMap<>();

	public static class_1799 get(class_1657 player) {
		return player.getAttachedOrElse(ITEM, class_1799.field_8037);
	}

	public static boolean isCompanion(class_1799 stack) {
		return stack.method_31574(ObdezaContent.EMBER_MOUSE);
	}

	/**
	 * True only when the slot holds the ember mouse item; an empty slot counts as not equipped.
	 */
	public static boolean equipped(class_1657 player) {
		return isCompanion(get(player));
	}

	/**
	 * Returns null when no pet is tracked for this player.
	 */
	public static EmberMouse active(class_1657 player) {
		return ACTIVE.get(player.method_5667());
	}

	/** Creative-mode edit of the companion slot: takes the pet out or puts one in. */
	public static void creativeSlot(class_3222 player, class_1799 requested) {
		// Returns early unless the abilities flag checked here is set, which gates this to
		// creative play.
		if (!player.method_31549().field_7477) return;
		class_1799 old = get(player);
		// Only two edits are accepted. Clearing a filled slot returns a copy of the pet to the
		// inventory, or drops it if it does not fit. Filling an empty slot stores one companion
		// item. Replacing one pet with another is ignored, and the inventory menu is updated
		// afterwards in every case.
		if (requested.method_7960() && !old.method_7960()) {
			class_1799 returned = old.method_7972();
			player.setAttached(ITEM, class_1799.field_8037);
			if (!player.method_31548().method_7394(returned)) player.method_7328(returned, false);
		} else if (old.method_7960() && isCompanion(requested)) {
			player.setAttached(ITEM, requested.method_46651(1));
		}
		player.field_7498.method_7623();
	}

	public static void register() {
		PetStyle.register();
		PetProgress.register();
		PetMagnet.register();
		FabricDefaultAttributeRegistry.register(ObdezaContent.EMBER_MOUSE_ENTITY, EmberMouse.attributes());

		// Entity references from a stopped server are dropped so they cannot carry over to the
		// next one.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> ACTIVE.clear());
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (class_3222 player : server.method_3760().method_14571()) {
				PetProgress.equippedTick(player);
				PetMagnet.tick(player);
				PetFeeding.tick(player);
				PetJukebox.tick(player);
			}

			// Cleanup first: despawn pets whose owner is gone, dead or unequipped, that were removed,
			// or that are in another dimension or too far away (>12 blocks).
			ACTIVE.entrySet().removeIf(entry -> {
				class_3222 owner = server.method_3760().method_14602(entry.getKey());
				EmberMouse mouse = entry.getValue();
				if (owner == null || !owner.method_5805() || !equipped(owner) || mouse.method_31481()
						|| mouse.method_37908() != owner.method_37908() || mouse.method_5858(owner) > 144.0) {
					mouse.method_31472();
					return true;
				}
				return false;
			});

			// Spawn one pet per equipped companion.
			for (class_3222 player : server.method_3760().method_14571()) {
				if (!player.method_5805() || !equipped(player) || ACTIVE.containsKey(player.method_5667())) continue;
				// The pet is created in the player's own server level; a null result skips the
				// player until a later tick.
				EmberMouse mouse = ObdezaContent.EMBER_MOUSE_ENTITY.method_5883(player.method_51469());
				if (mouse == null) continue;
				// The owner is set and the mouse is moved to the player before it joins the world.
				// It is then tracked, so later ticks do not spawn a second pet.
				mouse.owner = player.method_5667();
				mouse.returnTo(player);
				player.method_51469().method_8649(mouse);
				ACTIVE.put(player.method_5667(), mouse);
			}
		});
	}
}
