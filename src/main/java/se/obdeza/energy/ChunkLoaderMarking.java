package se.obdeza.energy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Which chunk loader each player has marked. A player marks at most one loader; the client draws
 * its 5x5 chunk frame while the marking is visible.
 */
public final class ChunkLoaderMarking {
    /** Player id to "dimension|packed position" of the marked loader. */
    private static final Map<UUID, String> MARKED = new HashMap<>();

    private ChunkLoaderMarking() {}

    public static void register() {
        // A rejoining player starts unmarked; the client clears its frame on disconnect as well.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> MARKED.remove(handler.field_14140.method_5667()));
    }

    /** Marks the loader for this player, or unmarks it when it is the one already marked. */
    public static void toggle(class_3218 level, class_2338 pos, class_1657 player) {
        if (!(player instanceof class_3222 serverPlayer)) return;
        String dimension = level.method_27983().method_29177().toString();
        String key = dimension + "|" + pos.method_10063();
        boolean visible = !key.equals(MARKED.get(player.method_5667()));
        if (visible) MARKED.put(player.method_5667(), key);
        else MARKED.remove(player.method_5667());
        ServerPlayNetworking.send(serverPlayer, new ChunkLoaderMarkingPayload(visible, dimension, pos.method_10063()));
        serverPlayer.method_7353(class_2561.method_43470(visible ? "Chunk loader area shown" : "Chunk loader area hidden"), true);
    }

    /** A removed loader is unmarked for every player who had it marked. */
    public static void removed(class_3218 level, class_2338 pos) {
        String dimension = level.method_27983().method_29177().toString();
        String key = dimension + "|" + pos.method_10063();
        for (class_3222 player : level.method_8503().method_3760().method_14571()) {
            if (MARKED.remove(player.method_5667(), key)) {
                ServerPlayNetworking.send(player, new ChunkLoaderMarkingPayload(false, dimension, pos.method_10063()));
            }
        }
    }
}
