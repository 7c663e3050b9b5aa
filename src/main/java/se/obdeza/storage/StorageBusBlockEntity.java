/*
 * Moves items for a bus block on the server every fifth game tick. An import bus moves up to 8
 * items of one matching stack from the inventory it faces into the storage network. An export bus
 * moves up to 8 of one filtered item from the network into that inventory. Nine filter slots
 * decide what matches and are saved with the block. A cursor rotates through candidates so each
 * tick starts after the last one that moved. Every move runs inside Fabric transactions, so a
 * partial move is rolled back and retried at the accepted amount.
 */
package se.obdeza.storage;

import java.util.ArrayList;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

public final class StorageBusBlockEntity extends class_2586 implements class_3908 {
    /**
     * Passes change notices on so that editing a filter marks the block entity as needing saving.
     */
    public final class_1277 filters = new class_1277(9) {
        @Override
        public void method_5431() {
            super.method_5431();
            StorageBusBlockEntity.this.method_5431();
        }
    };
    /**
     * For import it holds a position in the view list, for export a filter index 0 to 8. It is not
     * saved, so it restarts at 0 after loading.
     */
    private int cursor;

    public StorageBusBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.STORAGE_BUS_ENTITY, pos, state);
    }

    public StorageBusBlock.Kind kind() {
        // Casts the current block to StorageBusBlock to read its kind.
        return ((StorageBusBlock) method_11010().method_26204()).kind;
    }

    public BusInventory target() {
        class_2350 dir = method_11010().method_11654(StorageBusBlock.FACING);
        // Targets the neighbor in the facing direction, accessed from the side facing the bus.
        // Returns null when there is no level; serverTick treats any null as no target.
        return field_11863 == null ? null : BusInventory.at(field_11863, field_11867.method_10093(dir), dir.method_10153());
    }

    public boolean matches(class_1799 stack) {
        // A non-empty filter matches when item and components are equal, and count is ignored.
        // With all filters empty, import and storage buses match everything and export matches
        // nothing.
        boolean any = false;
        for (int i = 0; i < 9; i++) {
            class_1799 filter = filters.method_5438(i);
            if (!filter.method_7960()) {
                any = true;
                if (class_1799.method_31577(filter, stack)) return true;
            }
        }
        return !any && kind() != StorageBusBlock.Kind.EXPORT;
    }

    @FunctionalInterface
    private interface Move {
        long apply(ItemVariant item, long amount, TransactionContext tx);
    }

    /**
     * The first attempt offers up to max. If the destination takes it all, it commits. Otherwise
     * the transaction closes without commit, which rolls it back. For example, the source gives 8
     * and the destination takes 5. After rollback, exactly 5 are extracted and inserted, then
     * committed. The retry returns 0 if either side gives a different amount the second time.
     */
    private static long transfer(ItemVariant item, long max, Move source, Move destination) {
        long accepted;
        try (Transaction tx = Transaction.openOuter()) {
            long taken = source.apply(item, max, tx);
            if (taken == 0) return 0;
            accepted = destination.apply(item, taken, tx);
            if (accepted == taken) {
                tx.commit();
                return accepted;
            }
        }
        if (accepted <= 0) return 0;
        // Retry with only the amount the destination was able to take.
        try (Transaction tx = Transaction.openOuter()) {
            long taken = source.apply(item, accepted, tx);
            if (taken != accepted) return 0;
            long placed = destination.apply(item, taken, tx);
            if (placed != taken) return 0;
            tx.commit();
            return placed;
        }
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, StorageBusBlockEntity be) {
        // Storage buses return here. The others run only when world time is a multiple of 5.
        if (be.kind() == StorageBusBlock.Kind.STORAGE || level.method_8510() % 5 != 0) return;
        BusInventory target = be.target();
        if (target == null) return;
        // The network is rebuilt from this position on each active tick. Nothing moves while it is
        // unpowered.
        StorageNetwork network = new StorageNetwork(level, pos);
        if (!network.powered()) return;

        if (be.kind() == StorageBusBlock.Kind.IMPORT) {
            // Import is skipped when the network already references the target's key, so the bus
            // does not pull from an inventory the network already reaches.
            if (network.references(target.key())) return;
            ArrayList<StorageView<ItemVariant>> candidates = new ArrayList<>();
            // Views are copied into a list so they can be visited in rotated order.
            target.storage().forEach(candidates::add);
            for (int i = 0; i < candidates.size(); i++) {
                // floorMod keeps the start in range after the list shrinks. For example, cursor 7
                // with 5 views starts at index 2.
                int index = Math.floorMod(be.cursor + i, candidates.size());
                StorageView<ItemVariant> view = candidates.get(index);
                if (view.isResourceBlank() || !be.matches(view.getResource().toStack())) continue;
                ItemVariant item = view.getResource();
                long n = transfer(item, 8, view::extract, (v, a, tx) -> network.insert(v, a, tx, target.key()));
                // Only one stack moves per tick, and the next tick starts at the view after it.
                if (n > 0) { be.cursor = (index + 1) % candidates.size(); return; }
            }
            return;
        }

        // Export visits filters starting at the cursor. For example, cursor 8 with i = 2 gives
        // index 1.
        for (int i = 0; i < 9; i++) {
            int index = (be.cursor + i) % 9;
            class_1799 filter = be.filters.method_5438(index);
            if (filter.method_7960()) continue;
            ItemVariant item = ItemVariant.of(filter);
            // The amount is the smaller of 8 and the filter item's stack limit. An item that
            // stacks to 16 moves 8; one that stacks to 1 moves 1.
            long n = transfer(item, Math.min(8, filter.method_7914()),
                    (v, a, tx) -> network.extract(v, a, tx, target.key()),
                    target.storage()::insert);
            if (n > 0) { be.cursor = (index + 1) % 9; return; }
        }
    }

    @Override
    public class_2561 method_5476() {
        // The screen title is the block's translated name.
        return class_2561.method_43471(method_11010().method_26204().method_9539());
    }

    @Override
    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        return new StorageBusMenu(id, inventory, this);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        class_2499 list = new class_2499();
        for (int i = 0; i < 9; i++) {
            if (!filters.method_5438(i).method_7960()) {
                class_2487 entry = new class_2487();
                entry.method_10569("Slot", i);
                entry.method_10566("Item", filters.method_5438(i).method_46651(1).method_57358(registries));
                list.add(entry);
            }
        }
        tag.method_10566("Filters", list);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Clears first, so slots missing from the data end empty. Entries with a slot outside 0 to
        // 8 are ignored, and only compound entries are read.
        filters.method_5448();
        class_2499 list = tag.method_10554("Filters", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.method_10550("Slot");
            if (slot >= 0 && slot < 9) filters.method_5447(slot, class_1799.method_57359(registries, entry.method_10562("Item")));
        }
    }
}
