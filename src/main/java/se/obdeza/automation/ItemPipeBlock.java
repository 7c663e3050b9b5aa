/*
 * Implements an item pipe block whose state holds six per-face arm flags plus an END_MODE that
 * marks at most one face as the insert or extract end. Placement computes every face at once; a
 * neighbour change recomputes only the face it came from, hides the arm if either pipe's block
 * entity has that face disabled, and assigns or clears the end mode. A sneaking use flips a face's
 * disabled flag on this pipe's block entity and mirrors it onto a neighbouring pipe, so both sides
 * agree; a plain use selects a face on the block entity and opens its screen. Filters are dropped
 * when the block is replaced by another block, and the block entity ticks only on the server.
 */
package se.obdeza.automation;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_2769;
import net.minecraft.class_3222;
import net.minecraft.class_3542;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

/**
 * A multi-face item pipe. Each of the six faces may show an arm toward a
 * neighbouring pipe, inventory or facing vacuum magnet. One face facing an
 * inventory may carry the <em>end mode</em> — insert or extract.
 */
public final class ItemPipeBlock extends class_2237 {

    /**
     * Built from the properties-taking constructor alone and handed back by method_53969 below.
     */
    public static final MapCodec<ItemPipeBlock> CODEC = method_54094(ItemPipeBlock::new);

    // Pipes connect on all six faces.
    public static final class_2746 DOWN = class_2746.method_11825("down");
    public static final class_2746 UP = class_2746.method_11825("up");
    public static final class_2746 NORTH = class_2746.method_11825("north");
    public static final class_2746 SOUTH = class_2746.method_11825("south");
    public static final class_2746 WEST = class_2746.method_11825("west");
    public static final class_2746 EAST = class_2746.method_11825("east");

    /** Which face is the chosen insert/extract end, if any. */
    public static final class_2754<EndMode> END_MODE = class_2754.method_11850("end_mode", EndMode.class);

    /**
     * Each value pairs one face with insert or extract, except NONE. Its serialized name is the
     * lower-case constant name, which direction() parses back.
     */
    public enum EndMode implements class_3542 {
        NONE("none"),
        INSERT_DOWN("insert_down"), EXTRACT_DOWN("extract_down"),
        INSERT_UP("insert_up"), EXTRACT_UP("extract_up"),
        INSERT_NORTH("insert_north"), EXTRACT_NORTH("extract_north"),
        INSERT_SOUTH("insert_south"), EXTRACT_SOUTH("extract_south"),
        INSERT_WEST("insert_west"), EXTRACT_WEST("extract_west"),
        INSERT_EAST("insert_east"), EXTRACT_EAST("extract_east");

        /**
         * The serialized state value; direction() reads the face from the text after its first
         * underscore.
         */
        private final String name;

        EndMode(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }

        /** The insert or extract mode for a face. */
        static EndMode of(class_2350 direction, boolean extract) {
            return valueOf((extract ? "EXTRACT_" : "INSERT_") + direction.name());
        }

        /** The face this mode is attached to, or {@code null} when {@link #NONE}. */
        class_2350 direction() {
            // NONE has no underscore, so indexOf would return -1 and the whole name would be
            // looked up as a direction; returning early avoids that lookup.
            if (this == NONE) {
                return null;
            }
            // names are "insert_down", "extract_up", … — the direction is the second half.
            return class_2350.valueOf(name.substring(name.indexOf('_') + 1).toUpperCase());
        }
    }

    /** The small centre core that the connection arms radiate from. */
    private static final class_265 CORE = method_9541(5, 5, 5, 11, 11, 11);

    public ItemPipeBlock(class_4970.class_2251 properties) {
        super(properties);
        // Every face starts closed with no end; method_9605 and method_9559 then set faces from
        // the actual neighbours.
        method_9590(
                field_10647.method_11664()
                        .method_11657(DOWN, false).method_11657(UP, false).method_11657(NORTH, false)
                        .method_11657(SOUTH, false).method_11657(WEST, false).method_11657(EAST, false)
                        .method_11657(END_MODE, EndMode.NONE));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Registers the six face flags and END_MODE, the only properties this class reads or sets.
        builder.method_11667(DOWN, UP, NORTH, SOUTH, WEST, EAST, END_MODE);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Each face's flag comes from connects(), given the opposite direction, which is the
        // neighbour's face that looks back at this pipe.
        class_2680 state = method_9564();
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighborPos = context.method_8037().method_10093(direction);
            state = state.method_11657(prop(direction), connects(context.method_8045(), neighborPos, direction.method_10153()));
            // The NONE check keeps only the first inventory face in the direction enum's order as
            // the insert end; later inventory faces get an arm but no end mode. Pipes are excluded
            // by isInventory, so two pipes never become each other's end.
            if (isInventory(context.method_8045(), neighborPos) && state.method_11654(END_MODE) == EndMode.NONE) {
                state = state.method_11657(END_MODE, EndMode.of(direction, false));
            }
        }
        return state;
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
            class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Only the face the update came from is recomputed; the other five flags keep their
        // values.
        boolean visible = connects(level, neighborPos, direction.method_10153());

        // A face closed on either pipe's block entity keeps no arm, even when a pipe
        // is right beside it.
        if (level.method_8321(pos) instanceof ItemPipeBlockEntity here && here.isDisabled(direction)) {
            visible = false;
        }
        if (level.method_8321(neighborPos) instanceof ItemPipeBlockEntity other
                && other.isDisabled(direction.method_10153())) {
            visible = false;
        }
        state = state.method_11657(prop(direction), visible);
        boolean inventory = isInventory(level, neighborPos);
        // The face the current end mode sits on, or null when it is NONE.
        class_2350 shown = state.method_11654(END_MODE).direction();
        // Example: with END_MODE NONE and an inventory appearing on WEST, the mode becomes
        // INSERT_WEST; if the end sits on NORTH and the inventory there goes away, it falls back
        // to NONE. An inventory showing up while an end already exists elsewhere leaves the end
        // alone, and a cleared end stays NONE until some face's update sees an inventory.
        if (inventory && shown == null) {
            state = state.method_11657(END_MODE, EndMode.of(direction, false));
        } else if (!inventory && shown == direction) {
            state = state.method_11657(END_MODE, EndMode.NONE);
        }
        return state;
    }

    /** A face only connects when something pipe-like or inventory-like sits beside it. */
    private boolean connects(class_1936 level, class_2338 pos, class_2350 faceTowardPipe) {
        class_2586 blockEntity = level.method_8321(pos);
        // Another pipe matches by block, any container block entity matches, and a magnet matches
        // only through its mount check below.
        if (level.method_8320(pos).method_27852(ObdezaContent.ITEM_PIPE) || blockEntity instanceof class_1263) {
            return true;
        }
        // A vacuum magnet connects only when its mount faces this pipe.
        return blockEntity instanceof VacuumMagnetBlockEntity
                && level.method_8320(pos).method_11654(VacuumMagnetBlock.MOUNT) == faceTowardPipe;
    }

    private boolean isInventory(class_1936 level, class_2338 pos) {
        // A pipe is itself a Container, so it would otherwise read as an inventory here;
        // exclude it so pipes connect to each other instead of mistaking one another for ends.
        return level.method_8321(pos) instanceof class_1263 && !(level.method_8321(pos) instanceof ItemPipeBlockEntity);
    }

    /** Property for a given face — the bridge from a {@link class_2350} to pipe state. */
    static class_2746 prop(class_2350 direction) {
        // Covers all six directions, so the switch needs no default.
        return switch (direction) {
            case field_11033 -> DOWN;
            case field_11036 -> UP;
            case field_11043 -> NORTH;
            case field_11035 -> SOUTH;
            case field_11039 -> WEST;
            case field_11034 -> EAST;
        };
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Each open face adds an arm running from the core's face to the block edge. Example: DOWN
        // and UP set give a 6 by 16 by 6 column through the centre.
        class_265 shape = CORE;
        if (state.method_11654(DOWN)) {
            shape = class_259.method_1084(shape, method_9541(5, 0, 5, 11, 5, 11));
        }
        if (state.method_11654(UP)) {
            shape = class_259.method_1084(shape, method_9541(5, 11, 5, 11, 16, 11));
        }
        if (state.method_11654(NORTH)) {
            shape = class_259.method_1084(shape, method_9541(5, 5, 0, 11, 11, 5));
        }
        if (state.method_11654(SOUTH)) {
            shape = class_259.method_1084(shape, method_9541(5, 5, 11, 11, 11, 16));
        }
        if (state.method_11654(WEST)) {
            shape = class_259.method_1084(shape, method_9541(0, 5, 5, 5, 11, 11));
        }
        if (state.method_11654(EAST)) {
            shape = class_259.method_1084(shape, method_9541(11, 5, 5, 16, 11, 11));
        }
        return shape;
    }

    /**
     * A sneak + use toggles the connection on the connected face nearest the hit;
     * a plain use opens a face's filter.
     */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
            class_3965 hit) {
        // Sneaking toggles a connection; otherwise the touched face's filter opens.
        return player.method_5715() ? toggleConnection(state, level, pos, player, hit) : open(level, pos, player, hit);
    }

    /**
     * With an item in hand only a sneaking use is handled here, toggling a connection;
     * anything else passes on to the item-less interaction.
     */
    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_1268 hand, class_3965 hit) {
        // The pass-through result lets a non-sneaking use fall through to method_55766 as the
        // javadoc describes.
        if (!player.method_5715()) {
            return class_9062.field_47731;
        }

        class_1269 result = toggleConnection(state, level, pos, player, hit);
        // A toggle that succeeded is reported with method_55644 for this side; anything else
        // passes through.
        return result.method_23665() ? class_9062.method_55644(level.method_8608()) : class_9062.field_47731;
    }

    private class_1269 toggleConnection(class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_3965 hit) {
        // Without a pipe block entity there is no disabled flag to flip, so the use is not
        // handled.
        if (!(level.method_8321(pos) instanceof ItemPipeBlockEntity pipe)) {
            return class_1269.field_5811;
        }

        // Null when no face has an arm or a connectable neighbour.
        class_2350 side = nearestConnectedSide(state, level, pos, hit);
        if (side == null) {
            return class_1269.field_5811;
        }

        // Only the server changes flags and block states; the client just returns the side-aware
        // result below.
        if (!level.method_8608()) {
            // Returns the face's new disabled state, which drives every step below.
            boolean disabled = pipe.toggleDisabled(side);
            class_2338 otherPos = pos.method_10093(side);

            // Re-opening shows the arm only if the neighbour still connects, so opening a face
            // toward empty space leaves it without an arm.
            level.method_8652(pos, state.method_11657(prop(side), !disabled && connects(level, otherPos, side.method_10153())), 3);

            // The neighbour's facing side is given the same flag because method_9559 hides an arm
            // when either block entity has that face disabled; without this, reopening from one
            // side would leave the other's flag closing the link at the next update.
            if (level.method_8321(otherPos) instanceof ItemPipeBlockEntity other) {
                other.setDisabled(side.method_10153(), disabled);
                class_2680 otherState = level.method_8320(otherPos);
                if (otherState.method_27852(ObdezaContent.ITEM_PIPE)) {
                    // Set straight from the flag with no connects() check, since a pipe always
                    // connects back to a pipe.
                    level.method_8652(otherPos, otherState.method_11657(prop(side.method_10153()), !disabled), 3);
                }
            }

            player.method_7353(class_2561.method_43470(disabled ? "Pipe connection closed" : "Pipe connection opened"), true);
        }

        return class_1269.method_29236(level.method_8608());
    }

    private static class_2350 nearestConnectedSide(class_2680 state, class_1937 level, class_2338 pos, class_3965 hit) {
        class_2350 bestSide = null;
        double best = Double.MAX_VALUE;
        for (class_2350 side : class_2350.values()) {
            // A face qualifies when its arm is shown or a connectable neighbour sits there, so a
            // closed face with no arm can still be picked and reopened.
            if (!state.method_11654(prop(side)) && !connectsFrom(level, pos, side)) {
                continue;
            }
            // The candidate point is the centre of that face: the block centre moved half a block
            // along the face's offset. Example: pos (10, 64, -3) with offset (1, 0, 0) gives
            // (11.0, 64.5, -2.5).
            double x = pos.method_10263() + 0.5D + 0.5D * side.method_10148();
            double y = pos.method_10264() + 0.5D + 0.5D * side.method_10164();
            double z = pos.method_10260() + 0.5D + 0.5D * side.method_10165();
            double score = hit.method_17784().method_1028(x, y, z);
            // The smallest method_1028 value from the hit location wins; on a tie the earlier face
            // in enum order is kept.
            if (score < best) {
                best = score;
                bestSide = side;
            }
        }
        return bestSide;
    }

    /**
     * Same test as connects(), but static and given the side rather than the neighbour position,
     * so the static nearestConnectedSide can use it.
     */
    private static boolean connectsFrom(class_1937 level, class_2338 pos, class_2350 side) {
        class_2338 other = pos.method_10093(side);
        class_2586 blockEntity = level.method_8321(other);
        if (level.method_8320(other).method_27852(ObdezaContent.ITEM_PIPE) || blockEntity instanceof class_1263) {
            return true;
        }
        return blockEntity instanceof VacuumMagnetBlockEntity
                && level.method_8320(other).method_11654(VacuumMagnetBlock.MOUNT) == side.method_10153();
    }

    private class_1269 open(class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!(level.method_8321(pos) instanceof ItemPipeBlockEntity pipe)) {
            return class_1269.field_5811;
        }
        // Open the filter of the face being touched; fall back to the nearest adjacent
        // inventory if the pipe is struck on a side with nothing attached.
        class_2350 side = hit.method_17780();
        // Pipes do not count as inventories here, so touching a face that leads to another pipe
        // falls back to the search.
        if (!isInventory(level, pos.method_10093(side))) {
            side = null;
            double best = Double.MAX_VALUE;
            for (class_2350 candidate : class_2350.values()) {
                if (!isInventory(level, pos.method_10093(candidate))) {
                    continue;
                }
                // Same face-centre ranking as nearestConnectedSide, limited to faces with an
                // inventory beside them.
                double cx = pos.method_10263() + 0.5D + 0.5D * candidate.method_10148();
                double cy = pos.method_10264() + 0.5D + 0.5D * candidate.method_10164();
                double cz = pos.method_10260() + 0.5D + 0.5D * candidate.method_10165();
                double score = hit.method_17784().method_1028(cx, cy, cz);
                if (score < best) {
                    best = score;
                    side = candidate;
                }
            }
        }
        // With no inventory on any face nothing opens and the use is not handled.
        if (side != null) {
            openConnection(level, pipe, player, side);
            return class_1269.method_29236(level.method_8608());
        }
        return class_1269.field_5811;
    }

    /**
     * Selects the given face for editing on the pipe and, on the server, opens the
     * pipe's screen for the player.
     */
    public static void openConnection(class_1937 level, ItemPipeBlockEntity pipe,
            class_1657 player, class_2350 side) {
        // The face is selected on both sides, but only the server opens the screen, and only for a
        // server-side player.
        pipe.edit(side);
        if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
            serverPlayer.method_17355(pipe);
        }
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ItemPipeBlockEntity(pos, state);
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 next, boolean moved) {
        // Filters drop only when the block becomes a different block; a state change on the same
        // pipe, such as an arm flag flipping, keeps them.
        if (!state.method_27852(next.method_26204()) && level.method_8321(pos) instanceof ItemPipeBlockEntity pipe) {
            pipe.dropFilters();
        }
        super.method_9536(state, level, pos, next, moved);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // The ticker exists only on the server and only when the requested type matches
        // ITEM_PIPE_ENTITY; the client gets null.
        return level.method_8608() ? null
                : method_31618(type, ObdezaContent.ITEM_PIPE_ENTITY,
                        (world, pos, blockState, blockEntity) -> ItemPipeBlockEntity.serverTick(world, pos, blockState,
                                blockEntity));
    }
}
