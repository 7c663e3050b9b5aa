/*
 * Places a thin rosette on the side of a block, facing away from the clicked face, and keeps its
 * award name in a block entity. The name comes from the placed item's custom name and is written
 * back as the custom name of the dropped item, so it survives breaking and placing again. The
 * rosette needs a full solid face behind it and turns to air when that support changes and no
 * longer holds it. It has an outline but no collision.
 */
package se.obdeza.horse;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_8567;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/** Wall-mounted rosette that keeps the name of its award through placing and breaking. */
public final class WallRosetteBlock extends class_2237 {
    public static final MapCodec<WallRosetteBlock> CODEC = method_54094(WallRosetteBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public WallRosetteBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Nullable @Override public class_2680 method_9605(class_1750 context) {
        class_2350 face = context.method_8038();
        // Top and bottom faces are refused, so rosettes only go on walls.
        if (!face.method_10166().method_10179()) return null;
        class_2680 state = method_9564().method_11657(FACING, face);
        // Placement is also refused when the block behind lacks a full solid face.
        return state.method_26184(context.method_8045(), context.method_8037()) ? state : null;
    }

    @Override public void method_9567(class_1937 level, class_2338 pos, class_2680 state,
            @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // An item without a custom name stores an empty award.
        if (level.method_8321(pos) instanceof RosetteBlockEntity rosette)
            rosette.setAward(stack.method_57826(class_9334.field_49631) ? stack.method_7964().getString() : "");
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new RosetteBlockEntity(pos, state); }

    /**
     * Always drops exactly one rosette. The name is attached only when the award is not blank, so
     * a blank award gives a plain item.
     */
    @Override protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        class_1799 stack = new class_1799(this);
        class_2586 be = builder.method_51876(class_181.field_1228);
        if (be instanceof RosetteBlockEntity rosette && !rosette.award().isBlank())
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(rosette.award()));
        return List.of(stack);
    }

    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // The support is the block behind the rosette, opposite FACING, and its face toward the
        // rosette must be a full solid square. For example, a rosette facing north checks the
        // north face of the block to its south.
        class_2350 support = state.method_11654(FACING).method_10153();
        return level.method_8320(pos.method_10093(support)).method_26206(level, pos.method_10093(support),
                state.method_11654(FACING));
    }

    @Override protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
            class_1936 level, class_2338 pos, class_2338 neighborPos) {
        // Only a change on the support side is checked, and changes to other neighbours leave the
        // state alone.
        return direction == state.method_11654(FACING).method_10153() && !state.method_26184(level, pos)
                ? class_2246.field_10124.method_9564() : super.method_9559(state, direction, neighborState, level, pos, neighborPos);
    }

    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Each shape is a plate two pixels thick, inset one pixel at the edges and placed against
        // the support side. The default case covers the east facing.
        return switch (state.method_11654(FACING)) {
            case field_11043 -> method_9541(1.0D, 1.0D, 14.0D, 15.0D, 15.0D, 16.0D);
            case field_11035 -> method_9541(1.0D, 1.0D, 0.0D, 15.0D, 15.0D, 2.0D);
            case field_11039 -> method_9541(14.0D, 1.0D, 1.0D, 16.0D, 15.0D, 15.0D);
            default -> method_9541(0.0D, 1.0D, 1.0D, 2.0D, 15.0D, 15.0D);
        };
    }
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The collision shape is empty, so entities pass through the rosette.
        return class_259.method_1073();
    }
}
