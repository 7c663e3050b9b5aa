/*
 * Replaces a grindstone menu's result slot so that, when GrindstoneTransfer.find recognises the
 * input contents, taking the result removes one item from the book slot and writes back an
 * enchantment-stripped copy of the item, instead of running the normal grindstone take logic.
 * Placing stacks here is always refused. Pickup permission comes from the wrapped vanilla slot,
 * and any input that find does not match falls back to that slot's own take handling.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3803;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public final class GrindstoneTransferResultSlot extends class_1735 {
	private final class_3803 menu;
	private final class_1735 vanillaSlot;
	private final class_1263 input;
	private final class_1263 result;

	public GrindstoneTransferResultSlot(class_3803 menu, class_1735 vanillaSlot, class_1263 input, class_1263 result) {
		// Uses index 0 of the result container and copies the wrapped slot's screen position, so
		// this slot sits exactly where the vanilla one was.
		super(result, 0, vanillaSlot.field_7873, vanillaSlot.field_7872);
		this.menu = menu;
		this.vanillaSlot = vanillaSlot;
		this.input = input;
		this.result = result;
	}

	@Override
	public boolean method_7680(class_1799 stack) {
		return false;
	}

	@Override
	public boolean method_7674(class_1657 player) {
		return vanillaSlot.method_7674(player);
	}

	@Override
	public void method_7667(class_1657 player, class_1799 taken) {
		GrindstoneTransfer.Transfer transfer = GrindstoneTransfer.find(input);
		if (transfer == null) {
			vanillaSlot.method_7667(player, taken);
			return;
		}
		// Edits a copy and writes it back with setItem, so the stack object held by the input
		// container is not changed in place.
		class_1799 stripped = input.method_5438(transfer.itemSlot()).method_7972();
		stripped.method_57379(class_9334.field_49633, class_9304.field_49385);
		stripped.method_57381(class_9334.field_49641);
		input.method_5447(transfer.itemSlot(), stripped);
		input.method_5434(transfer.bookSlot(), 1);
		// Clears the result container before the menu call below, so the next contents sent out no
		// longer show the old result.
		result.method_5447(0, class_1799.field_8037);
		menu.method_7623();
	}
}
