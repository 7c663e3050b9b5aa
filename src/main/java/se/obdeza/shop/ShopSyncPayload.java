/*
 * Carries a shop listing as three parallel lists and encodes it for the network. The encoding is
 * an entry count, then each entry's id, count and price in turn. readPayload mirrors writePayload
 * field by field, so the two must change together.
 */
package se.obdeza.shop;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/**
 * ids, counts and prices are parallel lists, as ClientShopCache.replace reads them.
 */
public record ShopSyncPayload(List<String> ids, List<Integer> counts, List<Integer> prices) implements class_8710 {
    public static final class_8710.class_9154<ShopSyncPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("shop"));
    public static final class_9139<class_9129, ShopSyncPayload> CODEC = class_9139.method_56437(ShopSyncPayload::writePayload, ShopSyncPayload::readPayload);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    /**
     * The lists are sized from the leading count and returned as unmodifiable copies. A count of
     * zero gives three empty lists.
     */
    private static ShopSyncPayload readPayload(class_9129 buf) {
        int size = buf.method_10816();
        List<String> ids = new ArrayList<>(size);
        List<Integer> counts = new ArrayList<>(size);
        List<Integer> prices = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ids.add(buf.method_19772());
            counts.add(buf.method_10816());
            prices.add(buf.method_10816());
        }
        return new ShopSyncPayload(List.copyOf(ids), List.copyOf(counts), List.copyOf(prices));
    }

    private static void writePayload(class_9129 buf, ShopSyncPayload payload) {
        buf.method_10804(payload.ids.size());
        // The length comes from ids alone. counts and prices must hold at least as many entries,
        // or get throws IndexOutOfBoundsException.
        for (int i = 0; i < payload.ids.size(); i++) {
            buf.method_10814(payload.ids.get(i));
            buf.method_10804(payload.counts.get(i));
            buf.method_10804(payload.prices.get(i));
        }
    }
}
