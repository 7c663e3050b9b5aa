/*
 * Runs a scripted check of the creative inventory with expanded rows, driven by one call to tick
 * per client tick and keyed to fixed tick numbers. At tick 30 it prepares the first server player
 * on the server thread. From tick 70 it opens the creative screen, checks the layout and clicks
 * wrapper slots, alternating with server-side checks that the clicks reached the player's data. It
 * finishes with a tab round trip and ends the run at tick 155. The ticks, screen and ready fields
 * carry state between steps, and each step needs the ones before it.
 */
package se.obdeza.client.render;

import java.lang.reflect.Method;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3222;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_481;
import net.minecraft.class_7706;

import se.obdeza.gameplay.CreativeExpandedSlotPayload;
import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.ExpandedInventoryContainer;

@Environment(EnvType.CLIENT)
public final class CreativeInventoryCheck {
	/**
	 * Each step fires only when the counter equals its own tick number, so every step runs once,
	 * in order.
	 */
	private static int ticks;
	/**
	 * Set at tick 70 and reused by tab, extras and click; later screen steps are guarded by a null
	 * check.
	 */
	private static class_481 screen;
	/**
	 * Written inside the task handed to the server executor and read on the client tick, so
	 * volatile makes the write visible across the two threads.
	 */
	private static volatile boolean ready;

	/**
	 * Throws an Error rather than an Exception, so the catch in tick lets it pass through
	 * unwrapped.
	 */
	private static void check(boolean condition, String message) {
		if (!condition) throw new AssertionError(message);
	}

	// Switches the creative screen to the given tab through its private selector.
	private static void tab(class_1761 tab) throws Exception {
		// If the name does not resolve, the NoSuchMethodException is wrapped into a
		// RuntimeException by tick.
		Method selector = class_481.class.getDeclaredMethod("method_2466", class_1761.class);
		selector.setAccessible(true);
		selector.invoke(screen, tab);
	}

	// Slots of the open creative menu that wrap the expanded inventory rows.
	private static List<class_1735> extras() {
		// The order follows the menu's slot list, and tick relies on that when it reads index i as
		// row i / 9, column i % 9.
		return ((class_481.class_483) screen.method_17577()).field_7761.stream()
				.filter(slot -> slot.field_7871 instanceof ExpandedInventoryContainer).toList();
	}

	private static void click(class_1735 slot) throws Exception {
		Method click = class_481.class.getDeclaredMethod("method_2383", class_1735.class, int.class, int.class, class_1713.class);
		click.setAccessible(true);
		// Sends the slot's id with button 0 and the field_7790 action, the same pair used for both
		// the pickup and the placement step.
		click.invoke(screen, slot, slot.field_7874, 0, class_1713.field_7790);
	}

public static void tick(class_310 mc) {
	try {
		ticks++;
		// The setup runs on the server and gives the player two unlocked rows and 64 coal in
		// expanded slot 0.
		if (ticks == 30) mc.method_1576().execute(() -> {
			class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			player.method_7336(class_1934.field_9220);
			player.method_31548().method_5448();
			ExpandedInventory.setRows(player, 2);
			ExpandedInventory.set(player, 0, new class_1799(class_1802.field_8797, 64));
			player.field_7498.method_7623();
			// Set last, so ready means every setup call above has finished.
			ready = true;
		});
		if (ticks == 70) {
			// If setup has not finished, no screen is created, and the later steps guarded by
			// screen != null do nothing.
			if (!ready) return;
			screen = new class_481(mc.field_1724, mc.field_1724.field_3944.method_45735(), false);
			mc.method_1507(screen);
			check(((class_481.class_483) screen.method_17577()).field_7761.size() == 54,
					"Creative catalog must have exactly 54 slots");
			tab(class_7706.method_47341().stream().filter(t -> t.method_47312() == class_1761.class_7916.field_41053).findFirst().orElseThrow());
			List<class_1735> slots = extras();
			check(slots.size() == 27, "Missing extra wrappers");
			for (int i = 0; i < 27; i++) {
				// Wrappers form a 9-wide grid with an 18-pixel pitch: i = 0 gives (9, 153), i = 10
				// gives (27, 171), and i = 26 gives (153, 189).
				check(slots.get(i).field_7873 == 9 + i % 9 * 18 && slots.get(i).field_7872 == 153 + i / 9 * 18, "Bad extra slot position " + i);
				// Relational < binds tighter than ==, so slot activity must equal i < 18: the two
				// unlocked rows of nine are active and the third row is not.
				check(slots.get(i).method_7682() == i < 18, "Locked rows active");
			}
			check(slots.getFirst().method_7677().method_7947() == 64, "Missing coal");
			// The coal in expanded slot 0 must not also show up in hotbar slots 0 to 8 of the
			// client player.
			for (int i = 0; i < 9; i++) check(mc.field_1724.method_31548().method_5438(i).method_7960(), "Ghost coal in hotbar");
		}
		if (ticks == 80) class_318.method_22690(mc.field_1697, "creative-inventory-319.png", mc.method_1522(), __ -> {});
		if (ticks == 90 && screen != null) {
			click(extras().getFirst());
			// After the click, the menu's carried stack must hold all 64 coal.
			check(((class_481.class_483) screen.method_17577()).method_34255().method_7947() == 64, "Cannot pick up coal");
		}
		if (ticks == 105) mc.method_1576().execute(() -> {
			class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			// Runs 15 ticks after the click, giving the pickup time to reach the server.
			check(ExpandedInventory.get(player, 0).method_7960(), "Pickup not synced");
		});
		// With the coal still carried, clicking the second wrapper places it into expanded slot 1,
		// which is checked at tick 130.
		if (ticks == 115 && screen != null) click(extras().get(1));
		if (ticks == 130) mc.method_1576().execute(() -> {
			class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			check(ExpandedInventory.get(player, 1).method_7947() == 64, "Placement not synced");
			// Index 20 falls in the third row, which stays locked because only 2 rows (18 slots)
			// were granted.
			new CreativeExpandedSlotPayload(20, new class_1799(class_1802.field_8477)).handle(player);
			check(ExpandedInventory.getAll(player).get(20).method_7960(), "Locked slot accepted");
			System.out.println("CREATIVE_INVENTORY_QA: layout, no hotbar ghosts, pickup and placement server sync, locked slots PASS");
		});
		if (ticks == 140 && screen != null) {
			tab(class_7706.method_47341().stream().filter(t -> t.method_47312() == class_1761.class_7916.field_41055).findFirst().orElseThrow());
			for (class_364 child : screen.method_25396()) if (child instanceof class_342 box)
				check(box.method_46427() == (screen.field_22790 - 136) / 2 + 6, "Search field did not follow tab layout");
			check(((class_481.class_483) screen.method_17577()).field_7761.size() == 54, "Catalog slots corrupted after tab switch");
			// Returns to the same tab category opened at tick 74, so the wrapper checks below
			// compare like with like.
			tab(class_7706.method_47341().stream().filter(t -> t.method_47312() == class_1761.class_7916.field_41053).findFirst().orElseThrow());
			check(extras().get(1).method_7677().method_7947() == 64, "Items lost after tab switch");
			check(extras().getFirst().field_7873 == 9 && extras().getFirst().field_7872 == 153, "Layout changed after tab switch");
			System.out.println("CREATIVE_INVENTORY_QA: tab switching PASS");
		}
		if (ticks == 155) mc.method_1592();
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
}
}
