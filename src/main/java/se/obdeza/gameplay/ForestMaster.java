/*
 * Gives two perks once unlocked reports Woodcutting level 25. A class_1743 strike on a field_15475
 * block sends particles to the striker at each class_4481 block nearby, throttled per player by
 * BEE_SCAN_COOLDOWN. Breaking such a block starts a 60-tick Collection and schedules MassMining
 * decay. While a Collection lasts, each server tick passes tagged item entities near its origin to
 * collectDrop, which fills the pet backpack or inventory and reports counts with
 * DirectPickupPayload.
 */
package se.obdeza.gameplay;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1542;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_4481;

import se.obdeza.pet.PetBackpack;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

/**
 * Woodcutting level 25 perks: striking a log with an axe highlights nearby
 * beehives, and breaking a log collects matching drops around it for a short
 * time.
 */
public final class ForestMaster {
	private record Collection(class_3218 level, class_2338 origin, long until) {
	}

	/**
	 * One entry per player UUID, so a later break replaces the earlier entry and restarts its 60
	 * ticks.
	 */
	private static final Map<UUID, Collection> COLLECTIONS = new HashMap<>();
	/**
	 * Holds the game time from which that player's next scan is allowed.
	 */
	private static final Map<UUID, Long> BEE_SCAN_COOLDOWN = new HashMap<>();

	private ForestMaster() {
	}

	public static void register() {
		// Registered as server-to-client so that collectDrop can send it.
		PayloadTypeRegistry.playS2C().register(DirectPickupPayload.TYPE, DirectPickupPayload.CODEC);
		// A player who leaves keeps no bee scan cooldown.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> BEE_SCAN_COOLDOWN.remove(handler.field_14140.method_5667()));
		AttackBlockCallback.EVENT.register((player, level, hand, pos, face) -> {
			if (!(player instanceof class_3222 serverPlayer) || !(level instanceof class_3218 serverLevel)
					|| !unlocked(serverPlayer) || !(serverPlayer.method_5998(hand).method_7909() instanceof class_1743)
					|| !level.method_8320(pos).method_26164(class_3481.field_15475)) {
				return class_1269.field_5811;
			}
			long gameTime = serverLevel.method_8510();
			// The test is strictly greater: a scan at time 100 stores 140, so a strike at 140
			// scans again.
			if (BEE_SCAN_COOLDOWN.getOrDefault(serverPlayer.method_5667(), 0L) > gameTime) {
				return class_1269.field_5811;
			}
			BEE_SCAN_COOLDOWN.put(serverPlayer.method_5667(), gameTime + 40L);
			// The box spans 7 either way on x and z and 3 below to 12 above on y, which is 15 by
			// 16 by 15, or 3600 positions read per scan.
			for (class_2338 scan : class_2338.method_10097(pos.method_10069(-7, -3, -7), pos.method_10069(7, 12, 7))) {
				if (serverLevel.method_8320(scan).method_26204() instanceof class_4481) {
					serverLevel.method_14166(serverPlayer, class_2398.field_11207, true,
							scan.method_10263() + .5, scan.method_10264() + .5, scan.method_10260() + .5, 18, .55, .55, .55, .02);
				}
			}
			// The same field_5811 is returned whether or not a scan ran.
			return class_1269.field_5811;
		});
		PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
			if (!(player instanceof class_3222 serverPlayer) || !(level instanceof class_3218 serverLevel)
					|| !unlocked(serverPlayer) || !state.method_26164(class_3481.field_15475)) {
				return;
			}
			// Collect matching drops around the broken log for the next 60 ticks.
			COLLECTIONS.put(serverPlayer.method_5667(), new Collection(serverLevel, pos.method_10062(), serverLevel.method_8510() + 60L));
			MassMining.scheduleForestMasterDecay(serverLevel, pos);
		});
		// An entry is dropped once method_14602 finds no player or the level's time passes until.
		// A break at 1000 collects through tick 1060 and is removed at 1061.
		ServerTickEvents.END_SERVER_TICK.register(server -> COLLECTIONS.entrySet().removeIf(entry -> {
			class_3222 player = server.method_3760().method_14602(entry.getKey());
			Collection collection = entry.getValue();
			if (player == null || collection.level().method_8510() > collection.until()) {
				return true;
			}
			// The origin block is grown by 9 on x and z and by 34 on y. Only item entities tagged
			// field_15539 or field_15528 are taken.
			class_238 area = new class_238(collection.origin()).method_1009(9, 34, 9);
			for (class_1542 drop : collection.level().method_8390(class_1542.class, area,
					item -> item.method_6983().method_31573(class_3489.field_15539)
							|| item.method_6983().method_31573(class_3489.field_15528))) {
				collectDrop(player, drop);
			}
			return false;
		}));
	}

	/** Moves the drop into the pet backpack, or else the inventory, and reports the collected amount. */
	public static void collectDrop(class_3222 player, class_1542 dropEntity) {
		if (!dropEntity.method_5805()) {
			return;
		}
		class_1799 stack = dropEntity.method_6983();
		// Made before the transfer changes stack, so the payload still names the item when all of
		// it is moved.
		class_1799 template = stack.method_46651(1);
		int before = stack.method_7947();
		// When PetBackpack.collect returns false, method_7394 is tried on the same stack.
		if (!PetBackpack.collect(player, stack)) {
			player.method_31548().method_7394(stack);
		}
		// Example: 16 before and 10 left reports 6; nothing is sent when none moved.
		int collected = before - stack.method_7947();
		if (collected > 0) {
			ServerPlayNetworking.send(player, new DirectPickupPayload(template, collected));
		}
		// Stack passing method_7960 removes the entity; otherwise method_6979 writes the leftover
		// back into it.
		if (stack.method_7960()) {
			dropEntity.method_31472();
		} else {
			dropEntity.method_6979(stack);
		}
	}

	private static boolean unlocked(class_3222 player) {
		// The level is recomputed from stored Woodcutting XP on every call.
		return Progression.levelForXp(Skill.WOODCUTTING, Progression.get(player).xp(Skill.WOODCUTTING)) >= 25;
	}
}
