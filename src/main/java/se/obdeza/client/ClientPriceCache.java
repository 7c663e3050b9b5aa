/*
 * Keeps a client-side table of item prices keyed by registry id. replace rebuilds the whole table
 * and value reads it for a single item. The table is swapped in one assignment of an immutable
 * copy, and any item missing from it prices at 0.
 */
package se.obdeza.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class ClientPriceCache {
    private static Map<class_2960, Integer> prices = Map.of();

    private ClientPriceCache() {
    }

    /**
     * Ids and values are paired by index up to the shorter list. An id for which method_12829
     * returns null is skipped, and a repeated id keeps its last value.
     */
    public static void replace(List<String> ids, List<Integer> values) {
        Map<class_2960, Integer> next = new HashMap<>();
        for (int i = 0; i < Math.min(ids.size(), values.size()); i++) {
            class_2960 id = class_2960.method_12829(ids.get(i));
            if (id != null) next.put(id, values.get(i));
        }
        prices = Map.copyOf(next);
    }

    public static int value(class_1792 item) {
        return prices.getOrDefault(class_7923.field_41178.method_10221(item), 0);
    }
}
