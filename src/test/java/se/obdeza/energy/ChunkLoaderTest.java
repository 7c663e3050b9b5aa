/*
 * Places chunk loaders by using the block below a target position, then checks forced chunks
 * through the overworld's forced-chunk set. The first test covers the 5x5 area, the shown and
 * hidden marking toggled by sneak-using the loader, and the tickets coming back after a restart.
 * The second places two loaders whose areas overlap and breaks them one at a time.
 */
package se.obdeza.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;

/** Job 20: chunk loader (place forces 5x5 chunks, reconcile at start, marking shown and hidden). */
class ChunkLoaderTest {
    /**
     * Loads the chunk, puts a loader in the main hand and uses the block at y 63, so the loader
     * lands at y 64, the position returned.
     */
    private static class_2338 place(int x, int z) {
        var world = HostLauncher.overworld;
        world.method_8497(x >> 4, z >> 4);
        HostLauncher.player.method_5660(false);
        HostLauncher.player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.CHUNK_LOADER));
        HostLauncher.useBlock(new class_2338(x, 63, z));
        return new class_2338(x, 64, z);
    }

    private static boolean forced(int cx, int cz) {
        return HostLauncher.overworld.method_17984().contains(class_1923.method_8331(cx, cz));
    }

    @Test
    void placedLoaderForcesFiveByFiveAndMarks() {
        HostLauncher.start();
        class_2338 pos = place(824, 40); // chunk (51, 2)
        assertTrue(HostLauncher.overworld.method_8320(pos).method_27852(ObdezaContent.CHUNK_LOADER));
        // A radius of two chunks around (51, 2) covers x 49 to 53 and z 0 to 4; the checks at x 54
        // and z 5 prove the area stops there.
        for (int x = 49; x <= 53; x++) for (int z = 0; z <= 4; z++) assertTrue(forced(x, z), x + "," + z);
        assertFalse(forced(54, 2));
        assertFalse(forced(51, 5));

        HostLauncher.output();
        HostLauncher.player.method_5814(824.5, 64, 46.5);
        // Sneak-using with an empty hand toggles the marking: the first use shows the area and the
        // client draws its frame, the second hides it.
        HostLauncher.player.method_5660(true);
        HostLauncher.player.method_6122(class_1268.field_5808, class_1799.field_8037);
        var frame = HostLauncher.client.method_22940().method_23000();
        HostLauncher.useBlock(pos);
        HostLauncher.tick(1);
        // One tick is needed before the client has a frame to draw; after hiding, the same layer
        // records nothing.
        assertTrue(frame.drawn(class_1921.method_49043(1.0)) > 0, "the client draws the area's frame");
        HostLauncher.useBlock(pos);
        assertEquals(0, frame.drawn(class_1921.method_49043(1.0)));
        HostLauncher.player.method_5660(false);
        // Both toggles must print their chat lines, in this order.
        assertEquals(java.util.List.of("[chat] Chunk loader area shown", "[chat] Chunk loader area hidden"), HostLauncher.output());

        // Tickets lost while down come back when the server starts.
        HostLauncher.overworld.method_17988(51, 2, false);
        HostLauncher.restart();
        assertTrue(forced(51, 2));
        // The loader is broken so its tickets don't carry over into later tests.
        HostLauncher.breakBlock(pos);
    }

    @Test
    void breakingOneLoaderKeepsChunksSharedWithAnother() {
        HostLauncher.start();
        // 904 >> 4 is 56 and 968 >> 4 is 60, so the areas span x 54 to 58 and x 58 to 62 and share
        // only column 58.
        class_2338 a = place(904, 40); // chunk (56, 2)
        class_2338 b = place(968, 40); // chunk (60, 2)
        HostLauncher.breakBlock(a);
        // Breaking a frees chunks 56 and 57, but 58 stays forced while b still covers it; breaking
        // b frees it too.
        assertFalse(forced(56, 2));
        assertFalse(forced(57, 2));
        assertTrue(forced(58, 2));
        HostLauncher.breakBlock(b);
        assertFalse(forced(58, 2));
    }
}
