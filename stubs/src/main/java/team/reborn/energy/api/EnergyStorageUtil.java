// Stand-in for Team Reborn Energy: moving energy between storages.
package team.reborn.energy.api;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1799;
import org.jetbrains.annotations.Nullable;

public final class EnergyStorageUtil {
	private EnergyStorageUtil() {}

	/**
	 * Moves up to maxAmount from one storage to the other and returns how much moved. With a null
	 * transaction the move is done in a transaction of its own and committed.
	 */
	public static long move(@Nullable EnergyStorage from, @Nullable EnergyStorage to, long maxAmount, @Nullable TransactionContext transaction) {
		if (from == null || to == null || maxAmount <= 0) return 0;
		long available;
		// How much the source could give, measured without keeping the change.
		try (Transaction test = Transaction.openNested(transaction)) {
			available = from.extract(maxAmount, test);
		}
		if (available <= 0) return 0;
		try (Transaction move = Transaction.openNested(transaction)) {
			long accepted = to.insert(available, move);
			if (accepted > 0 && from.extract(accepted, move) == accepted) {
				move.commit();
				return accepted;
			}
		}
		return 0;
	}

	public static boolean isEnergyStorage(class_1799 stack) {
		return !stack.method_7960() && EnergyStorage.ITEM.find(stack, ContainerItemContext.withConstant(stack)) != null;
	}
}
