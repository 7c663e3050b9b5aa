/*
 * Holds one kind of item in a long count and exposes it in three ways. It acts as a one-slot
 * container that reads or takes at most one stack at a time, as a transactional Fabric item
 * storage for buses, and through click handlers that deposit and withdraw for players.
 * Non-transactional changes go through insert, extract, setStack, clear or the load path and end
 * in changed, which marks the entity dirty and pushes a block update so clients redraw the
 * displayed item. Withdrawal by click takes two steps: deferWithdrawal records a player and a due
 * tick, a paired second click within seven ticks cancels it, and finishWithdrawal performs it once
 * that tick arrives. Contents travel as Count and Stored keys, both in block data and on the
 * dropped item.
 */
package se.obdeza.storage;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ExpandedInventory;

public final class BulkStorageBlockEntity extends class_2586 implements class_1263 {
    /**
     * The stored item is kept as a single-count copy. The real quantity lives only in count, and
     * stored is empty whenever count is zero.
     */
    private class_1799 stored = class_1799.field_8037;
    private long count;
    /**
     * Double-click tracking: the last clicking player and tick, reset to null and Long.MIN_VALUE
     * once a pair is recognised.
     */
    private UUID lastClicker;
    private long lastClickTick = Long.MIN_VALUE;
    private UUID pendingWithdrawal;
    private long withdrawalTick;
    private final BulkBusStorage busStorage = new BulkBusStorage();

    public BulkStorageBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.BULK_STORAGE_ENTITY, pos, state);
    }

    public Storage<ItemVariant> busStorage() { return busStorage; }
    public class_1799 displayedItem() { return stored; }
    public long count() { return count; }

    /**
     * A click pairs with the previous one only for the same player within 0 to 7 ticks. A click at
     * tick 100 then 105 succeeds; 100 then 108 fails and becomes the new first click. Success
     * clears the tracking, so a third quick click starts a new pair, and it also cancels any
     * deferred withdrawal.
     */
    public boolean secondClick(class_1657 player, long tick) {
        boolean success = player.method_5667().equals(lastClicker)
                && tick >= lastClickTick && tick - lastClickTick <= 7;
        lastClicker = success ? null : player.method_5667();
        lastClickTick = success ? Long.MIN_VALUE : tick;
        if (success) pendingWithdrawal = null;
        return success;
    }

    public void deferWithdrawal(class_1657 player, long tick) {
        pendingWithdrawal = player.method_5667();
        // Eight ticks is one past the double-click window, so a second click that pairs with this
        // one arrives before the withdrawal runs and cancels it through secondClick.
        withdrawalTick = tick + 8;
    }

    public void deferDifferentItemWithdrawal(class_1657 player, long tick) {
        // Forgets the previous click so it cannot pair with this one.
        lastClicker = null;
        lastClickTick = Long.MIN_VALUE;
        deferWithdrawal(player, tick);
    }

    public void cancelWithdrawal() {
        pendingWithdrawal = null;
    }

    /**
     * Before withdrawalTick it schedules itself again for that tick, as a tick an earlier click
     * scheduled can come first. pending is cleared before the player checks, so each deferral is
     * attempted at most once.
     */
    public void finishWithdrawal(class_3218 level) {
        if (pendingWithdrawal == null) return;
        if (level.method_8510() < withdrawalTick) {
            level.method_39279(field_11867, method_11010().method_26204(), (int) (withdrawalTick - level.method_8510()));
            return;
        }
        class_1657 player = level.method_18470(pendingWithdrawal);
        pendingWithdrawal = null;
        // Nothing is withdrawn if the player is gone, cannot use the block, or by now holds in the
        // main hand an item this storage would accept.
        if (player == null || !method_5443(player) || accepts(player.method_6047())) return;
        // Sneaking takes one item, otherwise 64, which extract further caps at the item's maximum
        // stack size. Whatever the inventory cannot take is dropped at the player.
        class_1799 withdrawn = extract(player.method_5715() ? 1 : 64);
        if (!withdrawn.method_7960() && !player.method_31548().method_7394(withdrawn)) player.method_7328(withdrawn, false);
    }

    public long depositMatching(class_1657 player) {
        // With nothing stored there is no item type to match, so nothing is moved.
        if (count == 0 || stored.method_7960()) return 0;
        long moved = 0;
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (class_1799.method_31577(stored, stack)) {
                // insert leaves the stack untouched and returns how many it took, so the caller
                // shrinks the stack by that amount.
                int accepted = insert(stack);
                stack.method_7934(accepted);
                moved += accepted;
            }
        }
        // The expanded slots, nine per row, are scanned the same way, and each matching stack is
        // written back through ExpandedInventory.set.
        for (int i = 0; i < ExpandedInventory.rows(player) * 9; i++) {
            class_1799 stack = ExpandedInventory.get(player, i);
            if (class_1799.method_31577(stored, stack)) {
                int accepted = insert(stack);
                stack.method_7934(accepted);
                ExpandedInventory.set(player, i, stack);
                moved += accepted;
            }
        }
        if (moved > 0) inventory.method_5431();
        return moved;
    }

    @Override public int method_5439() { return 1; }
    @Override public boolean method_5442() { return count == 0; }
    @Override public class_1799 method_5438(int slot) {
        // The single slot shows at most one full stack: with 200 stored and a maximum of 64 it
        // reads 64 items, and with 10 stored it reads 10.
        return slot == 0 && count > 0 ? stored.method_46651((int)Math.min(count, stored.method_7914())) : class_1799.field_8037;
    }
    @Override public class_1799 method_5434(int slot, int amount) { return slot == 0 ? extract(amount) : class_1799.field_8037; }
    @Override public class_1799 method_5441(int slot) { return slot == 0 ? extract(stored.method_7914()) : class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) {
        if (slot != 0) return;
        if (stack.method_7960()) {
            // Clearing the slot empties the storage only when the whole contents fit in the
            // visible stack. With more stored, the empty write is ignored, so it cannot wipe the
            // hidden surplus.
            if (count <= stored.method_7914()) { stored = class_1799.field_8037; count = 0; changed(); }
            return;
        }
        if (count == 0) { insert(stack); return; }
        if (!class_1799.method_31577(stored, stack)) return;
        // Otherwise the write is applied as the difference from the visible amount. With 200
        // stored and 64 shown, setting 40 gives a delta of -24 and extracts 24, leaving 176;
        // setting 64 changes nothing.
        int visible = (int)Math.min(count, stored.method_7914());
        int delta = stack.method_7947() - visible;
        if (delta > 0) insert(stack.method_46651(delta));
        else if (delta < 0) extract(-delta);
    }
    @Override public boolean method_5437(int slot, class_1799 stack) { return slot == 0 && accepts(stack); }
    @Override public boolean method_5443(class_1657 player) { return class_1263.method_49105(this, player); }
    @Override public void method_5448() { stored = class_1799.field_8037; count = 0; changed(); }

    public boolean accepts(class_1799 stack) {
        // The storage's own item is refused so storages cannot be nested. Once something is
        // stored, only stacks with the same item and components match.
        return !stack.method_7960() && !stack.method_31574(ObdezaContent.BULK_STORAGE.method_8389())
                && (count == 0 || class_1799.method_31577(stored, stack));
    }

    public int insert(class_1799 stack) {
        if (!accepts(stack)) return 0;
        // Inserts are capped so count cannot pass Long.MAX_VALUE, and the cast stays within int
        // because a stack's count is an int. The first insert fixes the stored type from a
        // one-item copy of the stack.
        int amount = (int)Math.min(stack.method_7947(), Long.MAX_VALUE - count);
        if (amount <= 0) return 0;
        if (count == 0) stored = stack.method_46651(1);
        count += amount;
        changed();
        return amount;
    }

    public class_1799 extract(int requested) {
        if (count <= 0 || stored.method_7960()) return class_1799.field_8037;
        // Takes at most one stack: with 10 stored and 64 requested the result holds 10, and
        // reaching zero clears the stored type.
        int amount = (int)Math.min(count, Math.min(requested, stored.method_7914()));
        class_1799 result = stored.method_46651(amount);
        count -= amount;
        if (count == 0) stored = class_1799.field_8037;
        changed();
        return result;
    }

    public class_1799 portableStack() {
        class_1799 stack = new class_1799(ObdezaContent.BULK_STORAGE);
        // An empty storage yields a plain item without data. Otherwise count and item go into the
        // item's custom data using the level's registries, so a level must be attached.
        if (count > 0) {
            class_2487 tag = new class_2487();
            tag.method_10544("Count", count);
            tag.method_10566("Stored", stored.method_57358(field_11863.method_30349()));
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        }
        return stack;
    }

    public void loadFromItem(class_1799 stack) {
        // A stack without custom data reads as an empty tag, which loadContents turns into an
        // empty storage.
        class_2487 tag = stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        loadContents(tag, field_11863.method_30349());
        changed();
    }

    /**
     * Marks the entity dirty and, when it is in a level, sends a block update so clients receive
     * the new data through the update packet.
     */
    private void changed() {
        method_5431();
        if (field_11863 != null) field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10544("Count", count);
        // Count is always written but Stored only when something is held. loadContents treats a
        // missing or empty Stored as an empty storage.
        if (count > 0) tag.method_10566("Stored", stored.method_57358(registries));
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        loadContents(tag, registries);
    }

    private void loadContents(class_2487 tag, class_7225.class_7874 registries) {
        class_1799 loaded = class_1799.method_57359(registries, tag.method_10562("Stored"));
        // A negative count reads as zero. A stored item that is empty or is the storage item
        // itself is discarded along with its count, so loaded data obeys the same rules as
        // accepts.
        long loadedCount = Math.max(0, tag.method_10537("Count"));
        if (loaded.method_7960() || loaded.method_31574(ObdezaContent.BULK_STORAGE.method_8389()) || loadedCount == 0) {
            stored = class_1799.field_8037;
            count = 0;
        } else {
            stored = loaded.method_46651(1);
            count = loadedCount;
        }
    }

    /**
     * The initial chunk data carries the full saved state, so clients see the displayed item and
     * count as soon as the chunk loads.
     */
    @Override public class_2487 method_16887(class_7225.class_7874 registries) { return method_38244(registries); }
    public class_2622 getUpdatePacket() { return class_2622.method_38585(this); }
    @Override public class_2596 method_38235() { return getUpdatePacket(); }

    /**
     * Transactional view for buses over the same stored and count fields. updateSnapshots saves
     * both before the first change in a transaction, readSnapshot restores them on abort, and
     * changed runs only on the final commit.
     */
    private final class BulkBusStorage extends SnapshotParticipant<BusSnapshot>
            implements Storage<ItemVariant>, StorageView<ItemVariant> {
        /**
         * stored is copied because readSnapshot puts the saved stack back as the live field.
         */
        @Override protected BusSnapshot createSnapshot() { return new BusSnapshot(stored.method_7972(), count); }
        @Override protected void readSnapshot(BusSnapshot snapshot) { stored = snapshot.item(); count = snapshot.count(); }
        @Override protected void onFinalCommit() { changed(); }

        @Override
        public long insert(ItemVariant resource, long maximum, TransactionContext transaction) {
            // Unlike the container path, no per-stack cap applies: one call can move up to
            // Long.MAX_VALUE minus the current count.
            if (resource.isBlank() || maximum <= 0 || !accepts(resource.toStack())) return 0;
            long amount = Math.min(maximum, Long.MAX_VALUE - count);
            if (amount <= 0) return 0;
            updateSnapshots(transaction);
            // toStack gives a single item, keeping stored in its one-item form.
            if (count == 0) stored = resource.toStack();
            count += amount;
            return amount;
        }

        @Override
        public long extract(ItemVariant resource, long maximum, TransactionContext transaction) {
            // Extraction requires the exact stored variant, item and components, and may take the
            // whole count in one call.
            if (maximum <= 0 || count == 0 || !resource.equals(ItemVariant.of(stored))) return 0;
            long amount = Math.min(maximum, count);
            updateSnapshots(transaction);
            count -= amount;
            if (count == 0) stored = class_1799.field_8037;
            return amount;
        }

        @Override public boolean isResourceBlank() { return count == 0; }
        @Override public ItemVariant getResource() { return ItemVariant.of(stored); }
        @Override public long getAmount() { return count; }
        @Override public long getCapacity() { return Long.MAX_VALUE; }
        /**
         * Exactly one view is exposed, this storage itself, and isResourceBlank reports true when
         * it is empty.
         */
        @Override public Iterator<StorageView<ItemVariant>> iterator() { return List.<StorageView<ItemVariant>>of(this).iterator(); }
    }

    private record BusSnapshot(class_1799 item, long count) {}
}
