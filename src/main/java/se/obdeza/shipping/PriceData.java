/*
 * Keeps per-world sell price overrides keyed by item id in the overworld's persistent state under
 * "obdeza_prices", so they outlast restarts. get loads or creates that instance, set and reset
 * change the map and mark it dirty, and saving and FACTORY's loader store the map as a "Prices"
 * compound of id string to integer.
 */
package se.obdeza.shipping;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class PriceData extends class_18 {
    private final Map<class_2960, Integer> overrides = new HashMap<>();

    public static PriceData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_prices");
    }

    public int override(class_2960 id) {
        // -1 means no override; stored prices are never negative, so it cannot clash with a real
        // price, and 0 is a valid override.
        return overrides.getOrDefault(id, -1);
    }

    public void set(class_2960 id, int price) {
        overrides.put(id, Math.max(0, price));
        method_80();
    }

    public void reset(class_2960 id) {
        // Marks dirty only when an entry was actually removed.
        if (overrides.remove(id) != null) method_80();
    }

    public Map<class_2960, Integer> overrides() {
        return Map.copyOf(overrides);
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2487 prices = new class_2487();
        overrides.forEach((id, price) -> prices.method_10569(id.toString(), price));
        nbt.method_10566("Prices", prices);
        return nbt;
    }

    private static final class_18.class_8645<PriceData> FACTORY = new class_18.class_8645<>(PriceData::new, (nbt, registries) -> {
        PriceData data = new PriceData();
        class_2487 prices = nbt.method_10562("Prices");
        for (String key : prices.method_10541()) {
            class_2960 id = class_2960.method_12829(key);
            // Keys that do not parse as identifiers are dropped, and stored negatives are raised
            // to 0, as set does.
            if (id != null) data.overrides.put(id, Math.max(0, prices.method_10550(key)));
        }
        return data;
    }, class_4284.field_19212);
}
