// Stand-in for Fabric API (transfer): a vanilla inventory (class_1263) seen as item storage. Each
// slot writes straight into the inventory; an abort puts the old stack back, and the final commit
// marks the inventory dirty. With a side and a sided inventory (class_1278), only that side's
// slots are used for insert, extract and iteration, under its canInsert/canExtract rules.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import org.jetbrains.annotations.Nullable;

public final class InventoryStorage implements Storage<ItemVariant> {
	private final class_1263 inventory;
	private final @Nullable class_2350 side;
	private final List<Slot> slots = new ArrayList<>();

	private InventoryStorage(class_1263 inventory, @Nullable class_2350 side) {
		this.inventory = inventory;
		this.side = side;
		for (int i = 0; i < inventory.method_5439(); i++) slots.add(new Slot(i));
	}

	/**
	 * Builds a new wrapper on every call, with the slot count fixed at creation; Fabric API reuses
	 * one cached wrapper per inventory.
	 */
	public static InventoryStorage of(class_1263 inventory, @Nullable class_2350 side) {
		return new InventoryStorage(inventory, side);
	}

	/** All slots of the inventory, by index, whatever the side. */
	public List<SingleSlotStorage<ItemVariant>> getSlots() { return List.copyOf(slots); }

	public SingleSlotStorage<ItemVariant> getSlot(int index) { return slots.get(index); }

	/** The slots this side may use. */
	private List<Slot> sideSlots() {
		if (side == null || !(inventory instanceof class_1278 sided)) return slots;
		List<Slot> result = new ArrayList<>();
		for (int index : sided.method_5494(side)) if (index >= 0 && index < slots.size()) result.add(slots.get(index));
		return result;
	}

	@Override
	public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
		if (resource.isBlank() || maxAmount <= 0) return 0;
		List<Slot> usable = sideSlots();
		long inserted = 0;
		// Stacks of the same variant are topped up first, then empty slots are filled.
		for (int pass = 0; pass < 2 && inserted < maxAmount; pass++) {
			for (Slot slot : usable) {
				if (inserted >= maxAmount) break;
				boolean empty = slot.stack().method_7960();
				if ((pass == 0) == empty) continue;
				if (!sideAllowsInsert(slot.index, resource)) continue;
				inserted += slot.insert(resource, maxAmount - inserted, transaction);
			}
		}
		return inserted;
	}

	@Override
	public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
		if (resource.isBlank() || maxAmount <= 0) return 0;
		long extracted = 0;
		for (Slot slot : sideSlots()) {
			if (extracted >= maxAmount) break;
			if (!sideAllowsExtract(slot.index, slot.stack())) continue;
			extracted += slot.extract(resource, maxAmount - extracted, transaction);
		}
		return extracted;
	}

	@Override
	public Iterator<StorageView<ItemVariant>> iterator() { return new ArrayList<StorageView<ItemVariant>>(sideSlots()).iterator(); }

	private boolean sideAllowsInsert(int index, ItemVariant resource) {
		return side == null || !(inventory instanceof class_1278 sided) || sided.method_5492(index, resource.toStack(), side);
	}

	private boolean sideAllowsExtract(int index, class_1799 stack) {
		return side == null || !(inventory instanceof class_1278 sided) || sided.method_5493(index, stack, side);
	}

	private final class Slot extends SnapshotParticipant<class_1799> implements SingleSlotStorage<ItemVariant> {
		private final int index;

		Slot(int index) { this.index = index; }

		class_1799 stack() { return inventory.method_5438(index); }

		@Override
		public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
			if (resource.isBlank() || maxAmount <= 0) return 0;
			class_1799 current = stack();
			if (!current.method_7960() && !resource.matches(current)) return 0;
			// Only an empty slot consults isValid (method_5437) here; Fabric API checks it on
			// every insert into the slot.
			if (current.method_7960() && !inventory.method_5437(index, resource.toStack())) return 0;
			int limit = Math.min(resource.toStack().method_7914(), inventory.method_5444());
			int room = limit - (current.method_7960() ? 0 : current.method_7947());
			int inserted = (int) Math.min(maxAmount, room);
			if (inserted <= 0) return 0;
			updateSnapshots(transaction);
			if (current.method_7960()) {
				inventory.method_5447(index, resource.toStack(inserted));
			} else {
				class_1799 grown = current.method_7972();
				grown.method_7939(current.method_7947() + inserted);
				inventory.method_5447(index, grown);
			}
			return inserted;
		}

		@Override
		public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
			if (resource.isBlank() || maxAmount <= 0) return 0;
			class_1799 current = stack();
			if (current.method_7960() || !resource.matches(current)) return 0;
			int extracted = (int) Math.min(maxAmount, current.method_7947());
			updateSnapshots(transaction);
			class_1799 left = current.method_7972();
			left.method_7939(current.method_7947() - extracted);
			inventory.method_5447(index, left.method_7947() <= 0 ? class_1799.field_8037 : left);
			return extracted;
		}

		@Override public boolean isResourceBlank() { return stack().method_7960(); }
		@Override public ItemVariant getResource() { return ItemVariant.of(stack()); }
		@Override public long getAmount() { return stack().method_7960() ? 0 : stack().method_7947(); }

		@Override
		public long getCapacity() {
			class_1799 current = stack();
			return Math.min(current.method_7960() ? 64 : current.method_7914(), inventory.method_5444());
		}

		@Override protected class_1799 createSnapshot() { return stack().method_7972(); }
		@Override protected void readSnapshot(class_1799 snapshot) { inventory.method_5447(index, snapshot); }
		/**
		 * Marks the inventory dirty once per changed slot; Fabric API marks it once per
		 * transaction.
		 */
		@Override protected void onFinalCommit() { inventory.method_5431(); }
	}
}
