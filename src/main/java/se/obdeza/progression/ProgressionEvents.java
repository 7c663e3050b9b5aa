/*
 * Turns block breaks, kills and movement into skill XP, mastery discoveries and rare gem drops,
 * and keeps skill-based attribute modifiers current on every player. Event callbacks set up in
 * register feed shared static maps and a harvest queue. The end-of-tick callback drains that queue
 * on every tick and, on every twentieth tick, re-applies bonuses and samples travel. Per-player
 * travel state is keyed by UUID and dropped on disconnect, so a rejoining player starts with a
 * fresh position sample and an empty distance remainder.
 */
package se.obdeza.progression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1496;
import net.minecraft.class_1542;
import net.minecraft.class_1569;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ObdezaUpgrades;
import se.obdeza.gameplay.PlacedBlockData;
import se.obdeza.gameplay.ServerEvents;
import se.obdeza.gameplay.ShoulderSystems;
import se.obdeza.horse.HorseSystems;
import se.obdeza.horse.HorseWhipItem;
import se.obdeza.pet.PetProgress;
import se.obdeza.quest.WeeklyChallenges;

public final class ProgressionEvents {
	/**
	 * Position from each player's previous 20-tick sample, used by trackTravel to measure the
	 * distance covered since then.
	 */
	private static final Map<UUID, class_243> LAST_POSITION = new HashMap<>();
	/**
	 * Distance left over after whole 10-block units have been paid out, so short moves still add
	 * up across samples.
	 */
	private static final Map<UUID, Double> DISTANCE_BUFFER = new HashMap<>();
	/**
	 * Counts end-of-tick callbacks so the heavier per-player work runs once every 20 calls.
	 */
	private static int tickCounter;

	private ProgressionEvents() {}

	public static void register() {
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			UUID id = handler.field_14140.method_5667();
			LAST_POSITION.remove(id);
			DISTANCE_BUFFER.remove(id);
		});

		PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
			if (!(player instanceof class_3222 serverPlayer)) return;
			// When PlacedBlockData.consume reports this position, the method returns before any
			// pet, challenge, XP or discovery handling, so that break gives no progress.
			if (level instanceof class_3218 serverLevel && PlacedBlockData.get(serverLevel).consume(pos.method_10063())) return;
			PetProgress.block(serverPlayer, state);
			ServerEvents.blockBroken(serverPlayer, pos, state);
			WeeklyChallenges.block(serverPlayer, state);
			awardForBlock(serverPlayer, state);
			if (state.method_26164(class_3481.field_15475)) {
				Mastery.discover(serverPlayer, Skill.WOODCUTTING,
						class_7923.field_41175.method_10221(state.method_26204()).toString());
			} else if (state.method_26204() instanceof class_2302 crop && crop.method_9825(state)) {
				Mastery.discover(serverPlayer, Skill.FARMING,
						class_7923.field_41175.method_10221(state.method_26204()).toString());
			} else if (state.method_26164(class_3481.field_33715)) {
				Mastery.discover(serverPlayer, Skill.MINING,
						class_7923.field_41175.method_10221(state.method_26204()).toString());
			}
			// Any class_2302 block is queued here once farming reaches level 10, whether or not
			// the crop check above passed; the drops are gathered later by collectHarvestDrops.
			if (level instanceof class_3218 harvestLevel
					&& state.method_26204() instanceof class_2302 && farmingLevel(serverPlayer) >= 10) {
				PENDING_HARVESTS.add(new PendingHarvest(harvestLevel, pos.method_10062(), serverPlayer.method_5667()));
			}
		});

		ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
			class_1297 attacker = damageSource.method_5529();
			// Only deaths caused by a server player count, and a player killing themselves is
			// ignored.
			if (!(attacker instanceof class_3222 player) || entity == player) return;
			PetProgress.kill(player, entity);
			WeeklyChallenges.kill(player, entity);
			Progression.award(player, Skill.COMBAT, 20, 2);
			rollGem(player, Skill.COMBAT);
			// Every kill gives combat XP and a gem roll, but only class_1569 victims add a combat
			// mastery discovery, keyed by the entity type's registry id.
			if (entity instanceof class_1569) {
				Mastery.discover(player, Skill.COMBAT,
						class_7923.field_41177.method_10221(entity.method_5864()).toString());
			}
		});

		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (class_3222 player : server.method_3760().method_14571()) {
				// Sword repair, horse whip handling and harvest collection run every tick;
				// everything after the modulo check runs at one twentieth of that rate.
				ObdezaUpgrades.repairHeldSword(player);
			}
			HorseWhipItem.tick(server);
			collectHarvestDrops(server);
			if (++tickCounter % 20 != 0) return;
			for (class_3222 player : server.method_3760().method_14571()) {
				ObdezaUpgrades.repairEquippedArmor(player);
				trackTravel(player);
				applyExplorationSpeed(player);
				applyMiningBonuses(player);
				applyCombatBonuses(player);
				ShoulderSystems.applyBonuses(player);
			}
		});
	}

	private static int farmingLevel(class_3222 player) {
		return Progression.levelForXp(Skill.FARMING, Progression.get(player).xp(Skill.FARMING));
	}

	// Farming skill 10+ "auto-harvest": harvested crop drops fly to the player's inventory.
	private record PendingHarvest(class_3218 level, class_2338 pos, UUID player) {}

	/**
	 * Filled by the block-break callback and emptied on the next end-of-tick call.
	 */
	private static final List<PendingHarvest> PENDING_HARVESTS = new ArrayList<>();

	private static void collectHarvestDrops(MinecraftServer server) {
		if (PENDING_HARVESTS.isEmpty()) return;
		// Copies the queue and clears it before the loop, so an entry is handled once even if
		// nothing is found, and any entry added while the loop runs waits for the next tick.
		List<PendingHarvest> pending = List.copyOf(PENDING_HARVESTS);
		PENDING_HARVESTS.clear();
		for (PendingHarvest harvest : pending) {
			class_3222 player = server.method_3760().method_14602(harvest.player());
			// The harvest is dropped silently when its player is offline.
			if (player == null) continue;
			// Sweeps the broken block's cell grown by one block on every side, keeping only drops
			// whose field_6012 is at most 3.
			class_238 area = new class_238(harvest.pos()).method_1014(1.0);
			for (class_1542 entity : harvest.level().method_8390(class_1542.class, area, e -> e.field_6012 <= 3)) {
				class_1799 stack = entity.method_6983();
				player.method_31548().method_7394(stack);
				// The stack passed to method_7394 is checked afterwards: if the inventory took all
				// of it the entity is removed, otherwise the entity keeps the remainder.
				if (stack.method_7960()) entity.method_31472(); else entity.method_6979(stack);
			}
		}
	}

	// Exploration level scales speed: +2% transient movement speed per 5 levels.
	private static void applyExplorationSpeed(class_3222 player) {
		var attribute = player.method_5996(class_5134.field_23719);
		if (attribute == null) return;
		int level = Progression.levelForXp(Skill.EXPLORATION,
				Progression.get(player).xp(Skill.EXPLORATION));
		// Integer division gives whole steps, e.g. level 23 with mastery rank 2 gives 23/5=4,
		// 4*0.02+0.02=0.10.
		double bonus = (level / 5) * 0.02 + 0.01 * Mastery.rank(player, Skill.EXPLORATION, 0);
		// Exploration mastery: longer safe falls, applied on the same cadence.
		applyCombatModifier(player, class_5134.field_49079, "mastery_safe_fall",
				0.2 * Mastery.rank(player, Skill.EXPLORATION, 1), class_1322.class_1323.field_6328);
		class_1322 current = attribute.method_6199(Obdeza.id("exploration_speed"));
		if (current == null && bonus == 0) return;
		// The modifier is left alone when an equal amount with the same operation is already
		// present, so an unchanged bonus is not removed and re-added every second.
		if (current != null && Math.abs(current.comp_2449() - bonus) < 1e-9
				&& current.comp_2450() == class_1322.class_1323.field_6331) return;
		attribute.method_6200(Obdeza.id("exploration_speed"));
		// A bonus of zero only removes the old modifier and adds nothing back.
		if (bonus > 0) attribute.method_26835(new class_1322(
				Obdeza.id("exploration_speed"), bonus, class_1322.class_1323.field_6331));
	}

	// Mining level scales block break speed and block interaction range.
	private static void applyMiningBonuses(class_3222 player) {
		int level = Progression.levelForXp(Skill.MINING, Progression.get(player).xp(Skill.MINING));
		var speed = player.method_5996(class_5134.field_49076);
		if (speed != null) {
			// The old modifier is removed on every call before the new amount is added, so a
			// falling level or a change of held item takes effect on the next pass.
			speed.method_6200(Obdeza.id("mining_speed"));
			double bonus = (level / 5) * 0.02 + 0.03 * Mastery.rank(player, Skill.MINING, 0);
			// Woodcutting mastery adds break speed while holding an axe.
			if (player.method_6047().method_7909() instanceof class_1743) {
				bonus += 0.03 * Mastery.rank(player, Skill.WOODCUTTING, 0);
			}
			if (bonus > 0) speed.method_26835(new class_1322(
					Obdeza.id("mining_speed"), bonus, class_1322.class_1323.field_6331));
		}
		var range = player.method_5996(class_5134.field_47758);
		if (range != null) {
			range.method_6200(Obdeza.id("mining_range"));
			// Range steps every 10 levels, e.g. level 37 with rank 0 gives 3*0.5=1.5 added to the
			// base value.
			double bonus = (level / 10) * 0.5 + 0.1 * Mastery.rank(player, Skill.MINING, 1);
			if (bonus > 0) range.method_26835(new class_1322(
					Obdeza.id("mining_range"), bonus, class_1322.class_1323.field_6328));
		}
	}

	// Combat level: bonus max health (+2 per 10 levels), damage (+2% per 5 levels) and armor.
	private static void applyCombatBonuses(class_3222 player) {
		int level = Progression.levelForXp(Skill.COMBAT, Progression.get(player).xp(Skill.COMBAT));
		// Example for level 45 with all mastery ranks 0: health +8 (45/10=4, times 2), attack
		// +0.18 (45/5=9, times 0.02), armor +4.
		applyCombatModifier(player, class_5134.field_23716, "combat_health", (level / 10) * 2.0
				+ Mastery.rank(player, Skill.COMBAT, 1), class_1322.class_1323.field_6328);
		applyCombatModifier(player, class_5134.field_23721, "combat_attack", (level / 5) * 0.02
				+ 0.02 * Mastery.rank(player, Skill.COMBAT, 0), class_1322.class_1323.field_6331);
		applyCombatModifier(player, class_5134.field_23724, "combat_armor", (level / 10) * 1.0
				+ 0.4 * Mastery.rank(player, Skill.COMBAT, 2), class_1322.class_1323.field_6328);
		// A lower max health leaves current health above the new cap, so it is clamped down.
		if (player.method_6032() > player.method_6063()) player.method_6033(player.method_6063());
	}

	private static void applyCombatModifier(class_3222 player, class_6880<class_1320> attribute, String id, double amount, class_1322.class_1323 op) {
		class_1324 instance = player.method_5996(attribute);
		if (instance == null) return;
		// Removing the modifier by id first keeps at most one modifier per id, and an amount of
		// zero or less leaves the attribute with none.
		instance.method_6200(Obdeza.id(id));
		if (amount > 0) instance.method_26835(new class_1322(Obdeza.id(id), amount, op));
	}

	/**
	 * Public entry for farming work that does not come from the block-break callback; gives the
	 * same XP and gem roll a crop harvest does.
	 */
	public static void awardFarming(class_3222 player) {
		Progression.award(player, Skill.FARMING, 8, 1);
		rollGem(player, Skill.FARMING);
	}

	/**
	 * Same three-way split as the discovery branches in register: log-tag blocks, class_2302 crops
	 * passing method_9825, then ore-tag blocks; other blocks give nothing.
	 */
	private static void awardForBlock(class_3222 player, class_2680 state) {
		if (state.method_26164(class_3481.field_15475)) {
			Progression.award(player, Skill.WOODCUTTING, 5, 1);
			rollGem(player, Skill.WOODCUTTING);
		} else if (state.method_26204() instanceof class_2302 crop && crop.method_9825(state)) {
			Progression.award(player, Skill.FARMING, 8, 1);
		} else if (state.method_26164(class_3481.field_33715)) {
			Progression.award(player, Skill.MINING, miningXp(state), 0);
			rollGem(player, Skill.MINING);
		}
	}

	// Mining XP scales with ore value.
	private static int miningXp(class_2680 state) {
		// Checks run in order and the first match wins, so a block in several tags gets the value
		// of the earliest one.
		if (state.method_27852(ObdezaContent.OBDEZA_ORE) || state.method_27852(ObdezaContent.DEEPSLATE_OBDEZA_ORE)) return 15;
		if (state.method_27852(class_2246.field_22109)) return 15;
		if (state.method_26164(class_3481.field_28989) || state.method_26164(class_3481.field_29194)) return 12;
		if (state.method_26164(class_3481.field_23062)) return 8;
		if (state.method_26164(class_3481.field_28990) || state.method_26164(class_3481.field_28991)) return 7;
		if (state.method_26164(class_3481.field_28988) || state.method_26164(class_3481.field_29195)) return 5;
		if (state.method_26164(class_3481.field_29193) || state.method_27852(class_2246.field_10213)) return 3;
		String name = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
		// Fallback for blocks in the mining tag that no earlier check matched: a registry path
		// ending in "_ore" gives 5, anything else gives 1.
		return name.endsWith("_ore") ? 5 : 1; // modded ores get a middle-of-the-road value
	}

	// 1/400 base chance from skill level 45, +5% per mastery rank.
	private static void rollGem(class_3222 player, Skill skill) {
		int level = Progression.levelForXp(skill, Progression.get(player).xp(skill));
		if (level < 45) return;
		// Mastery branch 2 raises the chance for woodcutting and mining; other skills look up
		// branch -1.
		int branch = skill == Skill.WOODCUTTING || skill == Skill.MINING ? 2 : -1;
		// Example: at mastery rank 3 the chance is 0.0025*(1+0.15)=0.002875 per roll.
		double chance = 0.0025 * (1.0 + 0.05 * Mastery.rank(player, skill, branch));
		if (player.method_59922().method_43058() < chance) {
			class_1799 gem = new class_1799(ObdezaContent.OBDEZA_GEM);
			// When the inventory cannot take the gem it is dropped at the player instead.
			if (!player.method_31548().method_7394(gem)) player.method_7328(gem, false);
			player.method_7353(class_2561.method_43470("Rare drop: Obdeza Gem!")
					.method_27692(class_124.field_1076), false);
		}
	}

	// Movement XP: 10 blocks = +1 exploration (+2 Horse Riding while riding a horse).
	private static void trackTravel(class_3222 player) {
		UUID id = player.method_5667();
		class_243 current = player.method_19538();
		// The new position is saved before the checks below, so a dead player's or a teleported
		// player's next sample starts from where they are now.
		class_243 previous = LAST_POSITION.put(id, current);
		if (previous == null || !player.method_5805()) return;
		// Only horizontal distance counts; vertical movement adds nothing.
		double travelled = Math.hypot(current.field_1352 - previous.field_1352, current.field_1350 - previous.field_1350);
		// Over 40 blocks in one 20-tick sample is treated as a jump in position and skipped.
		if (travelled <= 0 || travelled > 40) return; // ignore teleports / respawn jumps
		if (player.method_5854() instanceof class_1496) {
			WeeklyChallenges.travel(player, travelled, true);
		} else if (player.method_5854() == null && player.method_5624() && !player.method_6128()) {
			WeeklyChallenges.travel(player, travelled, false);
		}
		Skill skill;
		if (player.method_5854() instanceof class_1496 horse) {
			skill = Skill.HORSE_RIDING;
			// The ridden horse gains its own travel XP too.
			HorseSystems.addTravelXp(horse, Math.max(1, (long) (travelled / 2.0)));
		} else if (player.method_5854() == null && !player.method_6128()) {
			skill = Skill.EXPLORATION;
		} else {
			return;
		}

		double buffer = DISTANCE_BUFFER.getOrDefault(id, 0.0) + travelled;
		// Whole 10-block units are paid and the remainder kept, e.g. a buffer of 7.5 plus 16 gives
		// 2 units and 3.5 carried over.
		long units = (long) (buffer / 10.0);
		DISTANCE_BUFFER.put(id, buffer - units * 10.0);
		if (units <= 0) return;
		long before = Progression.get(player).xp(skill);
		// Horse riding pays 2 XP per unit. The last argument counts multiples of 5 crossed by
		// adding units to the old XP, e.g. 23 plus 4 gives 27/5-23/5=1.
		Progression.award(player, skill, skill == Skill.HORSE_RIDING ? units * 2 : units, (before + units) / 5 - before / 5);

		if (skill == Skill.EXPLORATION) {
			// Exploration discovery uses the registry key of what method_23753 returns at the
			// player's block position, when that key is present.
			player.method_37908().method_23753(player.method_24515()).method_40230().ifPresent(key ->
					Mastery.discover(player, skill, key.method_29177().toString()));
		} else if (player.method_5854() instanceof class_1496 horse) {
			// Horse riding discoveries are keyed by the ridden horse's UUID.
			Mastery.discover(player, skill, horse.method_5667().toString());
		}
	}
}
