/*
 * Turns a placed block into an eight-way rotatable riding hurdle whose posts and rails reach well
 * outside its own block and which falls when a horse touches its top bar. Placement takes ROTATION
 * from the player's yaw. Right-clicks cycle height and style, or raise a fallen hurdle. The
 * outline is built from all four state properties and cached. A server ticker scans nearby horses
 * on alternate ticks, sets FALLEN, slows the horse and reports a penalty to CourseRaceManager for
 * its rider, while linked hurdles also report themselves every 20 ticks.
 */
package se.obdeza.race;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class RidingHurdleBlock extends class_2237 {
    /**
     * One cached outline per state, indexed by rotation, height, style and fallen; the sizes match
     * the ranges of ROTATION (0-7), HEIGHT (0-2), STYLE (0-10) and FALLEN, so every reachable
     * state has a slot.
     */
    private static final class_265[][][][] SHAPES = new class_265[8][3][11][2];
    public static final MapCodec<RidingHurdleBlock> CODEC = method_54094(RidingHurdleBlock::new);
    public static final class_2758 ROTATION = class_2758.method_11867("rotation", 0, 7);
    public static final class_2758 HEIGHT = class_2758.method_11867("height", 0, 2);
    public static final class_2758 STYLE = class_2758.method_11867("style", 0, 10);
    public static final class_2746 FALLEN = class_2746.method_11825("fallen");
    /**
     * Indexed by STYLE, and its length of 11 is the cycle length used in interact, so it must stay
     * equal to the number of STYLE values.
     */
    private static final String[] STYLE_NAMES = {"Single rail", "Double rail", "Triple rail", "Cross rails",
            "Decorated panel", "Rising rail", "Heavy triple rails", "Picket gate", "Lattice gate", "Brush fence", "Obdeza wall"};

    public RidingHurdleBlock(class_4970.class_2251 settings) {
        super(settings);
        // New hurdles start unrotated, low, single rail and standing.
        method_9590(field_10647.method_11664().method_11657(ROTATION, 0).method_11657(HEIGHT, 0).method_11657(STYLE, 0).method_11657(FALLEN, false));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(ROTATION, HEIGHT, STYLE, FALLEN);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Snap the player's yaw to one of eight directions
        int rotation = class_3532.method_15375((context.method_8044() + 180.0F) * 8.0F / 360.0F + 0.5F) & 7;
        return method_9564().method_11657(ROTATION, rotation);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        int rotation = state.method_11654(ROTATION);
        int h = state.method_11654(HEIGHT);
        int style = state.method_11654(STYLE);
        int fallen = state.method_11654(FALLEN) ? 1 : 0;
        class_265 cached = SHAPES[rotation][h][style][fallen];
        // The first request for a state builds its shape under a lock on SHAPES and rechecks the
        // slot so two threads do not both build it; later calls read the cached shape without
        // locking.
        if (cached == null) synchronized (SHAPES) {
            cached = SHAPES[rotation][h][style][fallen];
            if (cached == null) SHAPES[rotation][h][style][fallen] = cached = buildShape(state);
        }
        return cached;
    }
    /**
     * The collision shape is empty, so horses pass through the hurdle; contact is found by the
     * horse scan in tick instead.
     */
    @Override protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) { return class_259.method_1073(); }

    private static class_265 buildShape(class_2680 state) {
        // (dx, dz) is the unit vector along the rail, 45 degrees per rotation step; every box is
        // placed from the block centre (0.5, 0.5) along it, so the shape reaches about 1.5 blocks
        // from the centre.
        double angle = state.method_11654(ROTATION) * Math.PI / 4.0;
        double dx = Math.cos(angle);
        double dz = Math.sin(angle);
        double cx = 0.5;
        double cz = 0.5;
        class_265 shape = class_259.method_1073();

        if (state.method_11654(FALLEN)) {
            // A fallen hurdle is 15 low boxes 0.32 wide, centred every 2.7/14 (about 0.19) from
            // -1.35 to +1.35 along the rail.
            for (int i = -7; i <= 7; i++) {
                double along = i * 2.7 / 14.0;
                double x = cx + dx * along;
                double z = cz + dz * along;
                shape = class_259.method_1084(shape, class_259.method_1081(x - 0.16, 0.02, z - 0.16,
                        x + 0.16, 0.23, z + 0.16));
            }
            return shape;
        }

        // Two posts at 1.25 either side of the centre, each 0.36 square and 1.82 tall.
        for (double along : new double[]{-1.25, 1.25}) {
            double x = cx + dx * along;
            double z = cz + dz * along;
            shape = class_259.method_1084(shape, class_259.method_1081(x - 0.18, 0.0, z - 0.18,
                    x + 0.18, 1.82, z + 0.18));
        }

        // Top rail height from HEIGHT: 9/16 = 0.5625, 13/16 = 0.8125 or 17/16 = 1.0625; tick
        // computes barY with the same formula, so both must change together.
        double bar = (9 + state.method_11654(HEIGHT) * 4) / 16.0;
        int style = state.method_11654(STYLE);
        // Extra rails hang below the top bar by fixed gaps; styles not listed keep only the top
        // rail.
        double[] rails = switch (style) {
            case 1 -> new double[]{bar, bar - 0.35};
            case 2, 6 -> new double[]{bar, bar - 0.32, bar - 0.64};
            case 3 -> new double[]{bar, bar - 0.50};
            default -> new double[]{bar};
        };
        for (double y : rails) {
            // A diagonal rail cannot be one axis-aligned box, so each rail is 15 boxes 0.22 square
            // spaced 2.5/14 apart from -1.25 to +1.25.
            for (int i = -7; i <= 7; i++) {
                double along = i * 2.5 / 14.0;
                double x = cx + dx * along;
                double z = cz + dz * along;
                // The clamps keep a rail above the ground and at least 0.02 thick; with HEIGHT 0
                // and style 2 the lowest rail is at 0.5625 - 0.64 = -0.0775, so it becomes a thin
                // box from 0.02 to 0.04.
                double minY = Math.max(0.02, y - 0.07), maxY = Math.max(minY + 0.02, y + 0.07);
                shape = class_259.method_1084(shape, class_259.method_1081(x - 0.11, minY, z - 0.11,
                        x + 0.11, maxY, z + 0.11));
            }
        }
        // Panel-like styles are filled down towards the ground
        if (style == 4 || style >= 7) for (int i = -7; i <= 7; i++) {
            double along = i * 2.5 / 14.0;
            double x = cx + dx * along;
            double z = cz + dz * along;
            shape = class_259.method_1084(shape, class_259.method_1081(x - 0.11, 0.12, z - 0.11,
                    x + 0.11, Math.max(0.45, bar - 0.08), z + 0.11));
        }
        return shape;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return interact(level, pos, player);
    }

    public static class_1269 interact(class_1937 level, class_2338 pos, class_1657 player) {
        class_2680 state = level.method_8320(pos);
        // This static entry reads the state from the world itself, so it returns the pass result
        // when the block at pos is not a hurdle.
        if (!(state.method_26204() instanceof RidingHurdleBlock)) return class_1269.field_5811;
        // Only the server changes state and sends the action-bar messages; the client just gets
        // the returned result.
        if (!level.method_8608()) {
            // A fallen hurdle linked to a course cannot be raised by hand, while an unlinked one
            // is set standing again; clicking a fallen hurdle never changes height or style.
            if (state.method_11654(FALLEN)) {
                if (level.method_8321(pos) instanceof RidingHurdleBlockEntity be && be.course() != null) {
                    player.method_7353(class_2561.method_43470("Linked hurdle — it resets when the course is finished"), true);
                } else {
                    level.method_8652(pos, state.method_11657(FALLEN, false), 3);
                    player.method_7353(class_2561.method_43470("Hurdle raised"), true);
                }
            } else if (player.method_5715()) {
                // Sneaking cycles STYLE through all 11 names, wrapping from 10 back to 0; a plain
                // click cycles HEIGHT 0, 1, 2, 0.
                int style = (state.method_11654(STYLE) + 1) % STYLE_NAMES.length;
                level.method_8652(pos, state.method_11657(STYLE, style), 3);
                player.method_7353(class_2561.method_43470("Hurdle style: " + STYLE_NAMES[style]), true);
            } else {
                int height = (state.method_11654(HEIGHT) + 1) % 3;
                level.method_8652(pos, state.method_11657(HEIGHT, height), 3);
                player.method_7353(class_2561.method_43470("Hurdle height: " + (height == 0 ? "Low" : height == 1 ? "Medium" : "High")), true);
            }
        }
        return class_1269.method_29236(level.method_8608());
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new RidingHurdleBlockEntity(pos, state); }
    @Nullable
    @Override public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Only the server gets a ticker, and only for block entities of the hurdle type.
        return level.method_8608() ? null : method_31618(type, ObdezaContent.RIDING_HURDLE_ENTITY, (tickLevel, tickPos, tickState, tickEntity) -> tick(tickLevel, tickPos, tickState, tickEntity));
    }

    private static void tick(class_1937 level, class_2338 pos, class_2680 state, RidingHurdleBlockEntity be) {
        long tick = level.method_8510();
        // Adding the packed position to the world time staggers hurdles so they do not all report
        // on the same tick; a linked hurdle reports once every 20 ticks, fallen or not.
        if (level instanceof class_3218 server && be.course() != null && Math.floorMod(tick + pos.method_10063(), 20) == 0) {
            CourseRaceManager.trackHurdle(server, be.course(), pos);
        }
        // Fallen hurdles skip the horse scan, and standing ones scan only every second tick, again
        // offset by position.
        if (state.method_11654(FALLEN) || Math.floorMod(tick + pos.method_10063(), 2) != 0) return;
        double angle = state.method_11654(ROTATION) * Math.PI / 4.0;
        double dx = Math.cos(angle), dz = Math.sin(angle);
        double barY = pos.method_10264() + (9 + state.method_11654(HEIGHT) * 4) / 16.0;
        // The search box grows the block by 2.1 horizontally, enough to cover posts and rails that
        // reach about 1.4 blocks from the centre, and by 1.5 vertically.
        class_238 scan = new class_238(pos).method_1009(2.1, 1.5, 2.1);
        for (class_1496 horse : level.method_18467(class_1496.class, scan)) {
            double rx = horse.method_23317() - (pos.method_10263() + 0.5), rz = horse.method_23321() - (pos.method_10260() + 0.5);
            // Rotating the horse's offset (rx, rz) onto (dx, dz) gives along, its distance along
            // the rail, and across, its distance from the rail line.
            double along = rx * dx + rz * dz, across = -rx * dz + rz * dx;
            class_238 horseBox = horse.method_5829();
            double halfX = horseBox.method_17939() * 0.5, halfZ = horseBox.method_17941() * 0.5;
            // These project the horse's axis-aligned half-widths onto the rotated axes; for
            // half-widths of 0.7 the reach is 0.7 at rotation 0 and 0.7 * (0.707 + 0.707), about
            // 0.99, at rotation 1.
            double alongReach = halfX * Math.abs(dx) + halfZ * Math.abs(dz);
            double acrossReach = halfX * Math.abs(dz) + halfZ * Math.abs(dx);
            // Skip horses that are off the rail or fully below or above the top bar
            if (Math.abs(along) > 1.30 + alongReach || Math.abs(across) > 0.12 + acrossReach
                    || horseBox.field_1325 < barY - 0.07 || horseBox.field_1322 > barY + 0.14) continue;
            // The return below stops the scan, so only the first horse that qualifies knocks the
            // hurdle down.
            level.method_8652(pos, state.method_11657(FALLEN, true), 2);
            // Horizontal speed drops to 28 percent while vertical speed is kept.
            horse.method_18799(horse.method_18798().method_18805(0.28, 1.0, 0.28));
            // Only a server player controlling the horse is penalised; be.course() is passed as
            // is, so for an unlinked hurdle it is null.
            if (horse.method_5642() instanceof class_3222 rider)
                CourseRaceManager.penalty(rider, be.course(), pos);
            return;
        }
    }
}
