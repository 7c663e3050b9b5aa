// Stand-in for Fabric API (transfer): where an item stack lives, so APIs found on it can change it
// by exchanging the stack in that slot.
package net.fabricmc.fabric.api.transfer.v1.context;

import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleVariantStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1799;
import org.jetbrains.annotations.Nullable;

public interface ContainerItemContext {
	SingleSlotStorage<ItemVariant> getMainSlot();

	default ItemVariant getItemVariant() { return getMainSlot().getResource(); }

	default long getAmount() { return getMainSlot().getAmount(); }

	/** Finds the API on the current stack, with this context. */
	default <A> @Nullable A find(ItemApiLookup<A, ContainerItemContext> lookup) {
		return lookup.find(getItemVariant().toStack((int) Math.max(1, getAmount())), this);
	}

	default long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
		return getMainSlot().insert(resource, maxAmount, transaction);
	}

	default long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
		return getMainSlot().extract(resource, maxAmount, transaction);
	}

	/** Replaces up to maxAmount of the current variant by newVariant; returns how many were replaced. */
	default long exchange(ItemVariant newVariant, long maxAmount, TransactionContext transaction) {
		try (Transaction nested = transaction.openNested()) {
			long extracted = extract(getItemVariant(), maxAmount, nested);
			if (extracted > 0 && insert(newVariant, extracted, nested) == extracted) {
				nested.commit();
				return extracted;
			}
		}
		return 0;
	}

	static ContainerItemContext ofSingleSlot(SingleSlotStorage<ItemVariant> slot) {
		return () -> slot;
	}

	/** A context over a private copy of the stack: changes made through it are not kept anywhere. */
	static ContainerItemContext withConstant(class_1799 stack) {
		SingleVariantStorage<ItemVariant> slot = new SingleVariantStorage<>() {
			@Override protected ItemVariant getBlankVariant() { return ItemVariant.blank(); }
			@Override protected long getCapacity(ItemVariant variant) { return Long.MAX_VALUE; }
		};
		slot.variant = ItemVariant.of(stack);
		slot.amount = stack.method_7960() ? 0 : stack.method_7947();
		return () -> slot;
	}
}
