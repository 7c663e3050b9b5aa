// Stand-in for Fabric API (transfer): something resources can be inserted into and extracted
// from within a transaction; iterating gives its views.
package net.fabricmc.fabric.api.transfer.v1.storage;

import java.util.Iterator;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public interface Storage<T> extends Iterable<StorageView<T>> {
	default boolean supportsInsertion() { return true; }

	/** Returns how much was inserted, at most maxAmount. */
	long insert(T resource, long maxAmount, TransactionContext transaction);

	default boolean supportsExtraction() { return true; }

	/** Returns how much was extracted, at most maxAmount. */
	long extract(T resource, long maxAmount, TransactionContext transaction);

	@Override
	Iterator<StorageView<T>> iterator();
}
