/*
 * Defines a two-block-wide wall or ceiling monitor whose Kind decides whether its center holds a
 * HorseMonitorBlockEntity or a RaceMonitorBlockEntity. method_9605 builds the CENTER state from
 * the clicked face and the support block, and method_9567 then adds the RIGHT partner beside it.
 * primary() maps any part back to the center, so support checks, interaction, linking and removal
 * all act on the center position. A neighbor update turns either half into field_10124's default
 * state when its support or its center is gone, and replacing one half removes its matching
 * partner. Only the center gets a block entity and a server-side ticker.
 */
package se.obdeza.display;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2482;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_2758;
import net.minecraft.class_2771;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;
import se.obdeza.race.CourseLinkerItem;

public final class MonitorBlock extends class_2237 {
    /**
     * Selects both the block entity created and the ticker attached to it.
     */
    public enum Kind { HORSE, RACE }

    private final Kind kind;
    /**
     * MapCodec.unit(this) stores no data; decoding always yields this same block instance.
     */
    private final MapCodec<MonitorBlock> codec;

    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2754<MonitorPart> PART = class_2754.method_11850("part", MonitorPart.class);
    public static final class_2746 HANGING = class_2741.field_16561;
    /**
     * Offset step from a slab support: 0, 1 or 2, where 1 is the default and means no shift.
     */
    public static final class_2758 HEIGHT = class_2758.method_11867("mount_height", 0, 2);
    /**
     * Placement sets EDGE only for non-hanging monitors on a class_2482 support; a state with EDGE
     * uses the wall shape and the behind-support test.
     */
    public static final class_2746 EDGE = class_2746.method_11825("edge");

    /**
     * Shift in block units, (HEIGHT - 1) * 0.5, so 0 gives -0.5, 1 gives 0 and 2 gives 0.5.
     */
    public static double verticalOffset(class_2680 state) {
        return (state.method_11654(HEIGHT) - 1) * 0.5D;
    }

    public MonitorBlock(Kind kind, class_4970.class_2251 properties) {
        super(properties);
        this.kind = kind;
        this.codec = MapCodec.unit(this);
        // The default state faces field_11043 and is a wall-mounted CENTER part with no edge and
        // HEIGHT 1.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043)
                .method_11657(PART, MonitorPart.CENTER).method_11657(HANGING, false).method_11657(EDGE, false)
                .method_11657(HEIGHT, 1));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return codec; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, PART, HANGING, EDGE, HEIGHT);
    }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    /**
     * Sizes are in sixteenths: a hanging monitor without EDGE is a full-height plate 6 to 10 deep
     * in the middle of the block, and any other state runs from y -3 to 15 against the support
     * side, z 11 to 16 when facing field_11043. The other facings mirror those depth bounds, and
     * the result is moved up or down by verticalOffset.
     */
    @Override protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        boolean high = state.method_11654(HANGING) && !state.method_11654(EDGE);
        double y0 = high ? 0.0D : -3.0D, y1 = high ? 16.0D : 15.0D;
        double front = high ? 6.0D : 11.0D, back = high ? 10.0D : 16.0D;
        class_265 shape = switch (state.method_11654(FACING)) {
            case field_11043 -> method_9541(0.0D, y0, front, 16.0D, y1, back);
            case field_11035 -> method_9541(0.0D, y0, 16.0D - back, 16.0D, y1, 16.0D - front);
            case field_11039 -> method_9541(front, y0, 0.0D, back, y1, 16.0D);
            default -> method_9541(16.0D - back, y0, 0.0D, 16.0D - front, y1, 16.0D);
        };
        return shape.method_1096(0.0D, verticalOffset(state), 0.0D);
    }

    /**
     * The side the RIGHT part sits on, from method_10160 applied to FACING.
     */
    private static class_2350 right(class_2680 state) { return state.method_11654(FACING).method_10160(); }
    /**
     * Center of a monitor from any part: RIGHT steps back opposite right(state), LEFT steps toward
     * it, and CENTER is returned unchanged.
     */
    public static class_2338 primary(class_1936 level, class_2338 pos, class_2680 state) {
        return switch (state.method_11654(PART)) { case LEFT -> pos.method_10093(right(state)); case RIGHT -> pos.method_10093(right(state).method_10153()); default -> pos; };
    }
    private static class_2338 left(class_2338 center, class_2680 state) { return center.method_10093(right(state).method_10153()); }
    private static class_2338 right(class_2338 center, class_2680 state) { return center.method_10093(right(state)); }

    @Override public class_2680 method_9605(class_1750 context) {
        class_2350 click = context.method_8038();
        class_2338 center = context.method_8037();
        // A click on the field_11036 face places nothing; a click on field_11033 makes a hanging
        // monitor facing opposite method_8042() with its support at method_10084(), and any other
        // face becomes FACING with the support directly behind.
        boolean hanging = click == class_2350.field_11033; if (click == class_2350.field_11036) return null;
        class_2350 facing = hanging ? context.method_8042().method_10153() : click;
        class_2338 supportPos = hanging ? center.method_10084() : center.method_10093(facing.method_10153());
        class_2680 support = context.method_8045().method_8320(supportPos);
        boolean edge = support.method_26204() instanceof class_2482; int height = 1;
        // Only a class_2482 support changes HEIGHT: hanging under a field_12679 slab gives 2, a
        // wall mount against a field_12681 slab gives 0, and everything else keeps 1.
        if (edge) { class_2771 type = support.method_11654(class_2482.field_11501); if (hanging && type == class_2771.field_12679) height = 2; else if (!hanging && type == class_2771.field_12681) height = 0; }
        class_2680 state = method_9564().method_11657(FACING, facing).method_11657(PART, MonitorPart.CENTER).method_11657(HANGING, hanging).method_11657(EDGE, edge && !hanging).method_11657(HEIGHT, height);
        class_2338 second = right(center, state);
        // Returning null cancels placement: the partner spot must pass method_26166 for this
        // context and the method_8621 check, and the center must pass method_9558.
        return context.method_8045().method_8320(second).method_26166(context) && context.method_8045().method_8621().method_11952(second)
                && method_9558(state, context.method_8045(), center) ? state : null;
    }

    @Override public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 entity, class_1799 stack) {
        // Adds the RIGHT half with every other property copied, so matching() later accepts the
        // pair.
        level.method_8652(right(pos, state), state.method_11657(PART, MonitorPart.RIGHT), 3);
    }

    /**
     * Both halves test the support of the center, not their own spot. A hanging monitor without
     * EDGE needs a class_2482 above or a block passing method_26206 toward field_11033; any other
     * state needs the block behind the center to be a class_2482 or to pass method_26206 toward
     * FACING.
     */
    @Override protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        class_2338 center = primary((class_1936) level, pos, state);
        if (state.method_11654(HANGING) && !state.method_11654(EDGE)) {
            class_2338 above = center.method_10084(); class_2680 stateAbove = level.method_8320(above);
            return stateAbove.method_26204() instanceof class_2482 || stateAbove.method_26206(level, above, class_2350.field_11033);
        }
        class_2338 behind = center.method_10093(state.method_11654(FACING).method_10153());
        class_2680 wall = level.method_8320(behind);
        return wall.method_26204() instanceof class_2482 || wall.method_26206(level, behind, state.method_11654(FACING));
    }

    /**
     * True when state is the same block, has the requested part and shares FACING, HANGING, EDGE
     * and HEIGHT with reference, which tells a real partner from another monitor placed nearby.
     */
    private static boolean matching(class_2680 reference, class_2680 state, MonitorPart part) {
        return state.method_27852(reference.method_26204()) && state.method_11654(PART) == part && state.method_11654(FACING) == reference.method_11654(FACING)
                && state.method_11654(HANGING) == reference.method_11654(HANGING) && state.method_11654(EDGE) == reference.method_11654(EDGE)
                && state.method_11654(HEIGHT) == reference.method_11654(HEIGHT);
    }

    /**
     * On a neighbor change either half turns into field_10124's default state when support fails;
     * a non-center half also does so when the block at its center no longer matches, for example
     * after the center was replaced.
     */
    @Override protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbor, class_1936 level, class_2338 pos, class_2338 neighborPos) {
        class_2338 center = primary(level, pos, state);
        if (!method_9558(state, level, pos) || (state.method_11654(PART) != MonitorPart.CENTER && !matching(state, level.method_8320(center), MonitorPart.CENTER)))
            return class_2246.field_10124.method_9564();
        return super.method_9559(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Only the CENTER gets an entity, so every lookup first goes through primary().
        if (state.method_11654(PART) != MonitorPart.CENTER) return null;
        return kind == Kind.HORSE ? new HorseMonitorBlockEntity(pos, state) : new RaceMonitorBlockEntity(pos, state);
    }

    /**
     * Acts only on the server and only for a class_3222 player: a horse monitor opens its menu
     * through method_17355, while a race monitor sends its text to that player.
     */
    private class_1269 interact(class_2680 state, class_1937 level, class_2338 pos, class_1657 player) {
        class_2338 center = primary(level, pos, state);
        if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
            class_2586 entity = level.method_8321(center);
            if (entity instanceof HorseMonitorBlockEntity monitor) serverPlayer.method_17355(monitor);
            else if (entity instanceof RaceMonitorBlockEntity monitor) monitor.describe(serverPlayer);
        }
        return class_1269.method_29236(level.method_8608());
    }

    @Override protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // A CourseLinkerItem used on a race monitor links the center position instead of opening
        // anything.
        if (kind == Kind.RACE && stack.method_7909() instanceof CourseLinkerItem linker) {
            linker.linkAt(level, primary(level, pos, state), player, stack);
            return class_9062.method_55644(level.method_8608());
        }
        // Any other stack falls back to interact; when its result fails method_23665, field_47731
        // is returned instead.
        return interact(state, level, pos, player).method_23665() ? class_9062.method_55644(level.method_8608()) : class_9062.field_47731;
    }
    @Override protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        return interact(state, level, pos, player);
    }

    @Override protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 next, boolean moving) {
        // Runs only when the block becomes a different block. At the center, a horse monitor's
        // slot is dropped with class_1264.method_5451 before the partner is cleared, and the
        // partner is removed with flags 3|32 only if matching() confirms it.
        if (!state.method_27852(next.method_26204())) {
            class_2338 center = primary(level, pos, state);
            if (pos.equals(center) && level.method_8321(center) instanceof HorseMonitorBlockEntity horse) class_1264.method_5451(level, center, horse);
            class_2338 other = pos.equals(center) ? right(center, state) : center;
            MonitorPart expected = pos.equals(center) ? MonitorPart.RIGHT : MonitorPart.CENTER;
            if (matching(state, level.method_8320(other), expected)) level.method_8652(other, class_2246.field_10124.method_9564(), 3|32);
        }
        super.method_9536(state, level, pos, next, moving);
    }

    @Nullable @Override public <T extends class_2586> class_5558<T> method_31645(
            class_1937 level, class_2680 state, class_2591<T> type) {
        // No ticker on the client or on non-center parts; method_31618 is given the kind's own
        // entity type, so the lambda is tied to that type.
        if (level.method_8608() || state.method_11654(PART) != MonitorPart.CENTER) return null;
        return kind == Kind.HORSE
                ? method_31618(type, ObdezaContent.HORSE_MONITOR_ENTITY,
                        (tickLevel, pos, tickState, be) -> HorseMonitorBlockEntity.tick(tickLevel, pos, tickState, be))
                : method_31618(type, ObdezaContent.RACE_MONITOR_ENTITY,
                        (tickLevel, pos, tickState, be) -> RaceMonitorBlockEntity.tick(tickLevel, pos, tickState, be));
    }
}
