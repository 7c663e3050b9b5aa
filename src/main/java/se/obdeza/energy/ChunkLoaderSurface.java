package se.obdeza.energy;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3481;

/**
 * Finds the ground under a column for the chunk loader frame. Trees (logs and leaves) are not
 * ground, so the frame stays on the terrain below them.
 */
public final class ChunkLoaderSurface {
    /** How far the search goes up or down from the starting height. */
    private static final int RANGE = 64;

    private ChunkLoaderSurface() {}

    /**
     * Returns the top of the ground in column x, z nearest below y, climbing first when y itself
     * is inside ground. NaN when no ground lies within RANGE blocks.
     */
    public static double ground(class_1937 level, int x, int z, double y) {
        int bottom = level.method_31607(), top = level.method_31600();
        int start = Math.max(bottom, Math.min(top - 1, (int) Math.floor(y)));
        if (ground(level, new class_2338(x, start, z))) {
            for (int at = start + 1; at < top && at <= start + RANGE; at++) {
                if (!ground(level, new class_2338(x, at, z))) return at;
            }
            return Double.NaN;
        }
        for (int at = start - 1; at >= bottom && at >= start - RANGE; at--) {
            if (ground(level, new class_2338(x, at, z))) return at + 1;
        }
        return Double.NaN;
    }

    private static boolean ground(class_1937 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        if (state.method_26164(class_3481.field_15475) || state.method_26164(class_3481.field_15503)) return false;
        // Water and lava count, so the frame lies on their surface instead of the bed below.
        return !state.method_26227().method_15769() || !state.method_26220(level, pos).method_1110();
    }
}
