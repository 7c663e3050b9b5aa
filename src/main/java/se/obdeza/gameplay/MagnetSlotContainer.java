/*
 * Wraps a player's magnet attachment as a one-slot container for menu slots, mirroring the lantern
 * container. Reads come from MagnetSystems.get. Writes store a single-item copy, so the slot holds
 * one item at most. Only stacks that MagnetSystems.isMagnet accepts may be placed, and only the
 * owning player is valid.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class MagnetSlotContainer implements class_1263 {
	private final class_1657 player;

	public MagnetSlotContainer(class_1657 player) {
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
		// Any index but 0 returns empty instead of failing.
		return slot == 0 ? MagnetSystems.get(player) : class_1799.field_8037;
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		class_1799 old = method_5438(slot);
		if (old.method_7960()) {
			return class_1799.field_8037;
		}
		method_5447(slot, class_1799.field_8037);
		// Whatever amount is asked for, the slot empties and a one-item copy of the previous stack
		// comes back.
		return old.method_46651(1);
	}

	@Override
	public class_1799 method_5441(int slot) {
		return method_5434(slot, 1);
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		if (slot == 0) {
			// A one-count copy is stored, so the caller's stack stays separate from the
			// attachment.
			player.setAttached(MagnetSystems.ITEM, stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1));
		}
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
		return slot == 0 && MagnetSystems.isMagnet(stack);
	}
}
