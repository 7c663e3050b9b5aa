/*
 * Exposes the Flight Ring attachment as a one-slot class_1263 with no local state. Reads go to
 * FlightRingSystems.get and writes go straight to setAttached on ITEM, which is why method_5431
 * has nothing to do. Slot indexes other than 0 read as field_8037 and ignore writes.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/** Single-slot container backed by the player's Flight Ring attachment. */
public final class FlightRingSlotContainer implements class_1263 {
	private final class_1657 player;

	public FlightRingSlotContainer(class_1657 player) {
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
		return slot == 0 ? FlightRingSystems.get(player) : class_1799.field_8037;
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		// amount is ignored, so any removal takes the whole slot.
		return method_5441(slot);
	}

	@Override
	public class_1799 method_5441(int slot) {
		if (slot != 0) {
			return class_1799.field_8037;
		}
		class_1799 old = method_5438(0);
		method_5447(0, class_1799.field_8037);
		return old;
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		// Stacks that neither pass method_7960 nor isRing are dropped without effect. A ring is
		// stored as stack.method_46651(1), not as the passed object.
		if (slot == 0 && (stack.method_7960() || FlightRingSystems.isRing(stack))) {
			player.setAttached(FlightRingSystems.ITEM, stack.method_7960() ? class_1799.field_8037 : stack.method_46651(1));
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
		return slot == 0 && FlightRingSystems.isRing(stack);
	}
}
