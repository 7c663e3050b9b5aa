/*
 * Runs a fixed, tick-counted sequence of armor upgrade assertions. On the first call it checks two
 * single helmets directly on item stacks. After that it clears the first listed player's slots and
 * reads a baseline, then equips +1, legacy-form and +10 sets of the four ITEMS pieces, comparing
 * armor and the method_6063 health value against that baseline. Each player change is queued
 * through mc.method_1576().execute and checked 25 to 30 ticks later, so every step sees the
 * previous one applied. The static ticks, baseArmor and baseHealth fields carry state across
 * calls, so the sequence runs once per process.
 */
package se.obdeza.client.render;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3222;
import net.minecraft.class_490;
import net.minecraft.class_5134;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ObdezaUpgrades;
import se.obdeza.gameplay.ArmorVisibility;

@Environment(EnvType.CLIENT)
public final class ArmorUpgradeCheck {
	/**
	 * Counts calls to tick. Each stage fires on one exact count, so stage timing is measured in
	 * calls, not in game time.
	 */
	private static int ticks;
	/**
	 * Armor value read at tick 45 with all four SLOTS empty. Every later armor check is relative
	 * to it.
	 */
	private static double baseArmor;
	/**
	 * Health value read in the same task as baseArmor, and used the same way by every later health
	 * check.
	 */
	private static double baseHealth;

	/**
	 * ITEMS[i] is always equipped into SLOTS[i], so both arrays must keep four entries in matching
	 * order.
	 */
	private static final class_1792[] ITEMS = {
			ObdezaContent.OBDEZA_HELMET,
			ObdezaContent.OBDEZA_CHESTPLATE,
			ObdezaContent.OBDEZA_LEGGINGS,
			ObdezaContent.OBDEZA_BOOTS};

	private static final class_1304[] SLOTS = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

	/**
	 * Compares doubles with an absolute tolerance of 0.0001, so 21.00005 against 21.0 passes but
	 * 21.001 fails. The message carries both values.
	 */
	private static void check(double actual, double expected, String what) {
		if (Math.abs(actual - expected) > 0.0001D) throw new AssertionError(what + ": " + actual + " expected " + expected);
	}

	/**
	 * Upgrades a fresh crown one preview at a time, requiring each step to raise the level by
	 * exactly one up to 10. It then checks the stored level, the two gem bonuses and that the
	 * crown stops being eligible.
	 */
	private static void verifyHollowKingCrown() {
		class_1799 crown = new class_1799(ObdezaContent.HOLLOW_KING_CROWN);
		if (!ObdezaUpgrades.eligible(crown)) throw new AssertionError("Hollow King's Crown cannot be upgraded");
		for (int level = 1; level <= 10; level++) {
			crown = ObdezaUpgrades.preview(crown);
			if (ObdezaUpgrades.level(crown) != level) throw new AssertionError("Crown upgrade skipped level " + level);
		}
		// Reads the level component with a default of 0, so a stack without it fails as 0 against
		// 10.
		check(crown.method_57825(ObdezaContent.UPGRADE_LEVEL, Integer.valueOf(0)), 10.0D, "Hollow King's Crown +10");
		// Sums only modifiers whose id is gem_armor_head, so the crown's own armor is excluded.
		// Several modifiers sharing that id would add together.
		double armor = crown.method_57825(class_9334.field_49636, class_9285.field_49326).comp_2393().stream()
				.filter(entry -> entry.comp_2396().comp_2447().equals(Obdeza.id("gem_armor_head"))).mapToDouble(entry -> entry.comp_2396().comp_2449()).sum();
		double health = crown.method_57825(class_9334.field_49636, class_9285.field_49326).comp_2393().stream()
				.filter(entry -> entry.comp_2396().comp_2447().equals(Obdeza.id("gem_health_head"))).mapToDouble(entry -> entry.comp_2396().comp_2449()).sum();
		check(armor, 2.5D, "Hollow King's Crown +10 armor bonus");
		check(health, 5.0D, "Hollow King's Crown +10 health bonus");
		// At +10 eligible must turn false; a crown that could go further fails here.
		if (ObdezaUpgrades.eligible(crown)) throw new AssertionError("Hollow King's Crown upgrades beyond +10");
	}

	/**
	 * Applies fourteen previews without level checks, then sums modifiers by attribute rather than
	 * by id. Each total therefore includes the skull's own stats plus every upgrade bonus, and the
	 * expected values hold only if upgrading keeps the base modifiers.
	 */
	private static void verifyFrostSkullKeepsBaseStats() {
		class_1738 helmet = (class_1738) ObdezaContent.FROST_REVENANT_SKULL;
		class_1799 skull = new class_1799(helmet);
		for (int level = 1; level <= 14; level++) skull = ObdezaUpgrades.preview(skull);
		List<class_9285.class_9287> modifiers = skull.method_57825(class_9334.field_49636, class_9285.field_49326).comp_2393();
		double armor = modifiers.stream().filter(entry -> entry.comp_2395().equals(class_5134.field_23724)).mapToDouble(entry -> entry.comp_2396().comp_2449()).sum();
		double toughness = modifiers.stream().filter(entry -> entry.comp_2395().equals(class_5134.field_23725)).mapToDouble(entry -> entry.comp_2396().comp_2449()).sum();
		double knockback = modifiers.stream().filter(entry -> entry.comp_2395().equals(class_5134.field_23718)).mapToDouble(entry -> entry.comp_2396().comp_2449()).sum();
		double health = modifiers.stream().filter(entry -> entry.comp_2395().equals(class_5134.field_23716)).mapToDouble(entry -> entry.comp_2396().comp_2449()).sum();
		check(armor, 11.5D, "Frost Revenant Skull +14 total armor");
		check(toughness, 6.0D, "Frost Revenant Skull +14 armor toughness");
		check(knockback, 0.25D, "Frost Revenant Skull +14 knockback resistance");
		check(health, 7.0D, "Frost Revenant Skull +14 bonus health");
	}

	/**
	 * Equips a +1 preview of each piece. With legacy set, every gem_armor_ and gem_health_
	 * modifier is dropped and replaced by one gem_armor of 0.25 and one gem_health of 0.5 in the
	 * piece's own slot group. Four pieces then carry 1.0 armor and 2.0 health under the older ids,
	 * and the tick 100 check expects the same totals as the current form.
	 */
	private static void equip(class_3222 player, boolean legacy) {
		for (int i = 0; i < 4; i++) {
			class_1799 upgraded = ObdezaUpgrades.preview(new class_1799(ITEMS[i]));
			if (legacy) {
				class_1738 armor = (class_1738) ITEMS[i];
				class_9274 slot = class_9274.method_59524(armor.method_48398().method_48399());
				class_9285 current = upgraded.method_57824(class_9334.field_49636);
				List<class_9285.class_9287> kept = current.comp_2393().stream()
						.filter(entry -> !entry.comp_2396().comp_2447().method_12832().startsWith("gem_armor_")
								&& !entry.comp_2396().comp_2447().method_12832().startsWith("gem_health_"))
						.toList();
				// The second component of the old modifier list is carried over unchanged while
				// the entries are replaced.
				upgraded.method_57379(class_9334.field_49636, new class_9285(kept, current.comp_2394())
						.method_57484(class_5134.field_23724, new class_1322(Obdeza.id("gem_armor"), 0.25D, class_1322.class_1323.field_6328), slot)
						.method_57484(class_5134.field_23716, new class_1322(Obdeza.id("gem_health"), 0.5D, class_1322.class_1323.field_6328), slot));
			}
			player.method_5673(SLOTS[i], upgraded);
		}
	}

	public static void tick(class_310 mc) {
		ticks++;
		if (ticks == 1) {
			verifyHollowKingCrown();
			verifyFrostSkullKeepsBaseStats();
		}
		if (ticks == 40) mc.method_1576().execute(() -> {
			class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
			// Slots are cleared here and the baseline is read on a later tick, after the entity tick
			// has dropped the cleared gear's modifiers, so gear already worn does not inflate it.
			for (class_1304 slot : SLOTS) p.method_5673(slot, class_1799.field_8037);
		});
		if (ticks == 45) mc.method_1576().execute(() -> {
			class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
			// Read after the clear at tick 40 and before equip in the same task, so the baseline
			// reflects no ITEMS at all.
			baseArmor = p.method_45325(class_5134.field_23724);
			baseHealth = p.method_6063();
			equip(p, false);
		});
		if (ticks == 70) mc.method_1576().execute(() -> {
			class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
			// A full +1 set must add 21 armor and 2 health over the baseline.
			check(p.method_45325(class_5134.field_23724), baseArmor + 21.0D, "four +1 armor upgrades");
			check(p.method_6063(), baseHealth + 2.0D, "four +1 health upgrades");
			// Swaps in legacy-form stacks; both totals must stay unchanged at tick 100.
			equip(p, true);
		});
		if (ticks == 100) mc.method_1576().execute(() -> {
			class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
			check(p.method_45325(class_5134.field_23724), baseArmor + 21.0D, "legacy armor migration");
			check(p.method_6063(), baseHealth + 2.0D, "legacy health migration");
			// Clearing all slots must return both values exactly to the baseline, which tick 125
			// checks.
			for (class_1304 slot : SLOTS) p.method_5673(slot, class_1799.field_8037);
		});
		if (ticks == 125) mc.method_1576().execute(() -> {
			class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
			check(p.method_45325(class_5134.field_23724), baseArmor, "armor removal");
			check(p.method_6063(), baseHealth, "health removal");
			// Each +10 stack is built by ten previews of a fresh stack.
			for (int i = 0; i < 4; i++) {
				class_1799 stack = new class_1799(ITEMS[i]);
				for (int level = 1; level <= 10; level++) stack = ObdezaUpgrades.preview(stack);
				p.method_5673(SLOTS[i], stack);
			}
		});
		if (ticks == 155) mc.method_1576().execute(() -> {
			class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
			// Against the +1 set, the +10 set adds 9 more armor (30 against 21) and 18 more health
			// (20 against 2) over four pieces.
			check(p.method_45325(class_5134.field_23724), baseArmor + 30.0D, "four +10 armor upgrades");
			check(p.method_6063(), baseHealth + 20.0D, "four +10 health upgrades");
			System.out.println("ARMOR_UPGRADE_QA: +1 and +10 full sets, old gear migration and removal PASS");
		});

		if (ticks == 160) {
			// Opens a class_490 screen for the local player and sends one Toggle for each index
			// from 0 to 3.
			mc.method_1507(new class_490(mc.field_1724));
			for (int i = 0; i < 4; i++) ClientPlayNetworking.send(new ArmorVisibility.Toggle(i));
		}
		if (ticks == 180) {
			// Twenty ticks later, the local player's HIDDEN attachment (default 0) must read 15.
			// Every slot must also still hold an item, so hiding does not unequip the armor.
			if (mc.field_1724.getAttachedOrElse(ArmorVisibility.HIDDEN, 0) != 15) throw new AssertionError("Armor visibility packet/sync");
			for (class_1304 slot : SLOTS) if (mc.field_1724.method_6118(slot).method_7960()) throw new AssertionError("Hidden armor removed");
			// The screenshot callback ignores its result.
			class_318.method_22690(mc.field_1697, "armor-hidden-284.png", mc.method_1522(), result -> {});
			mc.method_1576().execute(() -> {
				class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
				// Hidden gear must still give the full +10 totals.
				check(p.method_45325(class_5134.field_23724), baseArmor + 30.0D, "hidden armor protection");
				check(p.method_6063(), baseHealth + 20.0D, "hidden armor health");
				System.out.println("ARMOR_VISIBILITY_QA: packet sync, equipped items and unchanged armor/health PASS");
			});
		}
		// Called after the last scheduled check at tick 180.
		if (ticks == 200) mc.method_1592();
	}
}
