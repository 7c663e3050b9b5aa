/*
 * Runs a staged seed bag check keyed to a client tick counter, against the first player in the
 * integrated server's list. At tick 40 the server executor tests the shop entry, pickup into the
 * bag, filters, saving, storage counts, shift transfers and 3x3 planting, and leaves the bag menu
 * open. At ticks 60 to 70 the client screen and synced counts are checked and the Filter button
 * and a filter entry are clicked. Tick 80 confirms on the server that the click reached the bag
 * data, and tick 90 calls method_1592. Each stage relies on the state the earlier ones leave; any
 * mismatch throws AssertionError.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3965;
import net.minecraft.class_4264;

import se.obdeza.Obdeza;
import se.obdeza.client.screen.SeedBagScreen;
import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.SeedBagData;
import se.obdeza.gameplay.SeedBagItem;
import se.obdeza.gameplay.SeedBagMenu;
import se.obdeza.gameplay.SeedBagRegistry;
import se.obdeza.shop.ShopCatalog;

@Environment(EnvType.CLIENT)
public final class SeedBagCheck {
	/**
	 * Stages fire on exact values of this counter, so each runs once only if tick is called once
	 * per client tick.
	 */
	private static int ticks;

	public static void tick(class_310 client) {
		ticks++;
		if (ticks == 40)
			client.method_1576().execute(() -> {
				var player = client.method_1576().method_3760().method_14571().getFirst();
				var stock = ShopCatalog.get(player.method_5682(), Obdeza.id("seed_bag"));
				// The shop entry must exist with a price of exactly 150,000 and a count of 1
				// before anything else runs.
				if (stock == null || stock.price() != 150_000 || stock.count() != 1) throw new AssertionError("Seed Bag shop price/quantity mismatch");
				player.method_31548().method_5448();
				ExpandedInventory.setRows(player, 3);
				class_1799 bag = new class_1799(SeedBagRegistry.BAG);
				// Selecting slot 0 and placing the bag there makes the bag the held item for the
				// later use, click and planting calls that pass hand class_1268.field_5808.
				player.method_31548().field_7545 = 0;
				player.method_31548().method_5447(0, bag);
				class_1799 seeds = new class_1799(class_1802.field_8317, 64);
				// The 64 seeds go through the normal inventory insert, which must report success
				// and drain the stack; the next check then requires that they are in the bag
				// rather than a plain slot.
				if (!player.method_31548().method_7394(seeds) || !seeds.method_7960()) throw new AssertionError("Seed pickup did not enter bag");
				SeedBagData.Contents contents = SeedBagData.get(player.method_5682()).bag(SeedBagItem.id(bag));
				// Bag slot 0 must hold all 64, and find must map that seed type back to index 0.
				if (contents.count(0) != 64 || contents.find(new class_1799(class_1802.field_8317)) != 0) throw new AssertionError("Seed count/type mismatch");
				contents.collecting(false);
				class_1799 disabled = new class_1799(class_1802.field_8317, 5);
				// With collecting off, collect must return false and leave the offered stack at 5.
				if (SeedBagItem.collect(player, disabled) || disabled.method_7947() != 5) throw new AssertionError("Disabled bag collected seeds");
				contents.collecting(true);
				// Collecting is back on, but this seed type is disallowed, so automatic collect
				// must still refuse while the direct insert below must ignore the filter.
				contents.allowed(class_1802.field_8317, false);
				if (SeedBagItem.collect(player, disabled) || disabled.method_7947() != 5) throw new AssertionError("Blocked seed collected");
				if (contents.insert(0, disabled, 1) != 1) throw new AssertionError("Filter blocked manual insert");
				// Takes back the one manually inserted seed so slot 0 returns to 64, which later
				// count arithmetic relies on.
				contents.remove(0, 1);
				// Collecting is turned off again so the serialized data shows CollectionDisabled
				// as true; it is restored after the persistence check.
				contents.collecting(false);
				// Serializes the whole bag store into a fresh compound, as a save would, and then
				// searches its Bags list for this bag's Id.
				class_2487 reboot = SeedBagData.get(player.method_5682()).method_75(new class_2487(), player.method_56673());
				boolean persisted = false;
				// 10 = compound tags, 8 = string tags
				for (class_2520 tag : reboot.method_10554("Bags", 10)) {
					class_2487 data = (class_2487) tag;
					// If several entries match, persisted reflects the last one, and it needs both
					// the disabled flag and the blocked list naming the seed.
					if (data.method_25926("Id").equals(SeedBagItem.id(bag)))
						persisted = data.method_10577("CollectionDisabled") && data.method_10554("BlockedSeeds", 8).toString().contains("minecraft:wheat_seeds");
				}
				if (!persisted) throw new AssertionError("Pickup/filter settings not saved");
				contents.collecting(true);
				contents.allowed(class_1802.field_8317, true);
				System.out.println("SEED_FILTER_QA: disabled pickup, per-seed filter, manual insertion and saved settings PASS");
				class_1799 purchase = new class_1799(ObdezaContent.ORCHID_SEED, 10);
				// Purchased seeds must end up in ordinary inventory slots: the stack is emptied,
				// the bag has no slot for that type, and the inventory counts exactly 10.
				SeedBagItem.deliverToInventory(() -> player.method_31548().method_7394(purchase));
				if (!purchase.method_7960() || contents.find(new class_1799(ObdezaContent.ORCHID_SEED)) >= 0
						|| player.method_31548().method_18861(ObdezaContent.ORCHID_SEED) != 10) throw new AssertionError("Shop-bought Orchid Seeds must be visible in inventory, not hidden in Seed Bag");
				// Slot 1 must refuse a type that slot 0 already holds, inserting 0.
				if (contents.insert(1, new class_1799(class_1802.field_8317), 10) != 0) throw new AssertionError("Duplicate seed type accepted");
				// Slots 1 to 3 get 46, 123 and 12,345; the client re-checks these exact values at
				// tick 60.
				contents.insert(1, new class_1799(class_1802.field_8309), 46);
				contents.insert(2, new class_1799(class_1802.field_46249), 123);
				contents.insert(3, new class_1799(class_1802.field_46250), 12_345);
				contents.insert(0, new class_1799(class_1802.field_8317), 1_000_000_000);
				// 64 plus 1,000,000,000 must give exactly 1,000,000,064, compared as a long.
				if (contents.count(0) != 1_000_000_064L) throw new AssertionError("Large count overflow");
				player.method_31548().method_5447(9, new class_1799(class_1802.field_8317, 15));
				// Using the bag item must open a SeedBagMenu as the player's current container.
				SeedBagRegistry.BAG.method_7836(player.method_37908(), player, class_1268.field_5808);
				class_1703 menu = player.field_7512;
				if (!(menu instanceof SeedBagMenu bagMenu)) throw new AssertionError("Seed Bag menu failed to open");
				// Shift-moving menu slot 20 must empty inventory slot 9 and add its 15 seeds:
				// 1,000,000,064 + 15 = 1,000,000,079.
				bagMenu.method_7601(player, 20);
				if (contents.count(0) != 1_000_000_079L || !player.method_31548().method_5438(9).method_7960())
					throw new AssertionError("Shift-in failed");
				// Shift-moving bag slot 0 out takes 64: 1,000,000,079 − 64 = 1,000,000,015.
				bagMenu.method_7601(player, 0);
				if (contents.count(0) != 1_000_000_015L)
					throw new AssertionError("Shift-out failed");
				// After this click on bag slot 0, the held stack must still be the identical bag
				// object, checked by reference.
				bagMenu.method_7593(0, 0, class_1713.field_7791, player);
				if (player.method_6047() != bag)
					throw new AssertionError("Bag hotbar lock failed");
				player.method_7346();
				// Radius 1 gives the 3x3 area around the target that the count loop below
				// inspects.
				contents.radius(1);
				player.method_5859(0.0D, 5.0D, -3.0D);
				class_2338 farm = new class_2338(0, 4, 0);
				for (int x = -1; x <= 1; x++)
					for (int z = -1; z <= 1; z++) {
						class_2338 target = farm.method_10069(x, 0, z);
						player.method_51469().method_8652(target, class_2246.field_10362.method_9564(), 3);
						player.method_51469().method_8652(target.method_10084(), class_2246.field_10124.method_9564(), 3);
					}
				// one cell of the 3x3 is obstructed, so only eight seeds should be planted
				player.method_51469().method_8652(farm.method_10069(1, 0, 1).method_10084(), class_2246.field_10340.method_9564(), 3);
				// The count is recorded before planting so the difference measures only the seeds
				// that planting used.
				long beforePlant = contents.count(0);
				// Uses the bag on the top face of the centre block, with the hit point at that
				// block's centre.
				SeedBagRegistry.BAG.method_7884(new class_1838(player, class_1268.field_5808, new class_3965(class_243.method_24953(farm),
						class_2350.field_11036, farm, false)));
				int planted = 0;
				for (int x = -1; x <= 1; x++)
					for (int z = -1; z <= 1; z++)
						if (player.method_51469().method_8320(farm.method_10069(x, 1, z)).method_27852(class_2246.field_10293))
							planted++;
				// Eight planted cells and eight seeds deducted must both hold, leaving slot 0 at
				// 1,000,000,015 − 8 = 1,000,000,007.
				if (planted != 8 || beforePlant - contents.count(0) != 8)
					throw new AssertionError("3x3 planting used wrong cells/seeds: " + planted);
				// Reopens the bag menu so the tick 60 client check finds a SeedBagScreen and
				// SeedBagMenu.
				SeedBagRegistry.BAG.method_7836(player.method_37908(), player, class_1268.field_5808);
				System.out.println("SEED_BAG_QA: pickup, unique types, billion-count storage, shift transfer, hotbar lock and 3x3 planting PASS");
			});
		if (ticks == 60) {
			// 1,000,000,007 is the count left after planting; it tests that a long-sized count
			// reached the client intact.
			if (!(client.field_1755 instanceof SeedBagScreen) || !(client.field_1724.field_7512 instanceof SeedBagMenu seedMenu)
					|| seedMenu.count(0) != 1_000_000_007L || seedMenu.count(1) != 46 || seedMenu.count(2) != 123 || seedMenu.count(3) != 12_345
					|| seedMenu.field_7761.get(1).method_7677().method_7947() != 46 || seedMenu.size() != 3)
				throw new AssertionError("Seed Bag screen or long-count sync failed");
			class_318.method_22690(client.field_1697, "seed-bag-qa.png", client.method_1522(), result -> System.out.println("SEED_BAG_QA: client menu screenshot " + result.getString()));
		}
		// Presses the first child button labelled Filter; orElseThrow fails the run if there is
		// none.
		if (ticks == 65)
			((class_4264) client.field_1755.method_25396().stream().filter(child -> child instanceof class_4264 button && button.method_25369().getString().equals("Filter")).findFirst().orElseThrow()).method_25306();
		if (ticks == 70) {
			class_318.method_22690(client.field_1697, "seed-filter-269.png", client.method_1522(), result -> {});
			class_4264 button = (class_4264) client.field_1755.method_25396().stream().filter(child -> child instanceof class_4264 button2 && button2.method_25369().getString().equals("Filter")).findFirst().orElseThrow();
			// Clicks with button 0 at an offset from the Filter button, x − 150 + 24 and y − 92 +
			// 46; tick 80 then requires the first filter item to be disallowed.
			client.field_1755.method_25402(button.method_46426() - 150 + 24, button.method_46427() - 92 + 46, 0);
		}
		if (ticks == 80)
			client.method_1576().execute(() -> {
				var player = client.method_1576().method_3760().method_14571().getFirst();
				// The bag is looked up through the held item, which is the bag still in slot 0.
				SeedBagData.Contents contents = SeedBagData.get(player.field_13995).bag(SeedBagItem.id(player.method_6047()));
				if (contents.allowed(SeedBagMenu.filterItems().getFirst()))
					throw new AssertionError("Filter GUI packet failed");
				System.out.println("SEED_FILTER_QA: GUI filter toggle packet PASS");
			});
		// Calls method_1592 only after the server-side filter check has had time to run.
		if (ticks == 90) client.method_1592();
	}

}
