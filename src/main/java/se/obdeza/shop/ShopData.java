/*
 * Keeps the shop's changes as saved world data: a map of overrides, a set of removed ids and a
 * custom order list. ShopCatalog.all layers these over its defaults. Each mutator marks the data
 * dirty so method_75 writes all three lists. The factory rebuilds them on load, dropping ids that
 * do not parse.
 */
package se.obdeza.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * The server's changes to the default shop: added or repriced entries, removed ids and a custom
 * order. Every change calls method_80 so it gets saved.
 */
public final class ShopData extends class_18 {
    /**
     * Keyed by item id, so setting the same id twice replaces the entry but keeps its first
     * position.
     */
    private final Map<class_2960, ShopEntry> overrides = new LinkedHashMap<>();
    /**
     * Linked so removals save in the order they were made; duplicate removals collapse.
     */
    private final Set<class_2960> removed = new LinkedHashSet<>();
    /**
     * May list ids no longer on sale; ShopCatalog.all skips ids it cannot find.
     */
    private final List<class_2960> order = new ArrayList<>();

    public static ShopData get(MinecraftServer server) {
        // Stored on the overworld's state manager, so every dimension shares one shop.
        return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_shop");
    }

    /**
     * Adding or repricing also brings back an entry that was removed.
     */
    public void set(ShopEntry entry) {
        overrides.put(entry.itemId(), entry);
        removed.remove(entry.itemId());
        method_80();
    }

    public void remove(class_2960 id) {
        overrides.remove(id);
        // Dropping the override too means a later reset falls back to the default rather than the
        // old price.
        removed.add(id);
        method_80();
    }

    /**
     * Back to the default offer; an id without a default leaves the shop.
     */
    public void reset(class_2960 id) {
        overrides.remove(id);
        removed.remove(id);
        method_80();
    }

    public void setOrder(List<class_2960> ids) {
        order.clear();
        // Replaces the whole order. Ids not passed here follow in default order when the catalog
        // is merged.
        order.addAll(ids);
        method_80();
    }

    public void resetOrder() {
        order.clear();
        method_80();
    }

    /**
     * In the order the entries were added, so new entries follow the defaults in that order.
     */
    Map<class_2960, ShopEntry> overrides() {
        // A live read-only view, while removed() and order() hand out copies.
        return Collections.unmodifiableMap(overrides);
    }

    Set<class_2960> removed() {
        return Set.copyOf(removed);
    }

    List<class_2960> order() {
        return List.copyOf(order);
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 entries = new class_2499();
        overrides.values().forEach(e -> {
            class_2487 t = new class_2487();
            // Each entry is saved as a compound of Id string, Count and Price.
            t.method_10582("Id", e.itemId().toString());
            t.method_10569("Count", e.count());
            t.method_10569("Price", e.price());
            entries.add(t);
        });
        nbt.method_10566("Entries", entries);
        nbt.method_10566("Removed", strings(removed));
        nbt.method_10566("Order", strings(order));
        return nbt;
    }

    private static class_2499 strings(Iterable<class_2960> ids) {
        class_2499 list = new class_2499();
        ids.forEach(id -> list.add(class_2519.method_23256(id.toString())));
        return list;
    }

    /**
     * ShopData::new serves a world with no saved shop; the lambda rebuilds a saved one.
     */
    private static final class_18.class_8645<ShopData> FACTORY = new class_18.class_8645<>(ShopData::new, (nbt, registries) -> {
        ShopData data = new ShopData();
        // Ids that fail to parse are dropped.
        class_2499 entries = nbt.method_10554("Entries", 10);
        for (int i = 0; i < entries.size(); i++) {
            class_2487 t = entries.method_10602(i);
            class_2960 id = class_2960.method_12829(t.method_10558("Id"));
            // Bad stored values are clamped: a Count of 0 loads as 1 and a Price of -5 loads as 0.
            if (id != null) data.overrides.put(id, new ShopEntry(id, Math.max(1, t.method_10550("Count")), Math.max(0, t.method_10550("Price"))));
        }
        // Type 8 asks for a list of string tags; Entries above asks for type 10, compounds.
        for (class_2520 raw : nbt.method_10554("Removed", 8)) {
            class_2960 id = class_2960.method_12829(raw.method_10714());
            if (id != null) data.removed.add(id);
        }
        for (class_2520 raw : nbt.method_10554("Order", 8)) {
            class_2960 id = class_2960.method_12829(raw.method_10714());
            if (id != null) data.order.add(id);
        }
        return data;
    }, class_4284.field_19212);
}
