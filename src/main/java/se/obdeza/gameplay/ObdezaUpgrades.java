/*
 * Reads and applies item upgrade levels kept in the UPGRADE_LEVEL component, and derives success
 * chances and combat bonuses from them. preview makes a one-item copy at the next level. Its
 * attribute modifiers are rebuilt by armorModifiers or swordModifiers: each removes the mod's own
 * gem entries, restores the item's default entries that are missing, and appends fresh gem entries
 * for the new level. The repair methods run the same rebuild on the held sword and on armor in
 * inventory and equipment slots. They write a copy back only when the rebuilt modifiers differ.
 */
package se.obdeza.gameplay;

import java.util.ArrayList;
import java.util.Locale;

import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1829;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

import se.obdeza.Obdeza;
import se.obdeza.content.ObdezaContent;

public final class ObdezaUpgrades {
	private ObdezaUpgrades() {}

	/**
	 * True only for the listed item kinds or specific items, and only while the current level is
	 * below maxLevel. preview relies on this to return an empty stack.
	 */
	public static boolean eligible(class_1799 s) {
		return (s.method_7909() instanceof class_1738 || s.method_7909() instanceof class_1829
				|| s.method_7909() instanceof class_1743
				|| s.method_7909() instanceof class_1810
				|| s.method_31574(ObdezaContent.OBDEZA_SHOULDER_GUARDS)
				|| s.method_31574(ObdezaContent.COMBUSTION_ENGINE.method_8389())
				|| s.method_31574(ObdezaContent.OBDEZA_BATTERY.method_8389())) && level(s)
				< maxLevel(s);
	}

	/**
	 * Maximum upgrade level for a stack: 20 for the Frost Revenant Skull, 10 for everything else.
	 */
	public static int maxLevel(class_1799 s) {
		return s.method_31574(ObdezaContent.FROST_REVENANT_SKULL) ? 20 : 10;
	}

	/**
	 * Stacks without the component count as level 0.
	 */
	public static int level(class_1799 s) {
		return s.method_57825(ObdezaContent.UPGRADE_LEVEL, 0);
	}

	/**
	 * Success chance (0–100) of leveling from the current level to the next. Standard
	 * upgrades follow `100 - 10 * level`; the Frost Revenant Skull uses its own curve.
	 */
	public static int chanceForNext(class_1799 s) {
		if (s.method_31574(ObdezaContent.FROST_REVENANT_SKULL)) {
			return frostSkullChanceForNextLevel(level(s));
		}
		// Example: level 3 gives 70. Level 9 gives 10, the last step, since eligible rejects level
		// 10.
		return 100 - level(s) * 10;
	}

	/**
	 * Per-level chance curve for the Frost Revenant Skull, never below 1.
	 */
	public static int frostSkullChanceForNextLevel(int currentLevel) {
		// Example: from level 0 (next 1) the chance is 100, from 9 (next 10) it is 10, next 11 is
		// also 10, next 12 is 9, and next 20 or more is clamped to 1.
		int next = currentLevel + 1;
		if (next <= 10) return 110 - next * 10;
		if (next == 11) return 10;
		return Math.max(1, 21 - next);
	}

	public static class_1799 preview(class_1799 base) {
		if (!eligible(base)) return class_1799.field_8037;
		// Works on a one-item copy, so the base stack keeps its count and components. Falls back
		// to the item's default modifiers when the stack has none stored.
		class_1799 out = base.method_46651(1);
		int next = level(base) + 1;
		out.method_57379(ObdezaContent.UPGRADE_LEVEL, next);
		out.method_57379(class_9334.field_49641, true);
		class_9285 mods = base.method_57825(class_9334.field_49636, base.method_7909()
				.method_7844());
		if (base.method_7909() instanceof class_1738 armor) {
			mods = armorModifiers(mods, armor, next);
		} else if (base.method_7909() instanceof class_1829 sword) {
			mods = swordModifiers(mods, sword, next);
		} else if (base.method_7909() instanceof class_1810) {
			// Pickaxes gain 0.05 per level under gem_pickaxe_speed, e.g. 0.25 at level 5. Items
			// other than armor, swords and class_1810 get only the level and the field_49641 flag.
			mods = mods.method_57484(class_5134.field_49076, new class_1322(Obdeza.id("gem_pickaxe_speed"), next * 0.05, class_1322.class_1323.field_6331), class_9274.field_49217);
		}
		out.method_57379(class_9334.field_49636, mods);
		return out;
	}

	private static class_9285 armorModifiers(class_9285 existing, class_1738 armor, int upgrade) {
		// Drops entries in the obdeza namespace named gem_armor or gem_health, or starting with
		// gem_armor_ or gem_health_. Entries from other namespaces and other obdeza paths are
		// kept.
		ArrayList<class_9285.class_9287> kept = new ArrayList<>(
				existing.comp_2393().stream().filter(existingEntry -> {
					class_2960 id = existingEntry.comp_2396().comp_2447();
					return !id.method_12836().equals("obdeza") || (!id.method_12832().equals("gem_armor") && !id.method_12832().equals("gem_health") && !id.method_12832().startsWith("gem_armor_") && !id.method_12832().startsWith("gem_health_"));
				}).toList()
		);
		// A default entry is re-added only if no kept entry has the same attribute and the same
		// identifier, so defaults are never doubled.
		for (class_9285.class_9287 entry : armor.method_7844().comp_2393()) {
			if (kept.stream().noneMatch(other -> other.comp_2395().equals(entry.comp_2395())
					&& other.comp_2396().comp_2447().equals(entry.comp_2396().comp_2447()))) {
				kept.add(entry);
			}
		}
		class_9285 result = new class_9285(kept, existing.comp_2394());
		// Level 0 or below restores the defaults without gem bonuses.
		if (upgrade <= 0) return result;
		class_1304 slot = armor.method_48398().method_48399();
		String suffix = slot.name().toLowerCase(Locale.ROOT);
		class_9274 group = class_9274.method_59524(slot);
		// The identifiers end with the lowercased slot name, so each armor slot gets its own
		// entries. Example: upgrade 4 adds 1.0 to field_23724 and 2.0 to field_23716.
		return result.method_57484(class_5134.field_23724, new class_1322(Obdeza.id("gem_armor_" + suffix), upgrade * .25, class_1322.class_1323.field_6328), group)
				.method_57484(class_5134.field_23716, new class_1322(Obdeza.id("gem_health_" + suffix), upgrade * .5, class_1322.class_1323.field_6328), group);
	}

	private static class_9285 swordModifiers(class_9285 existing, class_1829 sword, int upgrade) {
		// Removes only gem_attack. Defaults are read from a fresh stack of the sword, falling back
		// to class_9285.field_49326.
		ArrayList<class_9285.class_9287> kept = new ArrayList<>(
				existing.comp_2393().stream().filter(existingEntry -> !existingEntry.comp_2396().comp_2447().equals(Obdeza.id("gem_attack"))).toList()
		);
		// Re-add the base sword's default modifiers that are missing from the kept list.
		for (class_9285.class_9287 entry : new class_1799(sword).method_57825(class_9334.field_49636,
				class_9285.field_49326).comp_2393()) {
			if (kept.stream().noneMatch(other -> other.comp_2395().equals(entry.comp_2395())
					&& other.comp_2396().comp_2447().equals(entry.comp_2396().comp_2447()))) {
				kept.add(entry);
			}
		}
		class_9285 result = new class_9285(kept, existing.comp_2394());
		// Adds 0.75 per level, e.g. 3.0 at level 4. There is no early return for level 0, but both
		// callers pass levels of 1 or more.
		return result.method_57484(class_5134.field_23721, new class_1322(Obdeza.id("gem_attack"), upgrade * .75, class_1322.class_1323.field_6328), class_9274.field_49217);
	}

	public static int iceChance(class_1799 sword) {
		int upgrade = level(sword);
		// Example: level 5 gives 10, level 10 gives 30. Levels below 5 and non-sword items give 0.
		return sword.method_7909() instanceof class_1829 && upgrade >= 5 ? 10 + (upgrade - 5) * 4 : 0;
	}

	public static int lootingBonus(class_1799 sword) {
		int upgrade = level(sword);
		// Levels 5 to 9 give 1 and level 10 or more gives 2. Non-sword items give 0.
		return sword.method_7909() instanceof class_1829 ? upgrade >= 10 ? 2 : upgrade >= 5 ? 1 : 0 : 0;
	}

	/**
	 * Re-applies the upgrade's attribute modifiers to the sword held in the player's main hand
	 * when the stored modifiers no longer match.
	 */
	public static void repairHeldSword(class_3222 player) {
		class_1799 sword = player.method_6047();
		if (!(sword.method_7909() instanceof class_1829 item) || level(sword) <= 0) return;
		class_9285 current = sword.method_57825(class_9334.field_49636, item.method_7844());
		class_9285 fixed = swordModifiers(current, item, level(sword));
		// A copy is written back only on a mismatch, so an already correct sword leaves the slot
		// untouched.
		if (!current.equals(fixed)) {
			class_1799 updated = sword.method_7972();
			updated.method_57379(class_9334.field_49636, fixed);
			player.method_5673(class_1304.field_6173, updated);
		}
	}

	public static void repairEquippedArmor(class_3222 player) {
		// Walks every inventory slot by index, then the four equipment slots below. A stack
		// reached both ways is rebuilt twice, and the second pass finds no change.
		for (int i = 0; i < player.method_31548().method_5439(); i++) {
			class_1799 stack = player.method_31548().method_5438(i);
			if (!(stack.method_7909() instanceof class_1738 armor) || level(stack) <= 0) continue;
			class_9285 current = stack.method_57825(class_9334.field_49636, stack.method_7909().method_7844());
			class_9285 fixed = armorModifiers(current, armor, level(stack));
			if (!current.equals(fixed)) {
				class_1799 updated = stack.method_7972();
				updated.method_57379(class_9334.field_49636, fixed);
				player.method_31548().method_5447(i, updated);
			}
		}
		for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
			class_1799 stack = player.method_6118(slot);
			if (!(stack.method_7909() instanceof class_1738 armor) || level(stack) <= 0) continue;
			class_9285 current = stack.method_57825(class_9334.field_49636, stack.method_7909().method_7844());
			class_9285 fixed = armorModifiers(current, armor, level(stack));
			if (!current.equals(fixed)) {
				class_1799 updated = stack.method_7972();
				updated.method_57379(class_9334.field_49636, fixed);
				player.method_5673(slot, updated);
			}
		}
	}
}
