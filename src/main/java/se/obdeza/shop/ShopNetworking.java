/*
 * Turns the merged catalog into three parallel lists and sends them to a player as one
 * ShopSyncPayload. syncAll repeats this for every player on the server's player list.
 */
package se.obdeza.shop;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ShopNetworking {
    private ShopNetworking() {}

    public static void sync(class_3222 player) {
        // Index i in ids, counts and prices always describes the same entry.
        List<String> ids = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        List<Integer> prices = new ArrayList<>();
        // Sent in shop order, so the client lists entries the way `shop list` numbers them.
        ShopCatalog.all(player.method_5682()).values().forEach(e -> {
            ids.add(e.itemId().toString());
            counts.add(e.count());
            prices.add(e.price());
        });
        ServerPlayNetworking.send(player, new ShopSyncPayload(ids, counts, prices));
    }

    public static void syncAll(MinecraftServer server) {
        // Builds and sends a separate payload for each online player.
        server.method_3760().method_14571().forEach(ShopNetworking::sync);
    }
}
