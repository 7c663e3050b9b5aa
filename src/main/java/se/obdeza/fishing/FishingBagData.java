/*
 * Saved data, fetched per server, that holds one 1080-slot fish container per bag UUID. bag()
 * creates containers on demand and wires every change in them to mark this data dirty, so the
 * storage layer writes it out. load and method_75 convert the containers to and from a Bags list,
 * where each entry carries an Id and Index/Stack pairs for its occupied slots.
 */
package se.obdeza.fishing;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/** Stores one server-backed fish container per bag, keyed by the bag's id. */
public final class FishingBagData extends class_18 {
    /**
     * Twenty pages of 54 slots each (20 × 54 = 1080), which is the page count the bag tooltip
     * shows.
     */
    public static final int SIZE = 1080;
    private static final class_18.class_8645<FishingBagData> FACTORY = new class_18.class_8645<>(FishingBagData::new,
            FishingBagData::load, class_4284.field_19212);
    private final Map<UUID, class_1277> bags = new HashMap<>();

    public static FishingBagData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_fishing_bags");
    }

    public class_1277 bag(UUID id) {
        return bags.computeIfAbsent(id, key -> {
            // Creating a new bag is itself a change worth saving, even before anything is put in
            // it.
            method_80();
            return new class_1277(SIZE) {
                @Override public void method_5431() {
                    super.method_5431();
                    FishingBagData.this.method_80();
                }
            };
        });
    }

    public static FishingBagData load(class_2487 nbt, class_7225.class_7874 registries) {
        FishingBagData data = new FishingBagData();
        for (class_2520 raw : nbt.method_10554("Bags", 10)) {
            class_2487 bagTag = (class_2487) raw;
            // Entries without a UUID Id are skipped, as are Index values outside 0..1079 and
            // stacks that FishingBagItem.accepts rejects, so only fish-type stacks in range are
            // restored.
            if (!bagTag.method_25928("Id")) continue;
            class_1277 inventory = data.bag(bagTag.method_25926("Id"));
            for (class_2520 entry : bagTag.method_10554("Items", 10)) {
                class_2487 item = (class_2487) entry;
                int slot = item.method_10550("Index");
                if (slot >= 0 && slot < SIZE) {
                    class_1799 stack = class_1799.method_57359(registries, item.method_10562("Stack"));
                    if (FishingBagItem.accepts(stack)) inventory.method_5447(slot, stack);
                }
            }
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        bags.forEach((id, inventory) -> {
            class_2487 bag = new class_2487();
            bag.method_25927("Id", id);
            class_2499 items = new class_2499();
            // Only occupied slots are written, each with its Index, so load can put sparse
            // contents back in the right places.
            for (int i = 0; i < SIZE; i++) if (!inventory.method_5438(i).method_7960()) {
                class_2487 entry = new class_2487();
                entry.method_10569("Index", i);
                entry.method_10566("Stack", inventory.method_5438(i).method_57358(registries));
                items.add(entry);
            }
            bag.method_10566("Items", items);
            list.add(bag);
        });
        nbt.method_10566("Bags", list);
        return nbt;
    }
}
