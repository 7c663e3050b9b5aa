/*
 * Implements per-player item pulling for the companion, gated by the companion's level and a
 * PetMagnetDisabled flag. A static map tracks loaded item entities tied to an owner through
 * MagnetTether, and entity load and unload events keep it current while server stop empties it.
 * Each tick for a player binds nearby free items, merges that player's partial stacks of one
 * variant, then moves each bound item toward the player. An item is snapped and picked up once it
 * is close, anchored or out of range, and when the magnet is inactive all of the player's items
 * are released.
 */
package se.obdeza.pet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/** Ambient, per-player item collection. Unlocked for a companion whose level is 2 or more. */
public final class PetMagnet {
	public static boolean unlocked(class_1799 pet) {
		var p = PetProgress.read(pet);
		return CompanionSystems.isCompanion(pet) && p != null && p.level() >= 2;
	}
	/**
	 * Level 4 or more gives range 7; a lower level, or no progress record, gives 5.
	 */
	public static int range(class_1799 pet) {
		var p = PetProgress.read(pet);
		return p != null && p.level() >= 4 ? 7 : 5;
	}
	public static boolean enabled(class_1799 pet) {
		return !pet.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461()
				.method_10577("PetMagnetDisabled");
	}
	/**
	 * The current enabled state is written as the disabled flag, which flips it; the passed stack
	 * is edited directly, so hotkey runs this on updated and then attaches updated.
	 */
	public static void toggle(class_1799 pet) {
		class_9279.method_57452(class_9334.field_49628, pet, t -> t.method_10556("PetMagnetDisabled", enabled(pet)));
	}
	public static void hotkey(class_3222 player) {
		var pet = CompanionSystems.get(player);
		if (!unlocked(pet)) {
			player.method_7353(class_2561.method_43471("message.obdeza.pet_magnet.locked"), true);
			return;
		}
		var updated = pet.method_7972();
		toggle(updated);
		player.setAttached(CompanionSystems.ITEM, updated);
		feedback(player, updated);
	}
	public static void feedback(class_3222 player, class_1799 pet) {
		player.method_7353(class_2561.method_43469(enabled(pet) ? "message.obdeza.pet_magnet.on"
				: "message.obdeza.pet_magnet.off", range(pet)), true);
	}

	/** Loaded item entities currently bound to a magnet owner, keyed by entity UUID. */
	private static final Map<UUID, class_1542> HELD = new HashMap<>();

	public static void register() {
		// An item that loads with an owner already set is put back into the map.
		ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
			if (entity instanceof class_1542 item
					&& ((MagnetTether) item).obdeza$magnetOwner() != null)
				HELD.put(item.method_5667(), item);
		});
		ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) -> {
			// Unloading also occurs while a claimed item travels between worlds. Its shared UUID is
			// already bound to the replacement entity; only a real removal clears the entry.
			if (entity instanceof class_1542 && entity.method_31481()) HELD.remove(entity.method_5667(), entity);
		});
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> HELD.clear());
	}

	private static void pickup(class_3222 player, class_1542 item) {
		item.method_5694(player);
	}

	/** Binds free items in range, merges bound partial stacks, then pulls bound items to the player. */
	public static void tick(class_3222 player) {
		var pet = CompanionSystems.get(player);
		boolean active = player.method_5805() && !player.method_7325() && unlocked(pet) && enabled(pet);
		int radius = range(pet);

		if (active) {
			// The box is widened by radius and the squared-distance test then cuts it to a sphere;
			// with radius 5, an item at squared distance 36 is skipped because 36 > 25.
			for (var item : player.method_51469().method_18467(class_1542.class,
					player.method_5829().method_1014(radius))) {
				if (!item.method_5805() || item.method_6977()
						|| item.method_5858(player) > radius * radius) continue;
				var tether = (MagnetTether) item;
				if (tether.obdeza$magnetOwner() != null) continue;
				// Items reserved for another player's pickup are left alone.
				var pickup = tether.obdeza$pickupTarget();
				if (pickup != null && !pickup.equals(player.method_5667())) continue;
				tether.obdeza$bind(player.method_5667());
				HELD.put(item.method_5667(), item);
			}
		}

		// Merge bound partial stacks of the same variant (item and components).
		var stacks = new HashMap<ItemVariant, class_1542>();
		// Only items bound to this player and in the player's world take part, and stacks keeps
		// one open partial stack per variant as the merge target.
		for (var item : List.copyOf(HELD.values())) {
			if (!item.method_5805() || item.method_37908() != player.method_37908()
					|| !player.method_5667().equals(((MagnetTether) item).obdeza$magnetOwner()))
				continue;
			var stack = item.method_6983();
			if (!stack.method_7960() && stack.method_7947() < stack.method_7914()) {
				var variant = ItemVariant.of(stack);
				var existing = stacks.get(variant);
				if (existing != null) {
					var current = existing.method_6983().method_7972();
					// count is the smaller of the incoming count and the target's free room; 40
					// items going into a target holding 50 of 64 move 14 and leave 26.
					int count = Math.min(stack.method_7947(), current.method_7914() - current.method_7947());
					current.method_7933(count);
					existing.method_6979(current);
					var moved = stack.method_7972();
					moved.method_7934(count);
					item.method_6979(moved);
					// Update the registry immediately.
					if (moved.method_7960()) {
						item.method_31472();
						HELD.remove(item.method_5667(), item);
					}
					// A target that has become full is dropped, so the next partial stack of that
					// variant becomes the new target.
					if (current.method_7947() == current.method_7914()) stacks.remove(variant);
				}
				// The current item becomes the target for its variant if it still holds items,
				// including whatever was left over after filling the previous target.
				if (item.method_5805() && !item.method_6983().method_7960()) stacks.put(variant, item);
			}
		}

		// Iterating over a copy lets entries be removed or replaced during the loop.
		for (var held : List.copyOf(HELD.values())) {
			var item = held;
			var tether = (MagnetTether) item;
			if (!player.method_5667().equals(tether.obdeza$magnetOwner()))
				continue;
			if (!item.method_5805()) {
				HELD.remove(item.method_5667(), item);
				continue;
			}
			// When the magnet is inactive, each item this player owns is released, has its
			// velocity set and is removed from the map.
			if (!active) {
				tether.obdeza$release();
				item.method_18799(class_243.field_1353);
				HELD.remove(item.method_5667(), item);
				continue;
			}
			// The target is the player's position, raised by 0.12 or lowered by 0.35 depending on
			// that check.
			var target = player.method_19538().method_1031(0, player.method_24828() ? 0.12 : -0.35, 0);
			// An item in another world is moved to the player's world at the target, and the
			// replacement is mapped under its UUID; the unload handler keeps that entry because it
			// only removes on a real removal.
			if (item.method_37908() != player.method_37908()) {
				var moved = item.method_5731(new class_5454(player.method_51469(), target,
						class_243.field_1353, 0, 0, class_5454.field_52245));
				if (!(moved instanceof class_1542 replacement))
					continue;
				item = replacement;
				tether = (MagnetTether) replacement;
				HELD.put(replacement.method_5667(), replacement);
			}
			// An item steps toward the target while its squared distance is between 1.5 and the
			// radius squared; one that is closer, farther or already anchored is snapped to the
			// target and picked up. At 10 blocks the step is 2.5, and at 2 blocks it is 2.
			if (!tether.obdeza$anchored() && !(item.method_5858(player) < 1.5)
					&& !(item.method_5858(player) > radius * radius)) {
				// Step toward the target, at most 2.5 blocks per tick.
				var delta = target.method_1020(item.method_19538());
				item.method_33574(item.method_19538().method_1019(delta.method_1029().method_1021(Math.min(2.5, delta.method_1033()))));
			} else {
				tether.obdeza$anchor();
				item.method_33574(target);
				pickup(player, item);
			}
			item.method_18799(class_243.field_1353);
			// Pickup can remove the entity, so a removed item is taken out of the map right away.
			if (!item.method_5805())
				HELD.remove(item.method_5667(), item);
		}
	}
}
