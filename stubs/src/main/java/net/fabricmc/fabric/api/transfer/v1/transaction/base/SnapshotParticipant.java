// Stand-in for Fabric API (transfer): state that takes part in transactions by snapshots. The
// first change within a transaction takes a snapshot; an abort reads it back; a commit hands it to
// the enclosing transaction, and the final commit calls onFinalCommit once.
package net.fabricmc.fabric.api.transfer.v1.transaction.base;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

public abstract class SnapshotParticipant<T> implements TransactionContext.CloseCallback, TransactionContext.OuterCloseCallback {
	private static final Object NONE = new Object();
	/** Snapshot per nesting depth; NONE where none was taken. */
	private final List<Object> snapshots = new ArrayList<>();

	protected abstract T createSnapshot();

	protected abstract void readSnapshot(T snapshot);

	protected void releaseSnapshot(T snapshot) {}

	protected void onFinalCommit() {}

	/** Call before the first change within the transaction. */
	public void updateSnapshots(TransactionContext transaction) {
		int depth = transaction.nestingDepth();
		while (snapshots.size() <= depth) snapshots.add(NONE);
		if (snapshots.get(depth) == NONE) {
			snapshots.set(depth, createSnapshot());
			transaction.addCloseCallback(this);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onClose(TransactionContext transaction, TransactionContext.Result result) {
		int depth = transaction.nestingDepth();
		T snapshot = (T) snapshots.set(depth, NONE);
		if (result.wasAborted()) {
			readSnapshot(snapshot);
			releaseSnapshot(snapshot);
		} else if (depth > 0) {
			if (snapshots.get(depth - 1) == NONE) {
				// The enclosing transaction had no snapshot yet: this one becomes its snapshot.
				snapshots.set(depth - 1, snapshot);
				// The parent is the transaction open again now, so it accepts the callback.
				net.fabricmc.fabric.api.transfer.v1.transaction.Transaction.getCurrentUnsafe().addCloseCallback(this);
			} else {
				releaseSnapshot(snapshot);
			}
		} else {
			releaseSnapshot(snapshot);
			transaction.addOuterCloseCallback(this);
		}
	}

	@Override
	public void afterOuterClose(TransactionContext.Result result) {
		if (result.wasCommitted()) onFinalCommit();
	}
}
