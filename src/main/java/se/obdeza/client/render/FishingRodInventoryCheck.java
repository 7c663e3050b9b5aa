/*
 * Runs a scripted check of the fishing rod inventory, float bonuses and offhand casting by
 * counting calls to tick and running one stage at each fixed tick value. Stages that change or
 * inspect player state are queued through client.method_1576().execute; stages that inspect the
 * open screen or send slot clicks run directly in tick. The order matters: setup opens the rod
 * menu at 40, the clicks at 60 and 70 feed the checks at 80, the float picked at 80 is expected at
 * 115 and 125, and the hook spawned at 125 is looked up at 140. Any failed check throws
 * AssertionError; the last stage ends the run with client.method_1592().
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1536;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3222;

import se.obdeza.client.screen.FishingRodScreen;
import se.obdeza.fishing.FishItem;
import se.obdeza.fishing.FishJournalData;
import se.obdeza.fishing.FishRarity;
import se.obdeza.fishing.FishSpecies;
import se.obdeza.fishing.FishingContent;
import se.obdeza.fishing.FishingFloats;
import se.obdeza.fishing.FishingRodInventory;
import se.obdeza.fishing.FishingRodMenu;
import se.obdeza.fishing.FishingSystem;
import se.obdeza.fishing.FloatHookAccess;
import se.obdeza.gameplay.ExpandedInventory;

/** Client-driven QA for the fishing rod inventory, float bonuses and offhand casting. */
@Environment(EnvType.CLIENT)
public final class FishingRodInventoryCheck {
	/**
	 * Counts calls to tick from zero; each stage matches one exact value, so it runs only once and
	 * assumes tick is called once per client tick.
	 */
	private static int ticks;
	/**
	 * Written inside the task queued at tick 125 and read directly in tick at 140; volatile so
	 * that write is visible across the two threads.
	 */
	private static volatile int hookId;

	/**
	 * Sends a click for whatever menu the client player has open, passing that menu's id
	 * (field_7763) so the click reaches the rod menu.
	 */
	private static void click(class_310 client, int slot, int button, class_1713 type) {
		client.field_1761.method_2906(client.field_1724.field_7512.field_7763, slot, button, type, client.field_1724);
	}

	public static void tick(class_310 client) {
		ticks++;
		// Setup: clears the inventory, sets three rows, selects hotbar slot 0, then places rod 0
		// in slot 0, rod 1 in slot 1, 64 worm bait in slot 9 and two of float item index 5 in slot
		// 10.
		if (ticks == 40) client.method_1576().execute(() -> {
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			player.method_31548().method_5448();
			ExpandedInventory.setRows(player, 3);
			player.method_31548().field_7545 = 0;
			player.method_31548().method_5447(0, new class_1799(FishingContent.RODS.get(0)));
			player.method_31548().method_5447(1, new class_1799(FishingContent.RODS.get(1)));
			player.method_31548().method_5447(9, new class_1799(FishingContent.WORM_BAIT, 64));
			player.method_31548().method_5447(10, new class_1799(FishingFloats.ITEMS.get(5), 2));
			// The flag is set only around the use call and cleared after it, so the use opens the
			// rod menu (checked on the next line) and later stages are not affected.
			player.method_5660(true);
			FishingContent.RODS.get(0).method_7836(player.method_37908(), player, class_1268.field_5808);
			player.method_5660(false);
			if (!(player.field_7512 instanceof FishingRodMenu)) throw new AssertionError("Shift use did not open rod");
		});
		if (ticks == 60) {
			// 71 is the slot count of the rod menu together with the three expanded rows; changing
			// either side changes this number.
			if (!(client.field_1755 instanceof FishingRodScreen) || client.field_1724.field_7512.field_7761.size() != 71) throw new AssertionError("Native rod screen / expanded rows");
			// Picks up the two floats, drops one into rod slot 0 and returns the rest; the tick-80
			// check expects float 6 with count 1 in the rod and count 1 left in inventory slot 10.
			click(client, 9, 0, class_1713.field_7790); click(client, 0, 0, class_1713.field_7790); click(client, 9, 0, class_1713.field_7790);
		}
		// Moves the stack in menu slot 8 with field_7794; the tick-80 check expects all 64 bait in
		// rod content index 2.
		if (ticks == 70) click(client, 8, 0, class_1713.field_7794);
		if (ticks == 80) client.method_1576().execute(() -> {
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			// The rod opened at tick 40 is still in the main hand, so its stack holds the contents
			// written by the clicks.
			class_1799 rod = player.method_6047();
			var contents = FishingRodInventory.contents(rod);
			// Float numbers are one-based: item index 5 reads as float 6, as the loop below also
			// assumes (index i gives i + 1).
			if (FishingFloats.number(contents.get(0)) != 6 || contents.get(0).method_7947() != 1 || contents.get(2).method_7947() != 64 || player.method_31548().method_5438(10).method_7947() != 1) throw new AssertionError("Float or bait transfer lost items");
			var menu = player.field_7512;
			// Slot 0 must refuse field_8831 and the rod itself, and slot 1 must refuse a float.
			if (menu.field_7761.get(0).method_7680(new class_1799(class_1802.field_8831)) || menu.field_7761.get(1).method_7680(new class_1799(FishingFloats.ITEMS.get(0))) || menu.field_7761.get(0).method_7680(rod)) throw new AssertionError("Slot filtering");
			// Three actions aimed at the held rod and its slot; the check requires the very same
			// stack instance (!=) still in hand, an empty cursor and the bait untouched.
			menu.method_7593(34, 1, class_1713.field_7795, player);
			menu.method_7593(1, 0, class_1713.field_7791, player);
			menu.method_7601(player, 34);
			if (player.method_6047() != rod || !menu.method_34255().method_7960() || FishingRodInventory.contents(rod).get(2).method_7947() != 64) throw new AssertionError("Rod lock");
			// Round-trips the rod through saved data with the player's registry lookup, then
			// checks the loaded copy keeps float 6 and 64 bait while rod 1 in slot 1 still reports
			// float 0.
			class_1799 loaded = class_1799.method_57359(player.method_56673(), (class_2487) rod.method_57358(player.method_56673()));
			if (FishingRodInventory.selectedFloat(loaded) != 6 || FishingRodInventory.contents(loaded).get(2).method_7947() != 64 || FishingRodInventory.selectedFloat(player.method_31548().method_5438(1)) != 0) throw new AssertionError("Rod serialization or per-rod separation");
			// Writes bait through menu slots 2..7 (counts 3, 6, 9, 12, 15, 18); the next line
			// reads the rod contents to prove menu writes reach the stack.
			for (int i = 2; i < 8; i++) menu.field_7761.get(i).method_7673(new class_1799(FishingContent.WORM_BAIT, (i - 1) * 3));
			for (int i = 2; i < 8; i++) if (FishingRodInventory.contents(rod).get(i).method_7947() != (i - 1) * 3) throw new AssertionError("Bait row persistence");
			// consumeBait must report success, and content index 2 must then hold 5.
			if (!FishingRodInventory.consumeBait(player, rod, 6) || FishingRodInventory.contents(rod).get(2).method_7947() != 5) throw new AssertionError("Bait use");
			// For float indexes 0..9, saves the float into content 0 and builds a hook, which must
			// report number i + 1; each hook is discarded right after the check.
			for (int i = 0; i < 10; i++) {
				contents = FishingRodInventory.contents(rod);
				contents.set(0, new class_1799(FishingFloats.ITEMS.get(i)));
				FishingRodInventory.save(rod, contents);
				class_1536 hook = new class_1536(player, player.method_37908(), 0, 0);
				if (((FloatHookAccess) hook).obdeza$getFloat() != i + 1) throw new AssertionError("Hook float " + i);
				hook.method_31472();
			}
			contents = FishingRodInventory.contents(rod); contents.set(0, new class_1799(FishingFloats.ITEMS.get(6))); FishingRodInventory.save(rod, contents);
			class_1536 gold = new class_1536(player, player.method_37908(), 0, 0);
			// Uses float index 6 (number 7) and the rod's tier for one real catch.
			class_1799 caught = FishingSystem.createCatch(player, gold, FishingSystem.tier(rod));
			gold.method_31472();
			FishSpecies species = ((FishItem) caught.method_7909()).species();
			int grams = FishItem.grams(caught);
			int value = FishItem.value(caught);
			// The catch's value must equal saleValue(7, base value for its grams), its grams must
			// lie in the species range, and the value leaderboard must already hold a row with
			// that value and species number.
			if (value != FishingFloats.saleValue(7, species.valueForGrams(grams)) || grams < species.minGrams() || grams > species.maxGrams() || FishJournalData.get(player.method_5682()).valueLeaderboard(player.method_5682()).stream().noneMatch(row -> row.value() == value && row.species() == species.number())) throw new AssertionError("Actual Gold catch / sale value / leaderboard");
			// Leaves float index 9 (number 10) in the rod; the ticks at 115, 125 and 140 expect
			// float 10.
			contents = FishingRodInventory.contents(rod); contents.set(0, new class_1799(FishingFloats.ITEMS.get(9))); FishingRodInventory.save(rod, contents);
			// Fixed expectations, for example saleValue(7, 100) is 120, xp(2, 100) is 110 and
			// waitFactor(3) is 0.85.
			if (FishingFloats.rarityWeight(6, FishRarity.RARE, 10) != 20 || FishingFloats.rarityWeight(8, FishRarity.EPIC, 10) != 30 || FishingFloats.rarityWeight(9, FishRarity.LEGENDARY, 10) != 30 || FishingFloats.rarityWeight(10, FishRarity.MYTHIC, 10) != 20 || FishingFloats.saleValue(7, 100) != 120 || FishingFloats.xp(2, 100L) != 110L || FishingFloats.waitFactor(3) != 0.85D) throw new AssertionError("Float bonuses");
			// For each sample from 0 to 1, weightRoll(5, sample) must stay between the sample and
			// 1.0.
			for (double sample : new double[] {0.0D, 0.1D, 0.5D, 1.0D}) if (FishingFloats.weightRoll(5, sample) < sample || FishingFloats.weightRoll(5, sample) > 1.0D) throw new AssertionError("Weight bounds");
			System.out.println("ROD_QA: native clicks, float, hook and six bait slots, filters, rod lock, serialization, independent rods, bait use and all float bonuses PASS");
		});
		// Saves a screenshot while the rod screen is still open; it is closed at tick 90 and the
		// result callback is ignored.
		if (ticks == 85) class_318.method_22690(client.field_1697, "fishing-rod-inventory-qa.png", client.method_1522(), ignored -> {});
		if (ticks == 90) client.field_1755.method_25419();
		if (ticks == 100) client.method_1576().execute(() -> {
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			class_1799 rod = player.method_6047();
			// Moves the rod to the offhand and puts a fresh rod 1 in the main hand, so opening has
			// to use the offhand rod.
			player.method_6122(class_1268.field_5810, rod); player.method_6122(class_1268.field_5808, new class_1799(FishingContent.RODS.get(1)));
			player.method_5660(true); rod.method_7909().method_7836(player.method_37908(), player, class_1268.field_5810); player.method_5660(false);
			if (!(player.field_7512 instanceof FishingRodMenu)) throw new AssertionError("Offhand menu");
			// A swap click with button 40 aims at the offhand; the check requires the rod to stay
			// there and the cursor to stay empty.
			player.field_7512.method_7593(0, 40, class_1713.field_7791, player);
			if (player.method_6079() != rod || !player.field_7512.method_34255().method_7960()) throw new AssertionError("Offhand lock");
			System.out.println("ROD_QA: offhand open and swap protection PASS");
		});
		if (ticks == 115) {
			// The screen opened at tick 100 must show float 10 in slot 0, so the saved contents
			// have to reach the client.
			if (!(client.field_1755 instanceof FishingRodScreen) || client.field_1724.field_7512.field_7761.get(0).method_7677().method_7909() != FishingFloats.ITEMS.get(9)) throw new AssertionError("Reopen contents sync");
			client.field_1755.method_25419();
		}
		if (ticks == 125) client.method_1576().execute(() -> {
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			// CASTING is set only around building the hook so the hook takes its float from the
			// offhand rod, and is removed right after so later hooks do not pick it up.
			FishingRodInventory.CASTING.set(player.method_6079());
			class_1536 hook = new class_1536(player, player.method_37908(), 0, 0);
			FishingRodInventory.CASTING.remove();
			if (((FloatHookAccess) hook).obdeza$getFloat() != 10) throw new AssertionError("Actual offhand cast");
			// Adds the hook to the world so the client receives it; its id is kept for the check
			// at tick 140.
			player.method_51469().method_8649(hook);
			hookId = hook.method_5628();
		});
		if (ticks == 140) {
			class_1297 entity = client.field_1687.method_8469(hookId);
			if (!(entity instanceof FloatHookAccess hook) || hook.obdeza$getFloat() != 10) throw new AssertionError("Bobber synchronization");
			System.out.println("ROD_QA: saved float visible on offhand cast and synchronized PASS");
			// Ends the run after the last stage passes.
			client.method_1592();
		}
	}
}
