/*
 * Runs a tick-driven client test of bait and float purchases, equipping floats, float sync to the
 * client, coin formatting and the shop screens. The tick-40 task runs on the integrated server. It
 * buys through the obdeza buy command and checks coin deltas, then fits each of ten floats to a
 * rod and reads the float number of a new hook. Finally it spawns one hook over placed water and
 * stores that entity's id in hookId. Later client ticks look the hook up, open the shop, click
 * into the quantity picker and save screenshots, and tick 100 stops the client.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1536;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_318;

import se.obdeza.client.screen.ShopQuantityScreen;
import se.obdeza.client.screen.ShopScreen;
import se.obdeza.fishing.FishingContent;
import se.obdeza.fishing.FishingFloats;
import se.obdeza.fishing.FishingRodInventory;
import se.obdeza.fishing.FloatHookAccess;
import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public final class FishingFloatsCheck {
	private static int ticks;
	/**
	 * Set on the server thread and read on the client thread at tick 65; the client looks the
	 * entity up by this id.
	 */
	private static volatile int hookId;

	public static void tick(class_310 mc) {
		ticks++;
		if (ticks == 40) mc.method_1576().execute(() -> {
			var player = mc.method_1576().method_3760().method_14571().getFirst();
			player.method_31548().method_5448();
			Progression.addCoins(player, 10_002_324L);
			var server = player.method_5682();
			var source = player.method_5671();
			long before = Progression.get(player).coins();
			server.method_3734().method_44252(source, "obdeza buy obdeza_fishing:worm_bait 100");
			// 100 worms must cost 2,000 coins, that is 20 each.
			if (Progression.get(player).coins() != before - 2_000L || player.method_31548().method_18861(FishingContent.WORM_BAIT) != 100) throw new AssertionError("Bait quantity/price");
			server.method_3734().method_44252(source, "obdeza buy obdeza_fishing:obdeza_float 2");
			// The running total of 1,002,000 means the two floats together cost 1,000,000.
			if (Progression.get(player).coins() != before - 1_002_000L || player.method_31548().method_18861(FishingFloats.ITEMS.get(9)) != 2) throw new AssertionError("Float quantity/price");
			// With coins spent to 0, buying one more float must change nothing: coins stay at 0
			// and the count stays at 2.
			Progression.trySpendCoins(player, Progression.get(player).coins());
			server.method_3734().method_44252(source, "obdeza buy obdeza_fishing:obdeza_float 1");
			if (Progression.get(player).coins() != 0 || player.method_31548().method_18861(FishingFloats.ITEMS.get(9)) != 2) throw new AssertionError("Insufficient funds");
			Progression.addCoins(player, 10_002_324L);
			for (int i = 0; i < 10; i++) {
				player.method_6122(class_1268.field_5808, new class_1799(FishingContent.RODS.get(1)));
				var items = FishingRodInventory.contents(player.method_6047());
				items.set(0, new class_1799(FishingFloats.ITEMS.get(i)));
				FishingRodInventory.save(player.method_6047(), items);
				var hook = new class_1536(player, player.method_37908(), 0, 0);
				// Float item i must give the hook float number i + 1, so ITEMS.get(9) gives 10 and
				// 0 means no float is fitted.
				if (((FloatHookAccess) hook).obdeza$getFloat() != i + 1) throw new AssertionError("Equip hook " + i);
				hook.method_31472();
				items.set(0, class_1799.field_8037);
				FishingRodInventory.save(player.method_6047(), items);
				if (FishingRodInventory.selectedFloat(player.method_6047()) != 0) throw new AssertionError("Unequip");
			}
			// Expected strings group digits in threes with spaces, including at both ends of the
			// long range.
			String[][] values = {{"0", "0"}, {"999", "999"}, {"1000", "1 000"}, {"10002324", "10 002 324"}, {"9223372036854775807", "9 223 372 036 854 775 807"}, {"-9223372036854775808", "-9 223 372 036 854 775 808"}};
			for (var value : values) if (!CoinFormat.format(Long.parseLong(value[0])).equals(value[1])) throw new AssertionError("Coin format " + value[0]);
			player.method_5859(0, 5, 0);
			player.method_36456(0);
			player.method_36457(15);
			player.method_31548().field_7545 = 0;
			player.method_6122(class_1268.field_5808, new class_1799(FishingContent.RODS.get(1)));
			var selected = FishingRodInventory.contents(player.method_6047());
			selected.set(0, new class_1799(FishingFloats.ITEMS.get(9)));
			FishingRodInventory.save(player.method_6047(), selected);
			var level = player.method_51469();
			// Water at y 4 for z 1 to 10 lets the hook spawned at z 4 sit on water for the
			// screenshot.
			for (int x = -5; x <= 5; x++) for (int z = 1; z <= 10; z++) level.method_8652(new class_2338(x, 4, z), class_2246.field_10382.method_9564(), 3);
			class_1536 hook = new class_1536(player, level, 0, 0);
			hook.method_5814(0, 5.05, 4);
			hook.method_18800(0, 0, 0);
			// Spawning the hook with zero velocity sends it to the client, where tick 65 must read
			// float number 10.
			level.method_8649(hook);
			hookId = hook.method_5628();
			System.out.println("FLOATS_QA: quantities, prices, insufficient funds, all ten equip/unequip hooks and grouped Coins PASS");
		});
		if (ticks == 65) {
			mc.field_1724.method_36456(0);
			mc.field_1724.method_36457(15);
			var hook = mc.field_1687.method_8469(hookId);
			if (!(hook instanceof FloatHookAccess access) || access.obdeza$getFloat() != 10) throw new AssertionError("Client float sync");
			System.out.println("FLOATS_QA: synchronized client bobber PASS");
		}
		if (ticks == 75) class_318.method_22690(mc.field_1697, "float-water-qa.png", mc.method_1522(), message -> {});
		if (ticks == 80) mc.method_1507(new ShopScreen(null, true));
		if (ticks == 85) class_318.method_22690(mc.field_1697, "fishing-shop-qa.png", mc.method_1522(), message -> {});
		if (ticks == 90) {
			// Recomputes the shop panel's layout: width capped at 650 or the screen width minus
			// 20, centred, with the top at least 10. The click then lands at a fixed offset inside
			// that panel.
			int w = Math.min(650, mc.field_1755.field_22789 - 20);
			int x = (mc.field_1755.field_22789 - w) / 2;
			int y = Math.max(10, (mc.field_1755.field_22790 - 356) / 2);
			mc.field_1755.method_25402(x + 30, y + 90, 0);
			if (!(mc.field_1755 instanceof ShopQuantityScreen)) throw new AssertionError("Quantity picker");
		}
		if (ticks == 95) class_318.method_22690(mc.field_1697, "fishing-quantity-qa.png", mc.method_1522(), message -> {});
		if (ticks == 100) {
			System.out.println("FLOATS_QA: shop quantity picker and rendered assets PASS");
			mc.method_1592();
		}
	}
}
