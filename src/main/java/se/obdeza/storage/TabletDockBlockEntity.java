/*
 * Holds at most one tablet stack and exposes it as an energy storage that accepts energy but never
 * gives it back, so external sources can charge the tablet. Charging is transactional: a
 * SnapshotParticipant records the tablet, the tick and the per-tick counter before the first
 * change in a transaction, and restores them on abort. It marks the entity changed only on final
 * commit. insert and take change the tablet directly and call changed, which marks the entity
 * dirty and, on the server, sends a block update. The update packet and initial tag then carry the
 * docked tablet to clients.
 */
package se.obdeza.storage;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

import team.reborn.energy.api.EnergyStorage;

public final class TabletDockBlockEntity extends class_2586 {
	private class_1799 tablet = class_1799.field_8037;
	/**
	 * -1 marks that no insert has been accepted yet.
	 */
	private long transferTick = -1;
	/**
	 * RF accepted during transferTick. It is treated as 0 once the game time moves on.
	 */
	private int received;

	private final net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant<Snapshot> transaction = new net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant<>() {
		// The tablet goes through method_7972 together with both counters, and readSnapshot puts
		// all three back on abort.
		@Override protected Snapshot createSnapshot() { return new Snapshot(tablet.method_7972(), transferTick, received); }
		@Override protected void readSnapshot(Snapshot snapshot) { tablet = snapshot.item; transferTick = snapshot.tick; received = snapshot.received; }
		@Override protected void onFinalCommit() { changed(); }
	};

	public final EnergyStorage energy = new EnergyStorage() {
		@Override
		public long insert(long max, net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext tx) {
			if (max <= 0 || tablet.method_7960() || field_11863 == null) return 0;
			long tick = field_11863.method_8510();
			// at most 200 RF per game tick
			int used = tick == transferTick ? received : 0;
			// Room left in the tablet also caps the amount: a tablet at 99,950 takes at most 50.
			// The cast cannot overflow because the value is at most 200.
			int amount = (int) Math.min(max, Math.min(200 - used, WirelessTabletItem.CAPACITY - WirelessTabletItem.energy(tablet)));
			if (amount <= 0) return 0;
			// The snapshot must come before any field or tablet data changes, so that an abort
			// restores the earlier values.
			transaction.updateSnapshots(tx);
			transferTick = tick;
			received = used + amount;
			WirelessTabletItem.energy(tablet, WirelessTabletItem.energy(tablet) + amount);
			return amount;
		}

		@Override public long extract(long max, net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext tx) { return 0; }
		@Override public long getAmount() { return WirelessTabletItem.energy(tablet); }
		// Reports 0 when nothing is docked, matching insert's refusal.
		@Override public long getCapacity() { return tablet.method_7960() ? 0 : WirelessTabletItem.CAPACITY; }
		@Override public boolean supportsExtraction() { return false; }
	};

	public TabletDockBlockEntity(class_2338 pos, class_2680 state) { super(ObdezaContent.TABLET_DOCK_ENTITY, pos, state); }

	public class_1799 tablet() { return tablet; }

	public boolean insert(class_1799 held) {
		if (!tablet.method_7960() || !held.method_31574(ObdezaContent.STORAGE_TABLET)) return false;
		// Takes one item from the held stack with method_7971(1). A non-tablet or an occupied dock
		// returns false without changes.
		tablet = held.method_7971(1);
		changed();
		return true;
	}

	public class_1799 take() {
		// Returns the docked stack itself and leaves field_8037 in its place.
		class_1799 result = tablet;
		tablet = class_1799.field_8037;
		changed();
		return result;
	}

	private void changed() {
		method_5431();
		// Only the server sends the block update; on the client, changed just marks the entity
		// dirty.
		if (field_11863 != null && !field_11863.method_8608()) field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
	}

	/**
	 * An empty dock stores an empty compound under Tablet instead of encoding the stack.
	 */
	@Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) { super.method_11007(tag, registries); tag.method_10566("Tablet", tablet.method_7960() ? new class_2487() : tablet.method_57358(registries)); }
	@Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) { super.method_11014(tag, registries); tablet = class_1799.method_57359(registries, tag.method_10562("Tablet")); }
	public class_2622 getUpdatePacket() { return class_2622.method_38585(this); }
	/**
	 * Initial chunk data reuses the full saved tag, so a client sees an already docked tablet.
	 */
	@Override public class_2487 method_16887(class_7225.class_7874 registries) { return method_38244(registries); }
	@Override public class_2596 method_38235() { return getUpdatePacket(); }

	private record Snapshot(class_1799 item, long tick, int received) {
	}
}
