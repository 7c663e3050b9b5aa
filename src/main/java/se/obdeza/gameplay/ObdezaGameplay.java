/*
 * Wires up the mod's gameplay at startup: it registers a server-to-client payload type, starts
 * several subsystems, fills two crop tables and installs one use-block callback. The callback
 * first turns a dirt path back into dirt when a shovel is used on it. On the server it then tills
 * a square of blocks with listed hoes, or harvests and replants a square of mature crops. The
 * square's size comes from harvestSize. Harvesting reads CROP_SEEDS to hold back one seed and
 * reads the farming level to decide whether drops go straight to the player. It then reports each
 * harvested block to the pet, challenge, event, progression and mastery code.
 */
package se.obdeza.gameplay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1821;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_5712;
import net.minecraft.class_7923;

import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseSystems;
import se.obdeza.pet.PetBackpack;
import se.obdeza.pet.PetProgress;
import se.obdeza.progression.ObdezaCommands;
import se.obdeza.progression.Mastery;
import se.obdeza.progression.Progression;
import se.obdeza.progression.ProgressionEvents;
import se.obdeza.progression.Skill;
import se.obdeza.quest.WeeklyChallenges;
import se.obdeza.shipping.ShippingSalePayload;

public final class ObdezaGameplay {
	/**
	 * Maps a crop block to the item of which one unit is withheld on harvest. Blocks not in the
	 * map give null, so nothing is withheld for them.
	 */
	private static final Map<class_2248, class_1792> CROP_SEEDS = new HashMap<>();
	/**
	 * Read only through cropProduce. Both maps stay empty until register runs, so cropProduce
	 * returns null for every block before then.
	 */
	private static final Map<class_2248, class_1792> CROP_PRODUCE = new HashMap<>();

	private ObdezaGameplay() {
	}

	public static void register() {
		PayloadTypeRegistry.playS2C().register(ShippingSalePayload.TYPE, ShippingSalePayload.CODEC);
		ProgressionEvents.register();
		ObdezaCommands.register();
		MassMining.register();
		ForestMaster.register();
		GoldenApples.register();
		ReturningSword.register();
		HorseSystems.register();

		CROP_SEEDS.put(class_2246.field_10293, class_1802.field_8317);
		CROP_SEEDS.put(class_2246.field_10609, class_1802.field_8179);
		CROP_SEEDS.put(class_2246.field_10247, class_1802.field_8567);
		CROP_SEEDS.put(class_2246.field_10341, class_1802.field_8309);
		CROP_PRODUCE.put(class_2246.field_10293, class_1802.field_8861);
		// For this crop and the next, seed and produce are the same item, so harvesting withholds
		// one unit of that item.
		CROP_PRODUCE.put(class_2246.field_10609, class_1802.field_8179);
		CROP_PRODUCE.put(class_2246.field_10247, class_1802.field_8567);
		CROP_PRODUCE.put(class_2246.field_10341, class_1802.field_8186);
		CROP_SEEDS.put(ObdezaContent.INFECTED_TOMATO_CROP, ObdezaContent.OBDEZA_TOMATO_SEEDS);
		CROP_PRODUCE.put(ObdezaContent.INFECTED_TOMATO_CROP, ObdezaContent.INFECTED_TOMATO);
		CROP_SEEDS.put(ObdezaContent.LETTUCE_CROP, ObdezaContent.LETTUCE_SEEDS);
		CROP_PRODUCE.put(ObdezaContent.LETTUCE_CROP, ObdezaContent.LETTUCE);

		// Each branch the callback does not handle returns field_5811. Handled branches return
		// field_5812, field_5814 or method_29236.
		UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
			class_2338 pathPos = hitResult.method_17777();
			class_1799 shovel = player.method_5998(hand);
			// A shovel used on a dirt path turns it back into dirt.
			if (level.method_8320(pathPos).method_27852(class_2246.field_10194)
					&& shovel.method_7909() instanceof class_1821
					&& hitResult.method_17780() != class_2350.field_11033
					&& !player.method_7325()) {
				// If either check fails, the click ends with field_5814 instead of falling through
				// to the hoe and harvest logic below.
				if (level.method_8505(player, pathPos) && player.method_7343(pathPos, hitResult.method_17780(), shovel)) {
					// The block change, sound, game event and durability loss happen only on the
					// server. The client still returns method_29236(true) below.
					if (level instanceof class_3218 world && player instanceof class_3222 owner) {
						class_2680 old = level.method_8320(pathPos);
						// Fires the Fabric before-break event, so a listener can veto the
						// conversion. The block entity argument is null.
						if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, owner, pathPos, old, null)) {
							return class_1269.field_5814;
						}
						level.method_8652(pathPos, class_2248.method_9582(old,
								class_2246.field_10566.method_9564(), level, pathPos), 3);
						level.method_8396(null, pathPos, class_3417.field_14616, class_3419.field_15245, 1.0F, 1.0F);
						level.method_43276(class_5712.field_28733, pathPos, class_5712.class_7397.method_43285(player));
						shovel.method_7970(1, owner, class_1309.method_56079(hand));
					}
					return class_1269.method_29236(level.method_8608());
				}
				return class_1269.field_5814;
			}

			// Everything below needs the server level and server player. On the client, vanilla
			// handling continues.
			if (!(level instanceof class_3218 serverLevel) || !(player instanceof class_3222 serverPlayer)) {
				return class_1269.field_5811;
			}

			class_2338 pos = hitResult.method_17777();
			class_2680 state = level.method_8320(pos);
			class_1799 tool = serverPlayer.method_5998(hand);
			// Example: size 9 gives radius 4, a 9x9 square centred on the clicked block. Size 1
			// gives radius 0, which is just that block.
			int size = harvestSize(tool);
			int radius = size / 2;

			// A hoe that harvestSize does not list gets size 1. It skips area tilling, so vanilla
			// handles it unless the crop branch applies.
			if (tool.method_7909() instanceof class_1794 hoe && size > 1 && isTillable(state)) {
				if (!canTill(serverLevel, pos, serverPlayer, tool)) {
					return class_1269.field_5811;
				}
				// The clicked block is tilled through the hoe's own use method first. If that does
				// not succeed, no neighbour is tilled.
				class_1269 result = hoe.method_7884(new class_1838(serverPlayer, hand, hitResult));
				if (!result.method_23665()) {
					return class_1269.field_5811;
				}
				// Both loops stop as soon as the tool stack becomes empty, so a hoe that breaks
				// mid-square tills no further blocks.
				for (int dx = -radius; dx <= radius && !tool.method_7960(); dx++) {
					for (int dz = -radius; dz <= radius && !tool.method_7960(); dz++) {
						if (dx == 0 && dz == 0) {
							continue;
						}
						class_2338 target = pos.method_10069(dx, 0, dz);
						if (canTill(serverLevel, target, serverPlayer, tool)) {
							// Builds a hit on the upward face of the neighbour, offset 0.5 up from
							// the vector method_24953 gives. The hoe then treats it like a click
							// on that block.
							class_3965 neighborHit = new class_3965(class_243.method_24953(target)
									.method_1031(0.0D, 0.5D, 0.0D), class_2350.field_11036, target, false);
							hoe.method_7884(new class_1838(serverPlayer, hand, neighborHit));
						}
					}
				}
				return class_1269.field_5812;
			}
			// Only the clicked block must be a mature crop. The whole square, centre included, is
			// passed to harvest, which checks each block again. Any held item works; an item
			// harvestSize does not list covers one block.
			if (state.method_26204() instanceof class_2302 crop && crop.method_9825(state)) {
				for (int dx = -radius; dx <= radius; dx++) {
					for (int dz = -radius; dz <= radius; dz++) {
						harvest(serverLevel, pos.method_10069(dx, 0, dz), serverPlayer, tool);
					}
				}
				return class_1269.field_5812;
			}
			return class_1269.field_5811;
		});
	}

	private static boolean isTillable(class_2680 state) {
		return state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10194)
				|| state.method_27852(class_2246.field_10566) || state.method_27852(class_2246.field_10253)
				|| state.method_27852(class_2246.field_28685);
	}

	/**
	 * All four conditions must hold, in this order, so the before-break event fires only after the
	 * block, the space above it and the player check pass.
	 */
	private static boolean canTill(class_3218 level, class_2338 pos, class_3222 player, class_1799 tool) {
		class_2680 state = level.method_8320(pos);
		return isTillable(state)
				&& level.method_8320(pos.method_10084()).method_26215()
				&& player.method_7343(pos, class_2350.field_11036, tool)
				&& PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, null);
	}

	/**
	 * Compares exact items, first match wins. Any other item, a plain hoe included, returns 1.
	 */
	private static int harvestSize(class_1799 tool) {
		if (tool.method_31574(ObdezaContent.OBDEZA_HOE) || tool.method_31574(class_1802.field_22026)) {
			return 9;
		}
		if (tool.method_31574(class_1802.field_8527)) {
			return 7;
		}
		if (tool.method_31574(class_1802.field_8609) || tool.method_31574(class_1802.field_8303)) {
			return 5;
		}
		if (tool.method_31574(class_1802.field_8431)) {
			return 3;
		}
		return 1;
	}

	public static class_1792 cropProduce(class_2248 block) {
		return CROP_PRODUCE.get(block);
	}

	/**
	 * Example: level 14 gives 0, level 15 gives 1, level 30 gives 2, and level 45 or more gives 3.
	 */
	public static int farmingBonusRolls(int level) {
		return level >= 45 ? 3 : level >= 30 ? 2 : level >= 15 ? 1 : 0;
	}

	/**
	 * Re-reads the block, so immature or non-crop blocks in the square are skipped silently, as
	 * are blocks the before-break event vetoes.
	 */
	private static void harvest(class_3218 level, class_2338 pos, class_3222 player, class_1799 tool) {
		class_2680 state = level.method_8320(pos);
		if (state.method_26204() instanceof class_2302 crop && crop.method_9825(state)) {
			if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, null)) {
				return;
			}
			List<class_1799> drops = class_2248.method_9609(state, level, pos, null, player, tool);
			class_1792 seed = CROP_SEEDS.get(state.method_26204());
			// One seed is kept back since the crop is replanted in place.
			boolean seedReserved = false;
			// Computed once per block from the player's stored farming XP.
			int farmingLevel = Progression.levelForXp(Skill.FARMING, Progression.get(player).xp(Skill.FARMING));
			for (class_1799 drop : drops) {
				// Only the first stack matching the seed loses one unit. Example: drops of 3 seeds
				// and 1 produce deliver 2 seeds and 1 produce.
				if (!seedReserved && seed != null && drop.method_31574(seed) && drop.method_7947() > 0) {
					drop.method_7934(1);
					seedReserved = true;
				}
				if (!drop.method_7960()) {
					// At farming level 10 or more, drops go straight to the player. Below that,
					// they are dropped into the world.
					giveHarvestDrop(level, pos, player, drop, farmingLevel >= 10);
				}
			}
			// Replants in place at age 0 via method_9828. The notifications below still receive
			// the pre-harvest mature state.
			level.method_8652(pos, crop.method_9828(0), 3);
			PetProgress.block(player, state);
			WeeklyChallenges.cropHarvest(player);
			ServerEvents.cropHarvest(player);
			ProgressionEvents.awardFarming(player);
			Mastery.discover(player, Skill.FARMING,
					class_7923.field_41175.method_10221(state.method_26204()).toString());
		}
	}

	/**
	 * In direct mode the pet backpack is tried first. The inventory is tried only if the backpack
	 * returns false. The amount taken is the drop in stack count, because both calls shrink the
	 * stack in place. The one-item template is copied before that happens, for the pickup payload.
	 * Whatever is left, or the whole stack when not direct, is dropped at the crop's position.
	 */
	private static void giveHarvestDrop(class_3218 level, class_2338 pos, class_3222 player, class_1799 drop, boolean direct) {
		if (direct) {
			class_1799 template = drop.method_46651(1);
			int before = drop.method_7947();
			if (!PetBackpack.collect(player, drop)) {
				player.method_31548().method_7394(drop);
			}
			int collected = before - drop.method_7947();
			if (collected > 0) {
				ServerPlayNetworking.send(player, new DirectPickupPayload(template, collected));
			}
		}
		if (!drop.method_7960()) {
			class_2248.method_9577(level, pos, drop);
		}
	}

}
