/*
 * On each server chunk load, scans the chunk section by section for storage monitor block states
 * and recreates any block entity the chunk lacks at those positions, marking the chunk whenever
 * one is made. register hooks repair into the Fabric chunk-load event, and the returned position
 * list is discarded there.
 */
package se.obdeza.storage;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_2826;

import se.obdeza.content.ObdezaContent;

public final class MonitorDataMigration {
    private MonitorDataMigration() { }

    /** Recreates missing storage monitor block entities in a loaded chunk and returns their positions. */
    public static List<class_2338> repair(class_2818 chunk) {
        List<class_2338> repaired = new ArrayList<>();
        for (int section = 0; section < chunk.method_12006().length; section++) {
            class_2826 chunkSection = chunk.method_12006()[section];
            // Skips any section holding no monitor state before the 16×16×16 scan.
            if (!chunkSection.method_19523(state -> state.method_27852(ObdezaContent.STORAGE_MONITOR))) continue;
            for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) {
                if (!chunkSection.method_12254(x, y, z).method_27852(ObdezaContent.STORAGE_MONITOR)) continue;
                // The world position is the chunk's start x and z, the bottom y plus 16 per
                // section, and the local offset; with bottom -64, section 5 and y 3 this gives -64
                // + 80 + 3 = 19.
                class_2338 position = new class_2338(chunk.method_12004().method_8326() + x,
                        chunk.method_31607() + section * 16 + y, chunk.method_12004().method_8328() + z);
                // Only positions with no entry in the chunk's block entity map are touched; the
                // method_12201 lookup with field_12860 supplies the entity, and the position
                // counts as repaired only if a StorageMonitorBlockEntity results.
                if (!chunk.method_12214().containsKey(position)
                        && chunk.method_12201(position, class_2818.class_2819.field_12860) instanceof StorageMonitorBlockEntity) {
                    repaired.add(position);
                    // Called once for every repaired block, not once per chunk.
                    chunk.method_12008(true);
                }
            }
        }
        return repaired;
    }

    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) -> repair(chunk));
    }
}
