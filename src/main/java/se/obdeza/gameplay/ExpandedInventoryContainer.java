/*
 * Presents ExpandedInventory's slots as a class_1263 by keeping two arrays: live holds the stacks
 * handed to callers, and published holds snapshots of what the attachment last held. Reads through
 * method_5438 first adopt the attachment's stack when it fails method_7973 against the snapshot.
 * Writes edit live, then method_5431 passes each slot that differs from its snapshot to
 * ExpandedInventory.set.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Adapter presenting Obdeza's attachment-backed storage to vanilla recipe
 * and UI code as 27 ordinary container slots. Accesses synchronise with
 * the attachment when something else has changed it.
 */
public final class ExpandedInventoryContainer implements class_1263 {
	private final class_1657 owner;
	private final class_1799[] live = new class_1799[ExpandedInventory.SIZE];
	/**
	 * Filled with separate method_7972 results, so edits made inside a live stack still compare
	 * unequal here and get flushed.
	 */
	private final class_1799[] published = new class_1799[ExpandedInventory.SIZE];

	public ExpandedInventoryContainer(class_1657 owner) {
		this.owner = owner;
		for (int i = 0; i < live.length; i++) {
			live[i] = ExpandedInventory.get(owner, i);
			published[i] = live[i].method_7972();
		}
	}

	@Override
	public int method_5439() {
		return ExpandedInventory.SIZE;
	}

	@Override
	public boolean method_5442() {
		for (int i = 0; i < ExpandedInventory.SIZE; i++) {
			if (!method_5438(i).method_7960()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public class_1799 method_5438(int slot) {
		if (slot < 0 || slot >= live.length) {
			return class_1799.field_8037;
		}
		class_1799 saved = ExpandedInventory.get(owner, slot);
		// Compares against the snapshot rather than live, so local edits are not mistaken for
		// outside writes.
		if (!class_1799.method_7973(saved, published[slot])) {
			// The attachment was written outside this view; adopt that state.
			live[slot] = saved;
			published[slot] = saved.method_7972();
		}
		return live[slot];
	}

	@Override
	public class_1799 method_5434(int slot, int amount) {
		class_1799 stack = method_5438(slot);
		if (stack.method_7960()) {
			return class_1799.field_8037;
		}
		// Works on the live stack object itself; the following method_5431 is what writes the
		// change into the attachment.
		class_1799 removed = stack.method_7971(amount);
		method_5431();
		return removed;
	}

	@Override
	public class_1799 method_5441(int slot) {
		class_1799 stack = method_5438(slot);
		live[slot] = class_1799.field_8037;
		method_5431();
		return stack;
	}

	@Override
	public void method_5447(int slot, class_1799 stack) {
		// Empty input is kept as field_8037 and anything else as its method_7972, not as the
		// passed object.
		live[slot] = stack.method_7960() ? class_1799.field_8037 : stack.method_7972();
		method_5431();
	}

	@Override
	public void method_5431() {
		for (int i = 0; i < live.length; i++) {
			if (!class_1799.method_7973(live[i], published[i])) {
				ExpandedInventory.set(owner, i, live[i]);
				published[i] = live[i].method_7972();
			}
		}
	}

	@Override
	public boolean method_5443(class_1657 player) {
		return player == owner;
	}

	@Override
	public void method_5448() {
		// Clearing every live slot makes the flush write field_8037 into each slot whose snapshot
		// differed from it.
		for (int i = 0; i < live.length; i++) {
			live[i] = class_1799.field_8037;
		}
		method_5431();
	}
}
