/*
 * Builds a pooled item store from a breadth-first walk over storage cable, starting beside a
 * router, chassis, imprinter, monitor or bus block, and then counts, inserts and extracts across
 * it. The constructor gathers energized chassis, imprinters and storage-kind buses, and groups the
 * buses by their target inventory's key. entries totals the bus inventories and the disk contents.
 * insert and extract try bus inventories before disks. Each disk write first registers a
 * DiskSnapshot, so an aborted Fabric transaction restores the slots; the int overloads wrap one
 * committed outer transaction.
 */
package se.obdeza.storage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3610;

import se.obdeza.conduit.ConnectionGeometry;
import se.obdeza.conduit.SurfaceConduitBlock;
import se.obdeza.content.ObdezaContent;

/**
 * One connected component of storage cable, resolved from the blocks reachable from an origin.
 */
public final class StorageNetwork {
    private final class_1937 level;
    /**
     * Holds only chassis with storedEnergy above zero. The list is sorted by packed position after
     * the walk, and being non-empty is what powered() reports.
     */
    private final List<AlloyChassisBlockEntity> chassis = new ArrayList<>();
    /**
     * Has one endpoint per distinct target key, filled only when at least one chassis was found.
     */
    private final List<External> external = new ArrayList<>();

    /**
     * Groups every storage bus whose target shares one key; an item passes if any bus in the group
     * matches it.
     */
    private record External(List<StorageBusBlockEntity> buses, BusInventory inventory) {
        boolean matches(class_1799 item) {
            return buses.stream().anyMatch(bus -> bus.matches(item));
        }
    }
    /**
     * Lists the chassis followed by the imprinters. It stays empty when no chassis was found, so
     * imprinters alone never hold network items.
     */
    private final List<class_1263> disks = new ArrayList<>();
    /** Snapshot participants per container, keyed by identity. */
    private final Map<class_1263, DiskSnapshot> snapshots = new IdentityHashMap<>();

    /**
     * Lets a Fabric transaction undo disk writes: readSnapshot puts back, index for index, the
     * values createSnapshot took, and onFinalCommit runs once the outermost transaction commits.
     */
    private final class DiskSnapshot extends SnapshotParticipant<List<class_1799>> {
        final class_1263 be;

        DiskSnapshot(class_1263 be) {
            this.be = be;
        }

        @Override
        protected List<class_1799> createSnapshot() {
            var copy = new ArrayList<class_1799>();
            for (int i = 0; i < diskSlots(be); i++) {
                copy.add(be.method_5438(i).method_7972());
            }
            return copy;
        }

        @Override
        protected void readSnapshot(List<class_1799> copy) {
            for (int i = 0; i < diskSlots(be); i++) {
                be.method_5447(i, copy.get(i));
            }
        }

        @Override
        protected void onFinalCommit() {
            // This runs only after an outer commit, so rolled-back changes never reach
            // method_5431.
            be.method_5431();
        }

        /**
         * Must be called before a container is changed within context; updateSnapshots records the
         * slots once per transaction depth.
         */
        void touch(TransactionContext context) {
            updateSnapshots(context);
        }
    }

    public StorageNetwork(class_1937 level, class_2338 origin) {
        this.level = level;
        // If the level rejects origin through method_22340, the network stays empty and unpowered.
        if (!level.method_22340(origin)) return;
        var state = level.method_8320(origin);
        var queue = new ArrayDeque<class_2338>();
        // Each block kind seeds the walk with the one neighbour opposite its FACING. A chassis
        // origin needs a routerId and joins chassis directly only when it holds energy.
        if (state.method_26204() instanceof WirelessRouterBlock) {
            queue.add(origin.method_10093(state.method_11654(WirelessRouterBlock.FACING).method_10153()));
        } else if (state.method_26204() instanceof AlloyChassisBlock
                && level.method_8321(origin) instanceof AlloyChassisBlockEntity attached
                && attached.routerId() != null) {
            if (attached.storedEnergy() > 0L) chassis.add(attached);
            queue.add(origin.method_10093(state.method_11654(AlloyChassisBlock.FACING).method_10153()));
        } else if (state.method_26204() instanceof DiskImprinterBlock) {
            queue.add(origin.method_10093(state.method_11654(DiskImprinterBlock.FACING).method_10153()));
        } else if (state.method_26204() instanceof StorageMonitorBlock) {
            queue.add(origin.method_10093(state.method_11654(StorageMonitorBlock.FACING).method_10153()));
        } else if (state.method_26204() instanceof StorageBusBlock) {
            // Start the walk from every side of the bus except its facing.
            for (var direction : class_2350.values()) {
                if (direction != state.method_11654(StorageBusBlock.FACING)) {
                    queue.add(origin.method_10093(direction));
                }
            }
        } else {
            // Any other block starts no walk, leaving every list empty.
            return;
        }
        // Positions failing method_22340 read as no block entity and as class_2246.field_10124's
        // default state, so the geometry can be asked about any position.
        var geometry = SurfaceConduitBlock.view(new class_1922() {
            public class_2586 method_8321(class_2338 p) {
                return level.method_22340(p) ? level.method_8321(p) : null;
            }
            public class_2680 method_8320(class_2338 p) {
                return level.method_22340(p) ? level.method_8320(p) : class_2246.field_10124.method_9564();
            }
            public class_3610 method_8316(class_2338 p) {
                return method_8320(p).method_26227();
            }
            public int method_31605() {
                return level.method_31605();
            }
            public int method_31607() {
                return level.method_31607();
            }
        });
        // The walk queries nodes and solidity many times over overlapping neighbourhoods;
        // memoize those lookups so each point is resolved once.
        var nodes = new HashMap<ConnectionGeometry.Point, ConnectionGeometry.Node>();
        var solidCache = new HashMap<ConnectionGeometry.Point, Boolean>();
        var view = new ConnectionGeometry.World() {
            public ConnectionGeometry.Node node(ConnectionGeometry.Point p) {
                // containsKey is used instead of computeIfAbsent so that a null node is cached
                // too; computeIfAbsent stores nothing for null and would ask again.
                if (!nodes.containsKey(p)) nodes.put(p, geometry.node(p));
                return nodes.get(p);
            }

            public boolean solid(ConnectionGeometry.Point p) {
                return solidCache.computeIfAbsent(p, geometry::solid);
            }

            public boolean terminal(ConnectionGeometry.Point p, int direction) {
                return geometry.terminal(p, direction);
            }

            public boolean terminal(ConnectionGeometry.Point p, int direction, ConnectionGeometry.Point from) {
                return geometry.terminal(p, direction, from);
            }
        };
        var seen = new HashSet<class_2338>();
        var found = new HashSet<class_2338>();
        // Recording the origin chassis here stops the walk from adding it a second time.
        for (var be : chassis) found.add(be.method_11016());
        // Buses and imprinters are keyed by method_10063's long, so later iteration follows that
        // key rather than discovery order.
        var buses = new TreeMap<Long, StorageBusBlockEntity>();
        var visitedBuses = new HashSet<class_2338>();
        var printers = new TreeMap<Long, DiskImprinterBlockEntity>();
        // The walk stops once 4096 distinct positions have been taken from the queue, even with
        // entries still queued, so a very large cable graph yields a partial network.
        while (!queue.isEmpty() && seen.size() < 4096) {
            var p = queue.remove();
            // A position is marked seen before it is checked, so a rejected position is never
            // examined twice; only STORAGE_CABLE blocks expand.
            if (!seen.add(p) || !level.method_22340(p)
                    || !level.method_8320(p).method_27852(ObdezaContent.STORAGE_CABLE)) continue;
            var node = view.node(SurfaceConduitBlock.point(p));
            // Only nodes of kind 2 are followed; null and every other kind are skipped.
            if (node == null || node.kind() != 2) continue;
            for (var n : ConnectionGeometry.neighbors(view, node)) {
                var q = SurfaceConduitBlock.pos(n);
                if (!level.method_22340(q)) continue;
                // A cable neighbour is only queued; the block-entity checks below apply to
                // non-cable neighbours.
                if (level.method_8320(q).method_27852(ObdezaContent.STORAGE_CABLE)) {
                    queue.add(q);
                    continue;
                }
                // A chassis joins only when UPPER is false and it holds energy; found.add rejects
                // one already listed.
                if (level.method_8321(q) instanceof AlloyChassisBlockEntity be
                        && !be.method_11010().method_11654(AlloyChassisBlock.UPPER)
                        && be.storedEnergy() > 0L
                        && found.add(q)) {
                    chassis.add(be);
                }
                if (level.method_8321(q) instanceof DiskImprinterBlockEntity printer) {
                    // An imprinter reached from several cables overwrites its own key, so it is
                    // kept once.
                    printers.put(q.method_10063(), printer);
                }
                // Buses of any kind relay the walk, but only STORAGE buses become endpoints.
                // visitedBuses stops a bus reached from several cables from being expanded again.
                if (level.method_8321(q) instanceof StorageBusBlockEntity bus && visitedBuses.add(q)) {
                    if (bus.kind() == StorageBusBlock.Kind.STORAGE) buses.put(q.method_10063(), bus);
                    // Continue the walk through every side of the bus except its facing.
                    for (var direction : class_2350.values()) {
                        if (direction != bus.method_11010()
                                .method_11654(StorageBusBlock.FACING)) queue.add(q.method_10093(direction));
                    }
                }
            }
        }
        // Sorting makes the same set of chassis scan in the same order whatever order the walk
        // found them in.
        chassis.sort(Comparator.comparingLong(be -> be.method_11016().method_10063()));
        // Imprinters count as disk holders only alongside a powered chassis.
        if (!chassis.isEmpty()) {
            disks.addAll(chassis);
            disks.addAll(printers.values());
        }
        // Buses sharing one inventory key merge into a single endpoint, so its items are counted once.
        if (!chassis.isEmpty()) {
            // Keys keep first-seen order, and buses arrive in ascending position. So buses A<B<C,
            // where A and C target key K and B targets key J, give endpoints [K:{A,C}, J:{B}].
            var inventories = new LinkedHashMap<Object, External>();
            for (var bus : buses.values()) {
                var inventory = bus.target();
                // A bus with no target is dropped.
                if (inventory == null) continue;
                var endpoint = inventories.get(inventory.key());
                if (endpoint == null) {
                    endpoint = new External(new ArrayList<>(), inventory);
                    inventories.put(inventory.key(), endpoint);
                }
                endpoint.buses().add(bus);
            }
            external.addAll(inventories.values());
        }
    }

    private static int diskSlots(class_1263 container) {
        // An imprinter offers 2 indices for disks; a chassis offers AlloyChassisBlockEntity.SLOTS.
        return container instanceof DiskImprinterBlockEntity ? 2 : AlloyChassisBlockEntity.SLOTS;
    }

    /** At least one energized chassis is connected. */
    public boolean powered() {
        return !chassis.isEmpty();
    }

    /** True when an endpoint of this network addresses the given inventory key. */
    public boolean references(Object key) {
        // Keys are compared with equals. The result is false for an unpowered network, because
        // external is then empty.
        return external.stream().anyMatch(e -> e.inventory().key().equals(key));
    }

    private static long sum(long a, long b) {
        // Saturating addition for non-negative counts. With a = Long.MAX_VALUE - 5 and b = 10, the
        // test 5 < 10 holds and the result is Long.MAX_VALUE rather than a wrapped negative.
        return Long.MAX_VALUE - a < b ? Long.MAX_VALUE : a + b;
    }

    private static void add(Map<ItemVariant, Long> amounts, class_1799 item, long count) {
        // A count of zero or less adds nothing; equal variants merge through the saturating sum.
        if (count > 0L) amounts.merge(ItemVariant.of(item), count, StorageNetwork::sum);
    }

    /**
     * Totals per ItemVariant in first-seen order, so a variant held both in an inventory and on a
     * disk appears once with the combined amount.
     */
    public List<DiskContents.Entry> entries() {
        var amounts = new LinkedHashMap<ItemVariant, Long>();
        for (var ext : external) {
            for (StorageView<ItemVariant> view : ext.inventory().storage()) {
                if (!view.isResourceBlank() && ext.matches(view.getResource().toStack())) {
                    var resource = view.getResource();
                    long count;
                    // Measure what can actually be extracted inside a transaction that is
                    // never committed, so nothing moves.
                    try (var tx = Transaction.openOuter()) {
                        // count can be below getAmount when the view allows only part of its
                        // contents to be extracted.
                        count = view.extract(resource, view.getAmount(), tx);
                    }
                    add(amounts, resource.toStack(), count);
                }
            }
        }
        for (var be : disks) {
            for (int i = 0; i < diskSlots(be); i++) {
                var disk = be.method_5438(i);
                // Only StorageDiskItem stacks are read; other items in those slots are ignored.
                if (disk.method_7909() instanceof StorageDiskItem) {
                    for (var entry : DiskContents.read(disk, level.method_30349())) {
                        add(amounts, entry.item(), entry.count());
                    }
                }
            }
        }
        var out = new ArrayList<DiskContents.Entry>(amounts.size());
        amounts.forEach((item, amount) -> out.add(new DiskContents.Entry(item.toStack(), amount)));
        return out;
    }

    private static int find(List<DiskContents.Entry> list, class_1799 item) {
        for (int i = 0; i < list.size(); i++) {
            // method_31577 decides stack equality; the method returns -1 when no entry matches.
            if (class_1799.method_31577(list.get(i).item(), item)) return i;
        }
        return -1;
    }

    /**
     * Returns how much was accepted, which may be less than requested. The endpoint whose key
     * equals excluded is skipped, and a null excluded skips only a null key.
     */
    public long insert(ItemVariant resource, long requested, TransactionContext context, Object excluded) {
        if (resource.isBlank() || requested <= 0L) return 0L;
        long left = requested;
        var item = resource.toStack();
        // The first pass fills inventories that already hold this resource, the second pass the rest.
        for (int pass = 0; pass < 2; pass++) {
            for (var ext : external) {
                if (Objects.equals(excluded, ext.inventory().key()) || !ext.matches(item)) continue;
                boolean matching = false;
                for (StorageView<ItemVariant> view : ext.inventory().storage()) {
                    // An endpoint holds the resource if any non-empty view has exactly this
                    // variant.
                    if (view.getAmount() > 0L && view.getResource().equals(resource)) {
                        matching = true;
                        break;
                    }
                }
                // Pass 0 offers the resource only to holding endpoints and pass 1 only to the
                // rest, so each endpoint is tried once. Inserting stone with X empty and Y holding
                // stone tries Y first, then X.
                if (matching != (pass == 0)) continue;
                left -= ext.inventory().storage().insert(resource, left, context);
                if (left == 0L) return requested;
            }
        }
        for (var be : disks) {
            for (int i = 0; i < diskSlots(be) && left > 0L; i++) {
                var disk = be.method_5438(i);
                if (!(disk.method_7909() instanceof StorageDiskItem type)) continue;
                // Free room is capacity minus used, clamped at zero. For example, capacity 1000,
                // used 990 and left 25 give put 10.
                long put = Math.min(left, Math.max(0L, type.capacity() - type.used(disk)));
                if (put == 0L) continue;
                // The snapshot is taken before the first write in this transaction, so an abort
                // restores the slots.
                snapshots.computeIfAbsent(be, key -> new DiskSnapshot(key)).touch(context);
                var entries = DiskContents.read(disk, level.method_30349());
                int at = find(entries, item);
                // A new variant is appended with a template from method_46651(1); an existing
                // entry grows by put with saturation.
                if (at < 0) entries.add(new DiskContents.Entry(item.method_46651(1), put));
                else entries.set(at, new DiskContents.Entry(item.method_46651(1),
                        sum(entries.get(at).count(), put)));
                DiskContents.write(disk, entries, level.method_30349());
                left -= put;
            }
        }
        return requested - left;
    }

    public long extract(ItemVariant resource, long requested, TransactionContext context, Object excluded) {
        if (resource.isBlank() || requested <= 0L) return 0L;
        long left = requested;
        var item = resource.toStack();
        // Bus inventories are drained in endpoint order, then disks in chassis-then-imprinter
        // order.
        for (var ext : external) {
            if (Objects.equals(excluded, ext.inventory().key()) || !ext.matches(item)) continue;
            left -= ext.inventory().storage().extract(resource, left, context);
            if (left == 0L) return requested;
        }
        for (var be : disks) {
            for (int i = 0; i < diskSlots(be) && left > 0L; i++) {
                var disk = be.method_5438(i);
                if (!(disk.method_7909() instanceof StorageDiskItem)) continue;
                var entries = DiskContents.read(disk, level.method_30349());
                int at = find(entries, item);
                if (at < 0) continue;
                var entry = entries.get(at);
                long take = Math.min(left, entry.count());
                // An entry already at 0 gives take 0 and is passed over.
                if (take <= 0L) continue;
                snapshots.computeIfAbsent(be, key -> new DiskSnapshot(key)).touch(context);
                // An emptied entry stays on the disk with count 0; entries() leaves it out because
                // add ignores counts below one.
                entries.set(at, new DiskContents.Entry(entry.item(), entry.count() - take));
                DiskContents.write(disk, entries, level.method_30349());
                left -= take;
            }
        }
        return requested - left;
    }

    public int insert(class_1799 item, int requested) {
        if (item.method_7960() || requested <= 0) return 0;
        try (var tx = Transaction.openOuter()) {
            // The request is capped at method_7947 of the given stack. The int cast cannot
            // overflow, since the long result never exceeds that int cap.
            int inserted = (int) insert(ItemVariant.of(item),
                    Math.min(requested, item.method_7947()), tx, null);
            tx.commit();
            return inserted;
        }
    }

    public class_1799 extract(class_1799 item, int requested) {
        if (item.method_7960() || requested <= 0) return class_1799.field_8037;
        try (var tx = Transaction.openOuter()) {
            int extracted = (int) extract(ItemVariant.of(item),
                    Math.min(requested, item.method_7914()), tx, null);
            tx.commit();
            return extracted == 0 ? class_1799.field_8037 : item.method_46651(extracted);
        }
    }
}
