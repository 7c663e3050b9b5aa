/*
 * Defines the water wheel: a block with an AXIS it turns on, an ACTIVE flag and a waterlogged
 * flag, so it can sit in water and keep it. Its outline is a spoked wheel larger than one block,
 * built from eleven boxes, while it has no collision at all. On the server its block entity
 * refreshes ACTIVE, and a wheel attached to a generator also gets ACTIVE set by the generator's
 * tick.
 */
package se.obdeza.energy;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class WaterWheelBlock extends class_2237 implements class_3737 {
    public static final MapCodec<WaterWheelBlock> CODEC = method_54094(WaterWheelBlock::new);
    public static final class_2754<class_2350.class_2351> AXIS = class_2741.field_12529;
    public static final class_2746 ACTIVE = class_2741.field_12548;
    private static final class_265 Z_SHAPE = wheelShape(true);
    private static final class_265 X_SHAPE = wheelShape(false);

    public WaterWheelBlock(class_4970.class_2251 settings) {
        super(settings);
        // Defaults to the Z axis, inactive and dry.
        method_9590(field_10647.method_11664().method_11657(AXIS, class_2350.class_2351.field_11051).method_11657(ACTIVE, false).method_11657(class_2741.field_12508, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    /**
     * Animated render type, so the wheel is drawn through its block entity instead of a static
     * block model.
     */
    @Override
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11455; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AXIS, ACTIVE, class_2741.field_12508);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        class_2350 facing = context.method_8038();
        // Clicking a side face uses that face's axis; clicking the top or bottom uses the axis the
        // player faces along.
        class_2350.class_2351 axis = facing.method_10166().method_10179() ? facing.method_10166() : context.method_8042().method_10166();
        // Waterlogged only when the target spot already holds still water.
        return method_9564().method_11657(AXIS, axis).method_11657(class_2741.field_12508,
                context.method_8045().method_8316(context.method_8037()).method_39360(class_3612.field_15910));
    }

    @Override
    protected class_3610 method_9545(class_2680 state) {
        // A waterlogged wheel reports still, non-falling water.
        return state.method_11654(class_2741.field_12508) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Scheduling a water tick lets the held water spread to its neighbours as a plain water
        // block would.
        if (state.method_11654(class_2741.field_12508))
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Only X picks the X shape; every other axis value uses the Z shape.
        return state.method_11654(AXIS) == class_2350.class_2351.field_11048 ? X_SHAPE : Z_SHAPE;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Empty collision lets entities pass through the wheel.
        return class_259.method_1073();
    }

    /**
     * Each part is a box in the wheel's plane given as {a1, b1, a2, b2} in pixels, with b shifted
     * down 4 and a fixed thickness of 5..11 along the axle. For example, {6, -12, 10, 28} becomes
     * a spoke running from y -16 to 24, reaching a block below and half a block above.
     */
    private static class_265 wheelShape(boolean zAxis) {
        class_265 shape = class_259.method_1073();
        double[][] parts = {
                {4, 4, 12, 12}, {6, -12, 10, 28}, {-12, 6, 28, 10}, {3, 20, 13, 29}, {3, -13, 13, -4},
                {-13, 3, -4, 13}, {20, 3, 29, 13}, {-10, 16, -2, 24}, {16, 16, 24, 24}, {-10, -8, -2, 0},
                {16, -8, 24, 0}
        };
        for (double[] part : parts) {
            double y1 = part[1] - 4;
            double y2 = part[3] - 4;
            class_265 element = zAxis
                    ? class_2248.method_9541(part[0], y1, 5, part[2], y2, 11)
                    : class_2248.method_9541(5, y1, part[0], 11, y2, part[2]);
            shape = class_259.method_1084(shape, element);
        }
        return shape;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new WaterWheelBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Ticks only on the server, and only for the wheel entity type.
        return level.method_8608() ? null
                : method_31618(type, ObdezaContent.WATER_WHEEL_ENTITY, WaterWheelBlockEntity::tick);
    }
}
