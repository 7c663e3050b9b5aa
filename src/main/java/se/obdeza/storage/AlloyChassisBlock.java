package se.obdeza.storage;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;

import se.obdeza.content.ObdezaContent;

/**
 * Two blocks tall. The lower half (UPPER false) holds the disks, energy and data port; the upper
 * half holds the RF port. Both ports are on the rear, opposite FACING. Breaking either half
 * removes both and drops one chassis item carrying everything.
 */
public final class AlloyChassisBlock extends class_2237 {
    public static final class_2753 FACING = class_2741.field_12481;
    public static final class_2746 UPPER = class_2746.method_11825("upper");

    public AlloyChassisBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(UPPER, false));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return method_54094(AlloyChassisBlock::new); }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, UPPER);
    }
    @Override public class_2680 method_9605(class_1750 context) {
        // The upper half needs a replaceable block above, inside the build height.
        class_2338 pos = context.method_8037();
        if (pos.method_10264() >= context.method_8045().method_31600() - 1
                || !context.method_8045().method_8320(pos.method_10084()).method_45474()) return null;
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }
    @Override protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }
    @Override protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Both halves get an entity: the upper one only hands out the lower one's energy.
        return new AlloyChassisBlockEntity(pos, state);
    }
    @Override public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        return level.method_8608() ? null : method_31618(type, ObdezaContent.ALLOY_CHASSIS_ENTITY,
                (world, pos, entityState, entity) -> AlloyChassisBlockEntity.tick(world, pos, entityState, entity));
    }

    @Override public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        if (state.method_11654(UPPER)) return;
        // Claims the block above as the upper half, then restores what the item carried.
        level.method_8652(pos.method_10084(), state.method_11657(UPPER, true), 3);
        if (level.method_8321(pos) instanceof AlloyChassisBlockEntity chassis) chassis.loadFromItem(stack);
    }

    @Override protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_3965 hit) {
        // Either half acts on the lower half's entity. Sneaking empty-handed takes the router off.
        class_2338 root = state.method_11654(UPPER) ? pos.method_10074() : pos;
        if (!level.method_8608() && level.method_8321(root) instanceof AlloyChassisBlockEntity chassis) {
            if (player.method_5715() && chassis.routerId() != null) {
                chassis.unmountRouter();
                player.method_31548().method_7398(new class_1799(ObdezaContent.WIRELESS_ROUTER_ITEM));
            } else {
                player.method_17355(chassis);
            }
        }
        return class_1269.method_29236(level.method_8608());
    }

    @Override protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // The upper half never drops; the lower half drops one item carrying disks, RF, light
        // mode and router.
        if (state.method_11654(UPPER)) return List.of();
        class_2586 blockEntity = builder.method_51876(class_181.field_1228);
        return List.of(blockEntity instanceof AlloyChassisBlockEntity chassis
                ? chassis.portableStack() : new class_1799(this));
    }

    @Override public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // Creative breaking drops nothing by itself, so a lower half with contents pops its item
        // here. An upper half is covered by method_9536, which breaks the lower half with drops.
        if (!level.method_8608() && player.method_7337() && !state.method_11654(UPPER)
                && level.method_8321(pos) instanceof AlloyChassisBlockEntity chassis && chassis.hasContents())
            method_9577(level, pos, chassis.portableStack());
        return super.method_9576(level, pos, state, player);
    }

    @Override protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 next, boolean moved) {
        if (!state.method_27852(next.method_26204())) {
            if (state.method_11654(UPPER)) {
                // Losing the upper half breaks the lower one, which drops the chassis item.
                class_2680 below = level.method_8320(pos.method_10074());
                if (below.method_27852(this) && !below.method_11654(UPPER)) level.method_22352(pos.method_10074(), true);
            } else {
                // Losing the lower half removes the upper one without drops.
                class_2680 above = level.method_8320(pos.method_10084());
                if (above.method_27852(this) && above.method_11654(UPPER)) level.method_8650(pos.method_10084(), false);
            }
        }
        super.method_9536(state, level, pos, next, moved);
    }
}
