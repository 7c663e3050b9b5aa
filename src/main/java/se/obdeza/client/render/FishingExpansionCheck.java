/*
 * Runs a client-side test script for the fishing bag, shoals, treasure rolls and the trophy block,
 * with each stage keyed to the counter that tick advances once per call. Most checks are queued
 * onto the integrated server's executor and act on the first player there. The client ticks in
 * between verify the synced menu, page through it and save screenshots. Stages depend on what
 * earlier ones leave behind: the bag held in hotbar slot 0, the stack moved out at tick 80, and
 * trophyPos set at tick 100. A failed condition throws AssertionError, passing stages print a
 * line, and tick 140 stops the client.
 */
package se.obdeza.client.render;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1536;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3965;
import net.minecraft.class_5819;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.client.screen.FishingBagScreen;
import se.obdeza.fishing.FishItem;
import se.obdeza.fishing.FishShoals;
import se.obdeza.fishing.FishTrophyBlock;
import se.obdeza.fishing.FishTrophyBlockEntity;
import se.obdeza.fishing.FishingBagData;
import se.obdeza.fishing.FishingBagItem;
import se.obdeza.fishing.FishingBagMenu;
import se.obdeza.fishing.FishingCommands;
import se.obdeza.fishing.FishingContent;
import se.obdeza.fishing.FishingExtras;
import se.obdeza.fishing.FishingSystem;
import se.obdeza.fishing.FloatHookAccess;
import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.progression.Progression;

@Environment(EnvType.CLIENT)
public final class FishingExpansionCheck {
	/**
	 * Each stage fires on one exact value, so the spacing between a queued server task and the
	 * client check after it holds only if tick is called once per client tick.
	 */
	private static int ticks;
	/**
	 * Written by the server task at tick 100 and read by the tasks at 115 and 130, which may run
	 * on a different thread; volatile makes the write visible to them.
	 */
	private static volatile class_2338 trophyPos;

	public static void tick(class_310 mc) {
		ticks++;
		if (ticks == 40) mc.method_1576().execute(() -> {
			// Every server task takes the first player in the list, so the script expects a world
			// with one player.
			var player = mc.method_1576().method_3760().method_14571().getFirst();
			player.method_31548().method_5448();
			// Three expanded rows give the 27 extra slots that the sale total at tick 100 sums.
			ExpandedInventory.setRows(player, 3);
			class_1799 bag = new class_1799(FishingExtras.BAG);
			// The bag goes into the selected slot so that method_6047 returns this same stack
			// later, which the "Bag lock" identity check further down depends on.
			player.method_31548().field_7545 = 0;
			player.method_31548().method_5447(0, bag);
			class_1799 fish = new class_1799(FishingContent.FISH.get(0));
			// Weight, value and catcher go into the stack's custom data; FishItem.value later
			// reads the 100.
			class_9279.method_57452(class_9334.field_49628, fish, d -> {
				d.method_10569("FishWeight", 1_234);
				d.method_10569("FishValue", 100);
				d.method_10582("CaughtBy", "QA Angler");
			});
			// The insert must succeed and consume the whole fish, and the bag must then count
			// exactly 1, so picked-up fish go into the bag rather than a free slot.
			if (!player.method_31548().method_7394(fish) || !fish.method_7960() || FishingBagItem.count(player) != 1) throw new AssertionError("Automatic fish collection");
			class_1277 storage = FishingBagData.get(player.method_5682()).bag(FishingBagItem.id(bag));
			// Fills every bag slot, cycling through 108 species; for example slot 1079 gets
			// FISH.get(1079 % 108) = FISH.get(107).
			for (int slot = 0; slot < FishingBagData.SIZE; slot++) storage.method_5447(slot, new class_1799(FishingContent.FISH.get(slot % 108)));
			// The distinct value 888 on the last slot lets that stack be recognised after the
			// save/load round trip and on the client's last page; method_5431 then marks the
			// storage changed.
			class_9279.method_57452(class_9334.field_49628, storage.method_5438(1079), d -> d.method_10569("FishValue", 888));
			storage.method_5431();
			// Saves all bag data to NBT and loads it into a fresh instance, so the checks read
			// only what survived serialization.
			class_2487 saved = FishingBagData.get(player.method_5682()).method_75(new class_2487(), player.method_56673());
			var loaded = FishingBagData.load(saved, player.method_56673()).bag(FishingBagItem.id(bag));
			// Slot 256 is checked along with 1079, so stacks beyond index 255 must persist as
			// well.
			if (loaded.method_5438(1079).method_7960() || FishItem.value(loaded.method_5438(1079)) != 888 || loaded.method_5438(256).method_7960()) throw new AssertionError("Large bag persistence across slot 255 and 1079");
			class_1799 extra = new class_1799(FishingContent.FISH.get(0));
			// With every bag slot full, the extra fish must still be taken in full and must land
			// in slot 1, the first free slot after the bag in slot 0.
			if (!player.method_31548().method_7394(extra) || !extra.method_7960() || player.method_31548().method_5438(1).method_7960()) throw new AssertionError("Full bag safe fallback");
			player.method_31548().method_5447(9, new class_1799(class_1802.field_8831, 3));
			FishingExtras.BAG.method_7836(player.method_37908(), player, class_1268.field_5808);
			// The opened menu must be FishingBagMenu, and its slot 0 must refuse both a non-fish
			// item and the bag itself.
			if (!(player.field_7512 instanceof FishingBagMenu) || player.field_7512.field_7761.get(0).method_7680(new class_1799(class_1802.field_8831)) || player.field_7512.field_7761.get(0).method_7680(bag)) throw new AssertionError("Fish-only slots");
			// Clicks slot 81 with button 1, then slot 0 with hotbar button 0. Afterwards the
			// main-hand stack must still be the very same bag object, so neither click may move
			// it.
			player.field_7512.method_7593(81, 1, class_1713.field_7795, player);
			player.field_7512.method_7593(0, 0, class_1713.field_7791, player);
			if (player.method_6047() != bag) throw new AssertionError("Bag lock");
			System.out.println("FISHING_EXPANSION_QA: auto collect, full bag fallback, 1080-slot persistence and fish-only locked menu PASS");
		});
		if (ticks == 60) {
			// Checked on the client: the screen must be FishingBagScreen and the synced menu must
			// hold 117 slots.
			if (!(mc.field_1755 instanceof FishingBagScreen) || mc.field_1724.field_7512.field_7761.size() != 117) throw new AssertionError("Bag native menu / expanded inventory");
			// Sends button id 1 nineteen times. Tick 80 expects page() to be 19, so each press
			// advances one page from page 0.
			for (int i = 0; i < 19; i++) mc.field_1761.method_2900(mc.field_1724.field_7512.field_7763, 1);
		}
		if (ticks == 80) {
			// On the last page, menu slot 53 must show the value-888 stack written to storage
			// index 1079.
			if (((FishingBagMenu) mc.field_1724.field_7512).page() != 19 || FishItem.value(mc.field_1724.field_7512.field_7761.get(53).method_7677()) != 888) throw new AssertionError("Last page sync");
			// Quick-moves that stack out of slot 53; tick 100 then requires index 1079 to be empty
			// on the server.
			mc.field_1761.method_2906(mc.field_1724.field_7512.field_7763, 53, 0, class_1713.field_7794, mc.field_1724);
		}
		if (ticks == 85) class_318.method_22690(mc.field_1697, "fishing-bag-last-page-qa.png", mc.method_1522(), message -> {});
		if (ticks == 90) {
			// Closes the bag screen before the next server task reads the storage.
			mc.field_1755.method_25419();
		}
		if (ticks == 100) {
			mc.method_1576().execute(() -> {
				var player = mc.method_1576().method_3760().method_14571().getFirst();
				class_1799 bag = player.method_6047();
				class_1277 storage = FishingBagData.get(player.method_5682()).bag(FishingBagItem.id(bag));
				if (!storage.method_5438(1079).method_7960()) throw new AssertionError("Last-page removal persisted");
				long expected = 0;
				// Expected sale total is value times count for every fish in the bag, the main
				// inventory and the 27 expanded slots; for example, a stack of 3 fish worth 100
				// each adds 300.
				for (int i = 0; i < storage.method_5439(); i++) expected += FishItem.value(storage.method_5438(i)) * storage.method_5438(i).method_7947();
				for (int i = 0; i < player.method_31548().method_5439(); i++) if (player.method_31548().method_5438(i).method_7909() instanceof FishItem) expected += FishItem.value(player.method_31548().method_5438(i)) * player.method_31548().method_5438(i).method_7947();
				for (int i = 0; i < 27; i++) if (ExpandedInventory.get(player, i).method_7909() instanceof FishItem) expected += FishItem.value(ExpandedInventory.get(player, i)) * ExpandedInventory.get(player, i).method_7947();
				class_1799 junk = new class_1799(FishingExtras.FINDS.get("old_boot"));
				player.method_31548().method_5447(11, junk);
				player.method_31548().method_5447(12, new class_1799(FishingExtras.FINDS.get("freshwater_pearl")));
				// A fixed 3 * 500 is added for the two finds placed in slots 11 and 12.
				expected += 3 * 500;
				long before = Progression.get(player).coins();
				FishingCommands.sell(player, true);
				// Selling must raise coins by exactly the expected total and empty the bag. Slot
				// 11 must still hold the same boot object, so the boot is never sold.
				if (Progression.get(player).coins() != before + expected || !storage.method_5442() || player.method_31548().method_5438(11) != junk) throw new AssertionError("Bag sale: expected=" + expected + " actual=" + (Progression.get(player).coins() - before) + " storage empty=" + storage.method_5442() + " junk=" + player.method_31548().method_5438(11));
				int finds = 0, trash = 0;
				// The fixed seed makes the 100,000 rolls repeat. The bounds accept 2.7–3.3% finds
				// with a positive value and 6.5–7.5% value-0 trash.
				var rng = class_5819.method_43049(44);
				for (int i = 0; i < 100_000; i++) {
					class_1799 roll = FishingExtras.rollFind(rng);
					if (!roll.method_7960()) {
						if (((FishingExtras.FishingFindItem) roll.method_7909()).value > 0) finds++; else trash++;
					}
				}
				if (finds < 2_700 || finds > 3_300 || trash < 6_500 || trash > 7_500) throw new AssertionError("Treasure/junk probability");
				var level = player.method_51469();
				class_2338 water = new class_2338(0, 4, 5);
				// Lays an 11 by 11 water layer at y 4, from x −5 to 5 and z 0 to 10, for the shoal
				// and catch checks.
				for (int x = -5; x <= 5; x++) for (int z = 0; z <= 10; z++) level.method_8652(new class_2338(x, 4, z), class_2246.field_10382.method_9564(), 3);
				// A shoal must spawn in water and be found at its centre but not 8 blocks east,
				// and spawning at (9,9,9), outside the water, must fail.
				if (!FishShoals.spawn(level, water, 1) || FishShoals.at(level, water) == null || FishShoals.at(level, water.method_10069(8, 0, 0)) != null || FishShoals.spawn(level, new class_2338(9, 9, 9), 1)) throw new AssertionError("Water-only shoal / radius");
				player.method_31548().field_7545 = 2;
				player.method_31548().method_5447(2, new class_1799(FishingContent.RODS.get(0)));
				// Seeding the player's random makes the five loot rolls below repeatable.
				player.method_59922().method_43052(942);
				int fishCatches = 0, totalFish = 0, schoolFish = 0;
				for (int i = 0; i < 5; i++) {
					class_1536 hook = new class_1536(player, level, 0, 0);
					hook.method_5814(0.5, 4.8, 5.5);
					var loot = new ArrayList<class_1799>();
					loot.add(new class_1799(class_1802.field_8429));
					// The loot list starts with one vanilla item, which replaceVanillaFish may
					// swap for mod fish from the shoal.
					FishingSystem.replaceVanillaFish(loot, hook, player, player.method_6047());
					hook.method_31472();
					int caught = 0;
					for (var stack : loot) if (stack.method_7909() instanceof FishItem fish) {
						caught++;
						if (fish.species().number() == 1) schoolFish++;
					}
					if (caught > 0) {
						fishCatches++;
						totalFish += caught;
						// Any catch must hold exactly two fish, and the hook's fish count must
						// equal the number caught.
						if (caught != 2 || ((FloatHookAccess) hook).obdeza$getFishCount() != caught) throw new AssertionError("Shoal extra fish / XP count missing");
					}
				}
				// At least 3 of the 5 rolls must catch fish, and species number 1 must make up at
				// least 30% of all fish caught.
				if (fishCatches < 3 || schoolFish < totalFish * 0.30) throw new AssertionError("Shoal catch pool / extra fish integration");
				System.out.println("FISHING_EXPANSION_QA: 5 actual loot rolls; shoal adds fish and biases its species PASS");
				trophyPos = new class_2338(0, 5, 0);
				// The trophy is placed on a stone block directly below it.
				level.method_8652(trophyPos.method_10074(), class_2246.field_10340.method_9564(), 3);
				level.method_8652(trophyPos, FishingExtras.TROPHY.method_9564(), 3);
				var trophy = (FishTrophyBlockEntity) level.method_8321(trophyPos);
				class_1799 fish = new class_1799(FishingContent.FISH.get(77));
				class_9279.method_57452(class_9334.field_49628, fish, d -> {
					d.method_10569("FishWeight", 4_321);
					d.method_10569("FishValue", 700);
					d.method_10582("CaughtBy", "QA Angler");
				});
				trophy.setFish(fish.method_7972());
				// Saves the block entity's NBT and loads it into a new instance, which must hold a
				// stack equal to the original fish.
				var trophyData = trophy.method_38244(player.method_56673());
				var restoredTrophy = new FishTrophyBlockEntity(trophyPos, trophy.method_11010());
				restoredTrophy.method_58690(trophyData, player.method_56673());
				if (!class_1799.method_7973(restoredTrophy.fish(), fish)) throw new AssertionError("Trophy exact fish persistence");
				player.method_5660(true);
				class_3965 hit = new class_3965(class_243.method_24953(trophyPos), class_2350.field_11043, trophyPos, false);
				// A sneaking use through the Fabric UseBlockCallback event must succeed and empty
				// the trophy.
				var result = UseBlockCallback.EVENT.invoker().interact(player, level, class_1268.field_5808, hit);
				player.method_5660(false);
				if (!result.method_23665() || !trophy.fish().method_7960()) throw new AssertionError("Trophy sneak-use failed");
				// Refills the trophy so the screenshots at ticks 110 and 125 show a fish.
				trophy.setFish(fish.method_7972());
				player.method_5859(0.5, 5, -1.3);
				player.method_36456(0);
				player.method_36457(31);
				System.out.println("FISHING_EXPANSION_QA: native page 20 transfer, full bag sale, treasure values, junk retention, shoal bounds and trophy persistence PASS");
			});
		}
		if (ticks == 105) {
			// Applies the same rotation to the client player so the screenshot at tick 110 is
			// taken from that view.
			mc.field_1724.method_36456(0);
			mc.field_1724.method_36457(31);
		}
		if (ticks == 110) class_318.method_22690(mc.field_1697, "fish-trophy-front-qa.png", mc.method_1522(), message -> {});
		if (ticks == 115) mc.method_1576().execute(() -> {
			var player = mc.method_1576().method_3760().method_14571().getFirst();
			var level = player.method_51469();
			// Adds a stone block beside the trophy and replaces the trophy with one facing east,
			// for the side screenshot.
			level.method_8652(trophyPos.method_10067(), class_2246.field_10340.method_9564(), 3);
			level.method_8652(trophyPos, FishingExtras.TROPHY.method_9564().method_11657(FishTrophyBlock.FACING, class_2350.field_11034), 3);
			player.method_5859(2.3, 5, 0.5);
			player.method_36456(90);
			player.method_36457(31);
		});
		if (ticks == 120) {
			mc.field_1724.method_36456(90);
			mc.field_1724.method_36457(31);
		}
		if (ticks == 125) class_318.method_22690(mc.field_1697, "fish-trophy-side-qa.png", mc.method_1522(), message -> {});
		if (ticks == 130) mc.method_1576().execute(() -> {
			var player = mc.method_1576().method_3760().method_14571().getFirst();
			var level = player.method_51469();
			var trophy = (FishTrophyBlockEntity) level.method_8321(trophyPos);
			class_1799 fish = trophy.fish().method_7972();
			// The block is removed with flag false. The fish copied just before must then appear
			// among the item entities within 2 blocks.
			level.method_8650(trophyPos, false);
			var drops = level.method_18467(class_1542.class, new class_238(trophyPos).method_1014(2));
			if (!drops.stream().anyMatch(drop -> class_1799.method_7973(drop.method_6983(), fish))) throw new AssertionError("Trophy break lost fish");
			System.out.println("FISHING_EXPANSION_QA: trophy break returns original fish PASS");
		});
		if (ticks == 140) mc.method_1592();
	}
}
