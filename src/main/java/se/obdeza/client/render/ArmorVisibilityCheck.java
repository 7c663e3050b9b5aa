/*
 * Equips four armor items into ArmorVisibility.SLOTS on the first listed player and records its
 * method_6096 value. It then toggles all four visibility indices from the client and checks three
 * things: the HIDDEN attachment reads 15, every slot still holds an item, and that value is
 * unchanged. Stages fire on exact counts of tick calls held in the static ticks field.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3222;
import net.minecraft.class_490;

import se.obdeza.gameplay.ArmorVisibility;

@Environment(EnvType.CLIENT)
public final class ArmorVisibilityCheck {
	private static int ticks;
	private static double armor;

	public static void tick(class_310 mc) {
		ticks++;
		if (ticks == 30) mc.method_1576().execute(() -> {
			class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
			class_1792[] items = {class_1802.field_8862, class_1802.field_8678, class_1802.field_8416, class_1802.field_8753};
			// items[i] goes into SLOTS[i], so both arrays need four entries in matching order.
			for (int i = 0; i < 4; i++) p.method_5673(ArmorVisibility.SLOTS[i], new class_1799(items[i]));
		});
		// Recorded twenty ticks after equipping, so the value reflects the new gear.
		if (ticks == 50) mc.method_1576().execute(() -> armor = mc.method_1576().method_3760().method_14571().getFirst().method_6096());
		if (ticks == 60) {
			mc.method_1507(new class_490(mc.field_1724));
			for (int i = 0; i < 4; i++) ClientPlayNetworking.send(new ArmorVisibility.Toggle(i));
		}
		if (ticks == 85) {
			if (mc.field_1724.getAttachedOrElse(ArmorVisibility.HIDDEN, 0) != 15) throw new AssertionError("Visibility sync failed");
			for (class_1304 slot : ArmorVisibility.SLOTS) if (mc.field_1724.method_6118(slot).method_7960()) throw new AssertionError("Armor removed");
			class_318.method_22690(mc.field_1697, "armor-hidden-284.png", mc.method_1522(), result -> {});
			mc.method_1576().execute(() -> {
				class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
				// Exact comparison against the tick 50 value, so any change, even a fractional
				// one, fails.
				if (p.method_6096() != armor) throw new AssertionError("Protection changed");
				System.out.println("ARMOR_VISIBILITY_QA: all four toggles synchronized, items equipped, protection unchanged PASS");
			});
		}
		if (ticks == 105) mc.method_1592();
	}
}
