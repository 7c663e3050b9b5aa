package se.obdeza.gameplay;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

/**
 * Finds a grindstone input pairing an enchanted item with a plain book, in
 * either slot order, together with the item's enchantments.
 */
public final class GrindstoneTransfer {
	private GrindstoneTransfer() {
	}

	/**
	 * Tries slot 0 as the item and slot 1 as the book, then the reverse. The first match wins, and
	 * null means neither order fits.
	 */
	public static Transfer find(class_1263 input) {
		for (int itemSlot = 0; itemSlot < 2; itemSlot++) {
			int bookSlot = 1 - itemSlot;
			class_1799 item = input.method_5438(itemSlot);
			class_1799 book = input.method_5438(bookSlot);
			class_9304 enchantments = item.method_57825(
					class_9334.field_49633, class_9304.field_49385);
			// Items of field_8598 never count as the enchanted side.
			if (!item.method_7960() && !item.method_31574(class_1802.field_8598) && book.method_31574(class_1802.field_8529)
					&& !enchantments.method_57543()) {
				return new Transfer(itemSlot, bookSlot, enchantments);
			}
		}
		return null;
	}

	public record Transfer(int itemSlot, int bookSlot, class_9304 enchantments) {
	}
}
