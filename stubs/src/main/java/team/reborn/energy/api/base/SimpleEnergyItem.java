// Stand-in for Team Reborn Energy: an item whose stacks store energy in ENERGY_COMPONENT.
package team.reborn.energy.api.base;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1799;
import team.reborn.energy.api.EnergyStorage;

public interface SimpleEnergyItem {
	long getEnergyCapacity(class_1799 stack);

	long getEnergyMaxInput(class_1799 stack);

	long getEnergyMaxOutput(class_1799 stack);

	default long getStoredEnergy(class_1799 stack) { return getStoredEnergyUnchecked(stack); }

	default void setStoredEnergy(class_1799 stack, long newAmount) { setStoredEnergyUnchecked(stack, newAmount); }

	static long getStoredEnergyUnchecked(class_1799 stack) {
		Long stored = stack.method_57824(EnergyStorage.ENERGY_COMPONENT);
		return stored == null ? 0 : stored;
	}

	static void setStoredEnergyUnchecked(class_1799 stack, long newAmount) {
		if (newAmount == 0) stack.method_57381(EnergyStorage.ENERGY_COMPONENT);
		else stack.method_57379(EnergyStorage.ENERGY_COMPONENT, newAmount);
	}

	/**
	 * Energy of the context's stack (one item of it). Changing it exchanges that item for a copy
	 * holding the new amount, so an aborted transaction leaves the stack as it was.
	 */
	static EnergyStorage createStorage(ContainerItemContext ctx, long capacity, long maxInsert, long maxExtract) {
		// Acts on one item, with capacity not scaled by stack size, unlike the library, which
		// spreads amounts over every item of the stack and multiplies by the count.
		return new EnergyStorage() {
			@Override public boolean supportsInsertion() { return maxInsert > 0; }
			@Override public boolean supportsExtraction() { return maxExtract > 0; }

			// A negative maxAmount is not rejected here, while the library throws.
			@Override
			public long insert(long maxAmount, TransactionContext transaction) {
				long stored = getAmount();
				long inserted = Math.min(maxInsert, Math.min(maxAmount, capacity - stored));
				return inserted > 0 && setEnergy(stored + inserted, transaction) ? inserted : 0;
			}

			@Override
			public long extract(long maxAmount, TransactionContext transaction) {
				long stored = getAmount();
				long extracted = Math.min(maxExtract, Math.min(maxAmount, stored));
				return extracted > 0 && setEnergy(stored - extracted, transaction) ? extracted : 0;
			}

			@Override
			public long getAmount() {
				return ctx.getAmount() <= 0 ? 0 : getStoredEnergyUnchecked(ctx.getItemVariant().toStack());
			}

			@Override public long getCapacity() { return capacity; }

			private boolean setEnergy(long newAmount, TransactionContext transaction) {
				if (ctx.getAmount() <= 0) return false;
				class_1799 changed = ctx.getItemVariant().toStack();
				setStoredEnergyUnchecked(changed, newAmount);
				return ctx.exchange(ItemVariant.of(changed), 1, transaction) == 1;
			}
		};
	}
}
