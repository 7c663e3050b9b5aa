package se.obdeza.shipping;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

/**
 * The placer owns the chest and receives its sales.
 */
public final class ShippingChestBlock extends class_2237 {
    public static final MapCodec<ShippingChestBlock> CODEC = method_54094(ShippingChestBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public ShippingChestBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Faces back toward the player who placed it.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ShippingChestBlockEntity(pos, state);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        if (placer instanceof class_1657 player && level.method_8321(pos) instanceof ShippingChestBlockEntity chest) {
            chest.setOwner(player.method_5667());
        }
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // The menu opens only on the server. The client just returns success so the hand swings.
        if (!level.method_8608() && level.method_8321(pos) instanceof ShippingChestBlockEntity chest) {
            player.method_17355(chest);
        }
        return class_1269.method_29236(level.method_8608());
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // The redstone check runs on the server only.
        return level.method_8608() ? null : method_31618(type, ObdezaContent.SHIPPING_CHEST_ENTITY,
                (entityLevel, entityPos, entityState, entity) -> ShippingChestBlockEntity.tick(entityLevel, entityPos, entityState, entity));
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 next, boolean moved) {
        // Contents spill only when the block itself goes, not on a state change.
        if (!state.method_27852(next.method_26204()) && level.method_8321(pos) instanceof ShippingChestBlockEntity chest) {
            class_1264.method_5451(level, pos, chest);
        }
        super.method_9536(state, level, pos, next, moved);
    }

    @Override
    protected boolean method_9498(class_2680 state) {
        return true;
    }

    @Override
    protected int method_9572(class_2680 state, class_1937 level, class_2338 pos) {
        return level.method_8321(pos) instanceof ShippingChestBlockEntity chest ? class_1703.method_7618(chest) : 0;
    }
}
