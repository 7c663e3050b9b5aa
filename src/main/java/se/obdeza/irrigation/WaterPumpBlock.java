/*
 * Water pump block that can hold water, faces a horizontal direction and has a block entity that
 * ticks only on the server. At placement it records whether water already fills the spot. While it
 * holds water, it reports still water as its fluid and schedules a water tick whenever a neighbour
 * changes. CrucibleWaterSupply checks the waterlogged flag when it decides whether a pipe network
 * reaches a usable pump.
 */
package se.obdeza.irrigation;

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
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class WaterPumpBlock extends class_2237 implements class_3737 {
    public static final MapCodec<WaterPumpBlock> CODEC = method_54094(WaterPumpBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public WaterPumpBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state is dry and facing north; both values depend on the properties
        // registered in method_9515.
        method_9590(field_10647.method_11664()
                .method_11657(class_2741.field_12508, false)
                .method_11657(FACING, class_2350.field_11043));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12508, FACING);
    }

    @Override public class_2680 method_9605(class_1750 context) {
        return method_9564()
                .method_11657(class_2741.field_12508, context.method_8045().method_8316(context.method_8037()).method_39360(class_3612.field_15910))
                .method_11657(FACING, context.method_8042().method_10153());
    }

    @Override protected class_3610 method_9545(class_2680 state) {
        // Reports a still, non-falling water fluid while waterlogged, and otherwise defers to the
        // default.
        return state.method_11654(class_2741.field_12508) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                               class_1936 level, class_2338 pos, class_2338 neighborPos) {
        if (state.method_11654(class_2741.field_12508)) {
            // A water tick is scheduled after the water's own tick delay, so the contained water
            // reacts to the neighbour that changed.
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The body spans 1.6–14.4 on x and z up to height 13, with a 4.4-wide spout rising to the
        // top of the block.
        return class_259.method_1084(
                method_9541(1.6, 1.6, 1.6, 14.4, 13.0, 14.4),
                method_9541(5.8, 13.0, 5.8, 10.2, 16.0, 10.2));
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new WaterPumpBlockEntity(pos, state);
    }

    @Nullable @Override public <T extends class_2586> class_5558<T> method_31645(
            class_1937 level, class_2680 state, class_2591<T> type) {
        // Client levels get no ticker. On the server, a ticker is returned only when the requested
        // type matches the pump's block entity type, and each tick then delegates to
        // WaterPumpBlockEntity.tick.
        return level.method_8608() ? null : method_31618(type, ObdezaContent.WATER_PUMP_ENTITY,
                (entityLevel, entityPos, entityState, entity) -> WaterPumpBlockEntity.tick(entityLevel, entityPos, entityState, entity));
    }
}
