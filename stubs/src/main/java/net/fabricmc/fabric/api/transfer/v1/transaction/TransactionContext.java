// Stand-in for Fabric API (transfer): an open transaction, as the operations taking part see it.
package net.fabricmc.fabric.api.transfer.v1.transaction;

public interface TransactionContext {
	/** 0 for the outer transaction, 1 for one nested in it, and so on. */
	int nestingDepth();

	Transaction openNested();

	/** Called, latest first, when this transaction closes, with whether it committed. */
	void addCloseCallback(CloseCallback closeCallback);

	/** Called when the outermost transaction has closed, after all close callbacks. */
	void addOuterCloseCallback(OuterCloseCallback outerCloseCallback);

	enum Result {
		ABORTED,
		COMMITTED;

		public boolean wasAborted() { return this == ABORTED; }
		public boolean wasCommitted() { return this == COMMITTED; }
	}

	@FunctionalInterface
	interface CloseCallback {
		void onClose(TransactionContext transaction, Result result);
	}

	@FunctionalInterface
	interface OuterCloseCallback {
		void afterOuterClose(Result result);
	}
}
