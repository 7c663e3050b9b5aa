/*
 * Presents the player's single companion slot as a container with no storage of its own. Reads go
 * through CompanionSystems.get, and writes replace the ITEM attachment with a one-item copy or
 * empty. Only the owning player may use it, and only companion items are accepted.
 */
package se.obdeza.pet;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * One-slot container that proxies reads and writes to the player's companion attachment.
 */
public final class CompanionSlotContainer implements class_1263 {
	private final class_1657 player;

	public CompanionSlotContainer(class_1657 player) {
		this.player = player;
	}

	@Override
	public int method_5439() {
		return 1;
	}

	@Override
	public boolean method_5442() {
		return method_5438(0).method_7960();
	}

	@Override
	public class_1799 method_5438(int slot) {
		return slot == 0 ? CompanionSystems.get(player) : class_1799.field_8037;
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		class_1799 stack = method_5438(slot);
		// The slot holds at most one item, so any positive amount empties it. Zero, a negative
		// amount or an empty slot returns empty and changes nothing.
		if (amount <= 0 || stack.method_7960()) return class_1799.field_8037;
		method_5447(slot, class_1799.field_8037);
		return stack.method_46651(1);
	}

	@Override
	public class_1799 method_5441(int slot) {
		return method_5434(slot, 1);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		// Writes to any slot but 0 are ignored; a stack of several items is stored as a
		// single-item copy.
		if (slot == 0) player.setAttached(CompanionSystems.ITEM, stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1));
	}

	@Override
	public void method_5431() {
	}

	@Override
	public boolean method_5443(class_1657 other) {
		return player == other;
	}

	@Override
	public void method_5448() {
		method_5447(0, class_1799.field_8037);
	}

	@Override
	public boolean method_5437(int slot, class_1799 stack) {
		return slot == 0 && CompanionSystems.isCompanion(stack);
	}
}
