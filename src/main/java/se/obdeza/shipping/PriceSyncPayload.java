/*
 * Carries the price list to clients as parallel id and price lists, encoded as a varint count
 * followed by one string and one varint per entry; TYPE names the channel with the mod's "prices"
 * id.
 */
package se.obdeza.shipping;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record PriceSyncPayload(List<String> ids, List<Integer> prices) implements class_8710 {
    public static final class_8710.class_9154<PriceSyncPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("prices"));
    public static final class_9139<class_9129, PriceSyncPayload> CODEC = class_9139.method_56437(PriceSyncPayload::writePayload, PriceSyncPayload::readPayload);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    private static PriceSyncPayload readPayload(class_9129 buf) {
        // The count comes first and sizes both lists; each entry is then an id string and a varint
        // price, in the order writePayload emits them.
        int size = buf.method_10816();
        List<String> ids = new ArrayList<>(size);
        List<Integer> prices = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ids.add(buf.method_19772());
            prices.add(buf.method_10816());
        }
        // Decoded lists are wrapped as unmodifiable copies.
        return new PriceSyncPayload(List.copyOf(ids), List.copyOf(prices));
    }

    private static void writePayload(class_9129 buf, PriceSyncPayload payload) {
        buf.method_10804(payload.ids.size());
        // The count comes from ids, so prices must have at least as many entries; varint prices
        // suit the positive values SellPrices.all keeps.
        for (int i = 0; i < payload.ids.size(); i++) {
            buf.method_10814(payload.ids.get(i));
            buf.method_10804(payload.prices.get(i));
        }
    }
}
