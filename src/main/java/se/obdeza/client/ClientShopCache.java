/*
 * Holds the client's shop listing, where each entry is an id, a count and a price. replace swaps
 * in a whole new immutable list, and entries reads it back. Each replacement runs onChange
 * afterward.
 */
package se.obdeza.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ClientShopCache {
    @Environment(EnvType.CLIENT)
    public record Entry(String id, int count, int price) {
    }

    public static Runnable onChange = () -> {
    };
    private static List<Entry> entries = List.of();

    private ClientShopCache() {
    }

    /**
     * The loop runs over ids.size() and reads counts and prices at the same index. A shorter
     * counts or prices list throws before the stored list or onChange is touched.
     */
    public static void replace(List<String> ids, List<Integer> counts, List<Integer> prices) {
        ArrayList<Entry> next = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) next.add(new Entry(ids.get(i), counts.get(i), prices.get(i)));
        entries = List.copyOf(next);
        onChange.run();
    }

    public static List<Entry> entries() {
        return entries;
    }
}
