/*
 * Keeps seed bag contents as saved data in the storage of server.method_30002(), so every caller
 * reaches one shared instance. Each Contents holds 20 slots, each a type stack plus a long count.
 * It also holds an active slot, a radius index, a collecting flag and a set of blocked item ids,
 * and calls owner.method_80() after each change it accepts. The static load and method_75 move the
 * whole map into and out of a "Bags" list of per-bag compounds tagged with "Id".
 */
package se.obdeza.gameplay;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Seed bags keyed by UUID, saved under "obdeza_seed_bags".
 */
public final class SeedBagData extends class_18 {
    public static final int SLOTS = 20;
    private static final class_8645<SeedBagData> FACTORY = new class_8645<>(
            SeedBagData::new, SeedBagData::load, class_4284.field_19212);
    private final Map<UUID, Contents> bags = new HashMap<>();

    public static SeedBagData get(MinecraftServer server) {
        return server.method_30002().method_17983()
                .method_17924(FACTORY, "obdeza_seed_bags");
    }

    public Contents bag(UUID id) {
        // A new bag flags the data when it is created. The static load also goes through here, so
        // reading any bag from disk flags the freshly loaded data too.
        return bags.computeIfAbsent(id, ignored -> { method_80(); return new Contents(this); });
    }

    public static final class Contents {
        private final SeedBagData owner;
        /**
         * Slot rule: counts[i] is 0 exactly when types[i] is field_8037. insert sets the type on a
         * slot's first items, and remove resets it when the count reaches 0.
         */
        private final class_1799[] types = new class_1799[SLOTS];
        private final long[] counts = new long[SLOTS];
        /**
         * radius is an index from 0 to 4 into the size table; active is a slot index from 0 to 19.
         */
        private int active, radius;
        private boolean collecting = true;
        /**
         * Holds the registry id strings of blocked items. Items not listed are allowed, so a new
         * bag allows everything.
         */
        private final Set<String> blocked = new HashSet<>();
        public boolean collecting() { return collecting; }
        public void collecting(boolean value) { collecting = value; owner.method_80(); }
        public boolean allowed(class_1792 item) {
            return !blocked.contains(class_7923.field_41178.method_10221(item).toString());
        }
        public void allowed(class_1792 item, boolean value) {
            String id = class_7923.field_41178.method_10221(item).toString();
            if (value) blocked.remove(id); else blocked.add(id);
            owner.method_80();
        }

        private Contents(SeedBagData owner) {
            this.owner = owner;
            for (int i = 0; i < SLOTS; i++) types[i] = class_1799.field_8037;
        }

        public class_1799 type(int slot) { return types[slot]; }
        public long count(int slot) { return counts[slot]; }
        public int active() { return active; }
        /**
         * The edge length is 2 * radius + 1, so radius 2 gives 5. The setter and load both keep
         * radius in 0 to 4, so this lookup stays in range.
         */
        public int size() { return (new int[]{1, 3, 5, 7, 9})[radius]; }

        public void active(int slot) {
            // Out-of-range slots are ignored and leave the data unflagged.
            if (slot < 0 || slot >= SLOTS) return;
            active = slot;
            owner.method_80();
        }

        public void radius(int value) {
            if (value < 0 || value >= 5) return;
            radius = value;
            owner.method_80();
        }

        public int find(class_1799 stack) {
            for (int i = 0; i < SLOTS; i++) {
                // Only filled slots match, and neither insert nor load lets one type fill two
                // slots, so at most one index can match.
                if (counts[i] > 0 && class_1799.method_31577(types[i], stack)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Returns the first slot with a zero count, or -1 when all 20 slots are filled.
         */
        public int empty() {
            for (int i = 0; i < SLOTS; i++) if (counts[i] == 0) return i;
            return -1;
        }

        /**
         * Returns how many items were actually added. It returns 0 for an out-of-range slot, a
         * non-positive amount, a stack SeedBagItem.accepts rejects, a slot holding another type,
         * or a type already held in a different slot.
         */
        public long insert(int slot, class_1799 stack, long amount) {
            if (slot < 0 || slot >= SLOTS || amount <= 0 || !SeedBagItem.accepts(stack)) return 0;
            if (counts[slot] > 0 && !class_1799.method_31577(types[slot], stack)) {
                return 0;
            }
            int duplicate = find(stack);
            if (duplicate >= 0 && duplicate != slot) return 0;
            // Caps the addition so the long count cannot overflow. With Long.MAX_VALUE - 5 stored,
            // inserting 10 adds 5 and returns 5; a slot already at Long.MAX_VALUE returns 0.
            long added = Math.min(amount, Long.MAX_VALUE - counts[slot]);
            if (added == 0) return 0;
            if (counts[slot] == 0) types[slot] = stack.method_46651(1);
            counts[slot] += added;
            owner.method_80();
            return added;
        }

        public long remove(int slot, long amount) {
            if (slot < 0 || slot >= SLOTS || amount <= 0) return 0;
            // Removal is clamped to what is stored: removing 10 from a count of 7 takes 7, empties
            // the slot and resets its type.
            long removed = Math.min(amount, counts[slot]);
            counts[slot] -= removed;
            if (counts[slot] == 0) types[slot] = class_1799.field_8037;
            if (removed > 0) owner.method_80();
            return removed;
        }

        private void load(class_2487 nbt, class_7225.class_7874 registries) {
            collecting = !nbt.method_10577("CollectionDisabled");
            for (var blockedSeed : nbt.method_10554("BlockedSeeds", 8)) {
                blocked.add(blockedSeed.method_10714());
            }
            // Saved indices are clamped into range, so an active value of 25 loads as 19 and a
            // negative radius loads as 0.
            active = Math.max(0, Math.min(SLOTS - 1, nbt.method_10550("Active")));
            radius = Math.max(0, Math.min(4, nbt.method_10550("Radius")));
            for (var tag : nbt.method_10554("Seeds", 10)) {
                class_2487 entry = (class_2487) tag;
                int slot = entry.method_10550("Slot");
                class_1799 type = class_1799.method_57359(registries, entry.method_10562("Type"));
                long count = entry.method_10537("Count");
                // Drops entries with a bad slot, a non-positive count, a type SeedBagItem.accepts
                // rejects, or a type an earlier entry already placed. This keeps each type in one
                // slot.
                if (slot >= 0 && slot < SLOTS && count > 0 && SeedBagItem.accepts(type)
                        && find(type) < 0) {
                    types[slot] = type.method_46651(1);
                    counts[slot] = count;
                }
            }
        }

        /**
         * Only filled slots are written, each with its slot index, so gaps between slots survive a
         * reload.
         */
        private class_2487 save(class_7225.class_7874 registries) {
            class_2487 bag = new class_2487();
            bag.method_10556("CollectionDisabled", !collecting);
            class_2499 filters = new class_2499();
            for (String id : blocked) filters.add(class_2519.method_23256(id));
            bag.method_10566("BlockedSeeds", filters);
            bag.method_10569("Active", active);
            bag.method_10569("Radius", radius);
            class_2499 seeds = new class_2499();
            for (int i = 0; i < SLOTS; i++) {
                if (counts[i] <= 0) continue;
                class_2487 entry = new class_2487();
                entry.method_10569("Slot", i);
                entry.method_10566("Type", types[i].method_57358(registries));
                entry.method_10544("Count", counts[i]);
                seeds.add(entry);
            }
            bag.method_10566("Seeds", seeds);
            return bag;
        }
    }

    private static SeedBagData load(class_2487 nbt, class_7225.class_7874 registries) {
        SeedBagData data = new SeedBagData();
        for (var tag : nbt.method_10554("Bags", 10)) {
            class_2487 entry = (class_2487) tag;
            // Entries without an "Id" are skipped.
            if (entry.method_25928("Id")) {
                data.bag(entry.method_25926("Id")).load(entry, registries);
            }
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        bags.forEach((id, contents) -> {
            // Each bag's compound gets its UUID added under "Id", which is the key the static load
            // requires.
            class_2487 entry = contents.save(registries);
            entry.method_25927("Id", id);
            list.add(entry);
        });
        nbt.method_10566("Bags", list);
        return nbt;
    }
}
