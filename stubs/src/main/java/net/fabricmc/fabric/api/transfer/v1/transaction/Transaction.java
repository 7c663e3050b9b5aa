// Stand-in for Fabric API (transfer): a transaction on the current thread. Closing without commit
// aborts it, which makes every participant restore what it held when the transaction opened.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

public final class Transaction implements AutoCloseable, TransactionContext {
	private static final ThreadLocal<Transaction> CURRENT = new ThreadLocal<>();

	private final @Nullable Transaction parent;
	private final int depth;
	private final List<CloseCallback> closeCallbacks = new ArrayList<>();
	private final List<OuterCloseCallback> outerCloseCallbacks;
	private boolean open = true;

	private Transaction(@Nullable Transaction parent) {
		this.parent = parent;
		this.depth = parent == null ? 0 : parent.depth + 1;
		this.outerCloseCallbacks = parent == null ? new ArrayList<>() : parent.outerCloseCallbacks;
	}

	public static Transaction openOuter() {
		if (CURRENT.get() != null) throw new IllegalStateException("An outer transaction is already open on this thread");
		Transaction transaction = new Transaction(null);
		CURRENT.set(transaction);
		return transaction;
	}

	/** Opens a transaction nested in the given one, or an outer one if it is null. */
	public static Transaction openNested(@Nullable TransactionContext maybeParent) {
		return maybeParent == null ? openOuter() : maybeParent.openNested();
	}

	public static boolean isOpen() { return CURRENT.get() != null; }

	public static @Nullable TransactionContext getCurrentUnsafe() { return CURRENT.get(); }

	@Override
	public Transaction openNested() {
		check();
		Transaction child = new Transaction(this);
		CURRENT.set(child);
		return child;
	}

	@Override public int nestingDepth() { return depth; }

	@Override public void addCloseCallback(CloseCallback closeCallback) { check(); closeCallbacks.add(closeCallback); }

	/** Also accepted while the outer transaction runs its close callbacks. */
	@Override public void addOuterCloseCallback(OuterCloseCallback outerCloseCallback) { outerCloseCallbacks.add(outerCloseCallback); }

	public void commit() { close(Result.COMMITTED); }

	public void abort() { close(Result.ABORTED); }

	/** Aborts the transaction unless it was already committed or aborted. */
	@Override
	public void close() { if (open) close(Result.ABORTED); }

	private void check() {
		if (!open) throw new IllegalStateException("Transaction is closed");
		if (CURRENT.get() != this) throw new IllegalStateException("Transaction is not the innermost open one on this thread");
	}

	private void close(Result result) {
		check();
		open = false;
		CURRENT.set(parent);
		RuntimeException failure = null;
		for (int i = closeCallbacks.size() - 1; i >= 0; i--) {
			try {
				closeCallbacks.get(i).onClose(this, result);
			} catch (RuntimeException e) {
				if (failure == null) failure = e;
			}
		}
		if (parent == null) {
			for (int i = 0; i < outerCloseCallbacks.size(); i++) {
				try {
					outerCloseCallbacks.get(i).afterOuterClose(result);
				} catch (RuntimeException e) {
					if (failure == null) failure = e;
				}
			}
		}
		if (failure != null) throw failure;
	}

	/** The transaction this one is nested in, or null for the outer one. */
	@Nullable Transaction parent() { return parent; }
}
