/*
 * Builds disk upgrade recipes: the disk at tier t in ObdezaContent.STORAGE_DISKS upgrades to the
 * entry at t + 1. forTier reads column t of fixed cost tables, always includes logs and tomatoes,
 * and adds other costs only when nonzero. It takes 200 + 100·t ticks.
 */
package se.obdeza.storage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3489;

import se.obdeza.content.ObdezaContent;

public final class DiskUpgradeRecipes {
	/**
	 * With `logs` true, a cost matches any stack in item tag class_3489.field_15539; otherwise it
	 * needs the exact `icon` item.
	 */
	public record Cost(String name, class_1792 icon, int count, boolean logs) {
		public boolean matches(class_1799 stack) {
			return logs ? stack.method_31573(class_3489.field_15539) : stack.method_31574(icon);
		}

		public class_1799 display() {
			return new class_1799(icon);
		}
	}

	public record Recipe(int tier, List<Cost> costs, int ticks) {
		public class_1799 output() {
			return new class_1799(ObdezaContent.STORAGE_DISKS.get(tier + 1));
		}
	}

	private static Cost cost(class_1792 item, int count) {
		return new Cost(item.method_7848().getString(), item, count, false);
	}

	/**
	 * Returns -1 for anything that is not a storage disk.
	 */
	public static int tier(class_1799 stack) {
		return ObdezaContent.STORAGE_DISKS.indexOf(stack.method_7909());
	}

	/**
	 * Tiers 0–7 match the eight columns. Tier 2 gives logs 1000, stone 1000, tomatoes 2000,
	 * lettuce 2000, iron 64, red 128 and alloy 8, taking 400 ticks.
	 */
	public static Recipe forTier(int tier) {
		if (tier < 0 || tier >= 8) {
			return null;
		}
		int[] logs = {500, 1000, 1000, 2000, 3000, 4000, 20000, 50000};
		int[] stone = {0, 500, 1000, 2000, 2000, 4000, 20000, 50000};
		int[] tomatoes = {500, 1000, 2000, 2000, 3000, 4000, 10000, 25000};
		int[] lettuce = {0, 500, 2000, 2000, 3000, 4000, 10000, 25000};
		int[] wheat = {0, 0, 0, 2000, 3000, 4000, 10000, 25000};
		int[] carrots = {0, 0, 0, 0, 0, 0, 10000, 25000};
		int[] iron = {0, 32, 64, 128, 256, 500, 1500, 4000};
		int[] red = {0, 64, 128, 256, 512, 1000, 4000, 10000};
		int[] alloy = {0, 0, 8, 16, 32, 64, 192, 512};
		int[] sun = {0, 0, 0, 4, 8, 16, 48, 128};
		int[] gem = {0, 0, 0, 0, 4, 8, 24, 64};
		int[] stars = {0, 0, 0, 0, 0, 1, 2, 4};
		var costs = new ArrayList<Cost>();
		costs.add(new Cost("Logs (any type)", class_1802.field_8583, logs[tier], true));
		if (stone[tier] > 0) {
			costs.add(cost(class_1802.field_20412, stone[tier]));
		}
		costs.add(cost(ObdezaContent.INFECTED_TOMATO, tomatoes[tier]));
		if (lettuce[tier] > 0) {
			costs.add(cost(ObdezaContent.LETTUCE, lettuce[tier]));
		}
		if (wheat[tier] > 0) {
			costs.add(cost(class_1802.field_8861, wheat[tier]));
		}
		if (carrots[tier] > 0) {
			costs.add(cost(class_1802.field_8179, carrots[tier]));
		}
		if (iron[tier] > 0) {
			costs.add(cost(class_1802.field_8620, iron[tier]));
		}
		if (red[tier] > 0) {
			costs.add(cost(class_1802.field_8725, red[tier]));
		}
		if (alloy[tier] > 0) {
			costs.add(cost(ObdezaContent.OBDEZA_ALLOY, alloy[tier]));
		}
		if (sun[tier] > 0) {
			costs.add(cost(ObdezaContent.SUN_ALLOY, sun[tier]));
		}
		if (gem[tier] > 0) {
			costs.add(cost(ObdezaContent.RED_DIAMOND, gem[tier]));
		}
		if (stars[tier] > 0) {
			costs.add(cost(class_1802.field_8137, stars[tier]));
		}
		// Cost order matters, because supplied(index) and the menu's synced slots refer to costs
		// by position.
		return new Recipe(tier, List.copyOf(costs), 200 + tier * 100);
	}
}
