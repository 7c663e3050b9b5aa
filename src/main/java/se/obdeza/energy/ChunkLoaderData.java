package se.obdeza.energy;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_1923;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4284;
import net.minecraft.class_5819;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

/**
 * The chunk loaders of one world, by packed position. Each loader forces the 5x5 chunks centred on
 * its own chunk; a chunk is released only when no remaining loader covers it.
 */
public final class ChunkLoaderData extends class_18 {
    /** Chunks this far from the loader's chunk on either axis are forced: 2 gives 5x5. */
    private static final int RADIUS = 2;
    /** Forced chunks with a player this close (blocks, horizontal) are left to vanilla ticking. */
    private static final double PLAYER_RANGE = 128.0D;

    private final Set<Long> loaders = new LinkedHashSet<>();

    public static ChunkLoaderData get(class_3218 level) {
        return level.method_17983().method_17924(FACTORY, "obdeza_chunk_loaders");
    }

    public void add(class_3218 level, class_2338 pos) {
        if (loaders.add(pos.method_10063())) method_80();
        force(level, pos);
    }

    public void remove(class_3218 level, class_2338 pos) {
        if (!loaders.remove(pos.method_10063())) return;
        method_80();
        Set<Long> kept = covered().keySet();
        int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
        for (int x = cx - RADIUS; x <= cx + RADIUS; x++) for (int z = cz - RADIUS; z <= cz + RADIUS; z++) {
            // A chunk shared with another loader stays forced.
            if (!kept.contains(class_1923.method_8331(x, z))) level.method_17988(x, z, false);
        }
    }

    /**
     * Drops loaders whose block is gone and forces every chunk of the rest again, so tickets lost
     * while the server was down (or removed by hand) come back.
     */
    public void reconcile(class_3218 level) {
        for (long packed : List.copyOf(loaders)) {
            class_2338 pos = class_2338.method_10092(packed);
            // Reading the state loads the chunk, so the check also works before anything is forced.
            if (!level.method_8320(pos).method_27852(ObdezaContent.CHUNK_LOADER)) remove(level, pos);
        }
        for (long packed : loaders) force(level, class_2338.method_10092(packed));
    }

    /**
     * Random-ticks loaded chunks that are only kept by a loader, at the world's random tick speed
     * per 16-block section, so crops keep growing with no player nearby.
     */
    public void tickDistantChunks(class_3218 level) {
        if (loaders.isEmpty()) return;
        int speed = level.method_8450().method_8356(class_1928.field_19399);
        if (speed <= 0) return;
        class_5819 random = level.method_8409();
        for (int[] chunk : covered().values()) {
            int cx = chunk[0], cz = chunk[1];
            if (!level.method_8393(cx, cz) || nearPlayer(level, cx, cz)) continue;
            class_2818 loaded = level.method_8497(cx, cz);
            class_2826[] sections = loaded.method_12006();
            for (int index = 0; index < sections.length; index++) {
                class_2826 section = sections[index];
                // Sections without any randomly ticking block are skipped without sampling.
                if (!section.method_19523(class_2680::method_26229)) continue;
                int sectionY = loaded.method_31607() + index * 16;
                for (int i = 0; i < speed; i++) {
                    int x = random.method_43048(16), y = random.method_43048(16), z = random.method_43048(16);
                    class_2680 state = section.method_12254(x, y, z);
                    if (state.method_26229()) state.method_26199(level, new class_2338((cx << 4) + x, sectionY + y, (cz << 4) + z), random);
                }
            }
        }
    }

    private static boolean nearPlayer(class_3218 level, int cx, int cz) {
        double x = (cx << 4) + 8, z = (cz << 4) + 8;
        for (class_3222 player : level.method_18456()) {
            double dx = player.method_23317() - x, dz = player.method_23321() - z;
            if (dx * dx + dz * dz <= PLAYER_RANGE * PLAYER_RANGE) return true;
        }
        return false;
    }

    private static void force(class_3218 level, class_2338 pos) {
        int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
        for (int x = cx - RADIUS; x <= cx + RADIUS; x++) for (int z = cz - RADIUS; z <= cz + RADIUS; z++) {
            level.method_17988(x, z, true);
        }
    }

    /** Every chunk covered by at least one loader: ChunkPos long to {x, z}. */
    private Map<Long, int[]> covered() {
        Map<Long, int[]> chunks = new LinkedHashMap<>();
        for (long packed : loaders) {
            class_2338 pos = class_2338.method_10092(packed);
            int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
            for (int x = cx - RADIUS; x <= cx + RADIUS; x++) for (int z = cz - RADIUS; z <= cz + RADIUS; z++) {
                chunks.putIfAbsent(class_1923.method_8331(x, z), new int[]{x, z});
            }
        }
        return chunks;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        nbt.method_10564("Loaders", loaders.stream().mapToLong(Long::longValue).toArray());
        return nbt;
    }

    private static final class_18.class_8645<ChunkLoaderData> FACTORY = new class_18.class_8645<>(ChunkLoaderData::new, (nbt, registries) -> {
        ChunkLoaderData data = new ChunkLoaderData();
        for (long packed : nbt.method_10565("Loaders")) data.loaders.add(packed);
        return data;
    }, class_4284.field_19212);
}
