/*
 * Draws a 5×5-chunk grid of lines following the ground around one selected chunk loader. select()
 * stores or clears the loader position and dimension from a ChunkLoaderMarkingPayload. register()
 * clears them on disconnect and, before debug rendering each frame, walks six lines in each
 * direction, 80 one-block segments each, through segment(). segment() culls by camera distance and
 * height, reads ground heights through a per-position cache that is emptied every 20 world ticks,
 * and emits each kept segment as four vertices. All state is static and shared between these
 * callbacks.
 */
package se.obdeza.client.render;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_638;

import org.joml.Matrix4f;

import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.ChunkLoaderMarkingPayload;
import se.obdeza.energy.ChunkLoaderSurface;

/** Draws the 5×5 chunk frame around the selected chunk loader. */
@Environment(EnvType.CLIENT)
public final class ChunkLoaderBoundaryRenderer {
    private static String dimension;
    private static class_2338 loader;
    private static int drawnSegments;
    /** Client terrain heights, refreshed every 20 ticks. */
    private static final Map<Long, Double> SURFACE = new HashMap<>();
    /**
     * Long.MIN_VALUE means the cache must be emptied on the next drawn frame.
     */
    private static long surfaceTick = Long.MIN_VALUE;

    private ChunkLoaderBoundaryRenderer() {}

    public static void register() {
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> clear());
        WorldRenderEvents.BEFORE_DEBUG_RENDER.register(context -> {
            var client = class_310.method_1551();
            // Nothing is drawn while the world is in another dimension or the block at loader is
            // no longer a chunk loader; the selection itself is kept.
            if (loader == null || client.field_1724 == null || context.world() == null
                    || context.consumers() == null
                    || !context.world().method_27983().method_29177().toString().equals(dimension)
                    || !context.world().method_8320(loader).method_27852(
                            ObdezaContent.CHUNK_LOADER)) return;
            drawnSegments = 0;
            var camera = context.camera().method_19326();
            // The cache resets on the first frame after select(), after 20 ticks, or when world
            // time has gone backwards.
            if (surfaceTick == Long.MIN_VALUE || context.world().method_8510() - surfaceTick >= 20
                    || surfaceTick > context.world().method_8510()) {
                SURFACE.clear();
                surfaceTick = context.world().method_8510();
            }
            var matrices = context.matrixStack();
            var matrix = matrices.method_23760().method_23761();
            var buffer = context.consumers().getBuffer(class_1921.method_49043(1.0));
            // This is the chunk two chunks below the loader's, in block units. For loader x = -5:
            // -5 >> 4 = -1, then -1 - 2 = -3, then -3 << 4 = -48. The grid spans -48 to 32, 80
            // blocks or five chunks, with the loader's chunk in the middle.
            int minX = ((loader.method_10263() >> 4) - 2) << 4;
            int minZ = ((loader.method_10260() >> 4) - 2) << 4;
            // Six lines each way bound five chunks; only the two border lines are drawn strong.
            for (int i = 0; i <= 5; i++) {
                double x = minX + i * 16, z = minZ + i * 16;
                boolean outer = i == 0 || i == 5;
                for (int j = 0; j < 80; j++) {
                    segment(context.world(), matrix, buffer, camera, x, minZ + j,
                            x, minZ + j + 1, outer);
                    segment(context.world(), matrix, buffer, camera, minX + j, z,
                            minX + j + 1, z, outer);
                }
            }
        });
    }

    /**
     * A new selection empties the cache and its tick so heights from a previous loader are not
     * reused; a hidden payload clears the selection.
     */
    public static void select(ChunkLoaderMarkingPayload payload) {
        if (payload.visible()) {
            dimension = payload.dimension();
            loader = class_2338.method_10092(payload.blockPos());
            SURFACE.clear();
            surfaceTick = Long.MIN_VALUE;
        } else clear();
    }
    /** True while a chunk loader is selected. */
    static boolean active() { return loader != null; }
    /** Segments drawn in the latest frame. */
    static int drawnSegments() { return drawnSegments; }

    private static void clear() {
        loader = null;
        dimension = null;
        SURFACE.clear();
    }

    private static void segment(class_638 level, Matrix4f matrix, class_4588 buffer, class_243 camera,
            double x1, double z1, double x2, double z2, boolean strong) {
        // A cheap distance bound skips terrain sampling far from the camera.
        double midX = (x1 + x2) / 2, midZ = (z1 + z2) / 2;
        // Skips segments more than 52 blocks from the camera in x or z before any height lookup.
        if (Math.abs(midX - camera.field_1352) > 52 || Math.abs(midZ - camera.field_1350) > 52) return;
        // The grid endpoints are whole block coordinates, so the int casts lose nothing.
        double y1 = surface(level, (int) x1, (int) z1, camera.field_1351);
        double y2 = surface(level, (int) x2, (int) z2, camera.field_1351);
        if (Double.isNaN(y1) || Double.isNaN(y2)) return;
        // A segment is dropped only if both ends are more than 48 blocks above or below the
        // camera.
        if (Math.abs(y1 - camera.field_1351) > 48 && Math.abs(y2 - camera.field_1351) > 48) return;
        // The line may follow ordinary hillsides but must not drape through overhangs.
        if (Math.abs(y1 - y2) > 1.2D) return;
        drawnSegments++;
        float red = strong ? 1F : .78F;
        float green = strong ? .33F : .17F;
        float blue = strong ? .87F : 1F;
        // Positions are relative to the camera. Each endpoint is sent twice, once at alpha 0 and
        // once at .92, so only the span between the two opaque vertices shows fully.
        buffer.method_22918(matrix, (float) (x1 - camera.field_1352), (float) (y1 - camera.field_1351),
                (float) (z1 - camera.field_1350)).method_22915(red, green, blue, 0F);
        buffer.method_22918(matrix, (float) (x1 - camera.field_1352), (float) (y1 - camera.field_1351),
                (float) (z1 - camera.field_1350)).method_22915(red, green, blue, .92F);
        buffer.method_22918(matrix, (float) (x2 - camera.field_1352), (float) (y2 - camera.field_1351),
                (float) (z2 - camera.field_1350)).method_22915(red, green, blue, .92F);
        buffer.method_22918(matrix, (float) (x2 - camera.field_1352), (float) (y2 - camera.field_1351),
                (float) (z2 - camera.field_1350)).method_22915(red, green, blue, 0F);
    }

    private static double surface(class_638 level, int x, int z, double cameraY) {
        // Heights are keyed by the packed (x, 0, z) position and raised .35 above the ground. A
        // cached value, NaN included, is reused until the next reset even if the camera height
        // changes.
        long key = class_2338.method_10064(x, 0, z);
        return SURFACE.computeIfAbsent(key, ignored -> ChunkLoaderSurface.ground(level, x, z, cameraY) + .35D);
    }

}
