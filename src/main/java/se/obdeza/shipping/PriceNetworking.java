/*
 * Sends a player the full sellable price list from SellPrices.all as two parallel lists in one
 * PriceSyncPayload; syncAll does this for every player in the server's player list.
 */
package se.obdeza.shipping;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PriceNetworking {
    private PriceNetworking() {}

    public static void sync(class_3222 player) {
        Map<class_2960, Integer> all = SellPrices.all(player.method_5682());
        List<String> ids = new ArrayList<>();
        List<Integer> prices = new ArrayList<>();
        // Sorting by identifier fixes the order and fills both lists in the same step, so index i
        // in ids and prices names the same item.
        all.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(e -> {
            ids.add(e.getKey().toString());
            prices.add(e.getValue());
        });
        ServerPlayNetworking.send(player, new PriceSyncPayload(ids, prices));
    }

    public static void syncAll(MinecraftServer server) {
        server.method_3760().method_14571().forEach(PriceNetworking::sync);
    }
}
