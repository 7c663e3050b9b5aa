// Stand-in for Fabric API (transfer): one variant with an amount, bounded by getCapacity(variant);
// changes are undone by an aborted transaction.
package net.fabricmc.fabric.api.transfer.v1.storage.base;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;

public abstract class SingleVariantStorage<T extends TransferVariant<?>> extends SnapshotParticipant<ResourceAmount<T>> implements SingleSlotStorage<T> {
	public T variant = getBlankVariant();
	public long amount = 0;

	protected abstract T getBlankVariant();

	protected abstract long getCapacity(T variant);

	protected boolean canInsert(T variant) { return true; }

	protected boolean canExtract(T variant) { return true; }

	@Override
	public long insert(T insertedVariant, long maxAmount, TransactionContext transaction) {
		// A blank variant or a negative maxAmount gives 0 here; Fabric API throws for both, and
		// only a zero amount returns 0 quietly.
		if (insertedVariant.isBlank() || maxAmount <= 0 || !canInsert(insertedVariant)) return 0;
		if (!variant.isBlank() && !variant.equals(insertedVariant)) return 0;
		long inserted = Math.min(maxAmount, getCapacity(insertedVariant) - amount);
		if (inserted <= 0) return 0;
		updateSnapshots(transaction);
		if (variant.isBlank()) {
			variant = insertedVariant;
			amount = inserted;
		} else {
			amount += inserted;
		}
		return inserted;
	}

	@Override
	public long extract(T extractedVariant, long maxAmount, TransactionContext transaction) {
		// As in insert, blank or negative input returns 0 here where Fabric API throws.
		if (extractedVariant.isBlank() || maxAmount <= 0 || !extractedVariant.equals(variant) || !canExtract(extractedVariant)) return 0;
		long extracted = Math.min(maxAmount, amount);
		if (extracted <= 0) return 0;
		updateSnapshots(transaction);
		amount -= extracted;
		if (amount == 0) variant = getBlankVariant();
		return extracted;
	}

	@Override public boolean isResourceBlank() { return variant.isBlank(); }
	@Override public T getResource() { return variant; }
	@Override public long getAmount() { return amount; }
	@Override public long getCapacity() { return getCapacity(variant); }

	@Override protected ResourceAmount<T> createSnapshot() { return new ResourceAmount<>(variant, amount); }

	@Override
	protected void readSnapshot(ResourceAmount<T> snapshot) {
		variant = snapshot.resource();
		amount = snapshot.amount();
	}
}
