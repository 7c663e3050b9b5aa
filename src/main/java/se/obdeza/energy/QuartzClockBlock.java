/*
 * Redstone clock block with a single POWERED property that sets both of its signal outputs. On the
 * server, a QuartzClockBlockEntity ticker drives the pulses. Using the block while the player
 * passes method_5715 sends that player a QuartzClockOpenPayload holding the packed position and
 * the current interval. When the block is replaced by a different block, its six face neighbours
 * are updated.
 */
package se.obdeza.energy;

import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class QuartzClockBlock extends class_2237 {
    public static final class_2746 POWERED = class_2746.method_11825("powered");
    /**
     * A flat plate from (1, 0, 1) to (15, 2, 15), used for both shape methods.
     */
    private static final class_265 SHAPE = class_2248.method_9541(1.0D, 0.0D, 1.0D, 15.0D, 2.0D, 15.0D);

    public QuartzClockBlock(class_4970.class_2251 properties) {
        super(properties);
        // New clocks start with POWERED false, so they give no signal before their first pulse.
        method_9590(field_10647.method_11664().method_11657(POWERED, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return method_54094(QuartzClockBlock::new);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(POWERED);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public boolean method_9506(class_2680 state) {
        return true;
    }

    @Override
    protected int method_9524(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) {
        // Signal strength is 15 while POWERED is set and 0 otherwise. method_9603 forwards here,
        // so both queries always agree.
        return state.method_11654(POWERED) ? 15 : 0;
    }

    @Override
    protected int method_9603(class_2680 state, class_1922 level, class_2338 pos, class_2350 direction) {
        return method_9524(state, level, pos, direction);
    }

    @Override
    protected class_1269 method_55766(
            class_2680 state,
            class_1937 level,
            class_2338 pos,
            class_1657 player,
            class_3965 hit
    ) {
        // Without method_5715 the interaction is passed on, so plain use does nothing here.
        if (!player.method_5715()) {
            return class_1269.field_5811;
        }
        // The payload is sent only on the server side, only to a class_3222 player and only when
        // the clock entity is present. The client side still returns the matching result from
        // method_29236.
        if (!level.method_8608()
                && player instanceof class_3222 serverPlayer
                && level.method_8321(pos) instanceof QuartzClockBlockEntity clock) {
            ServerPlayNetworking.send(serverPlayer, new QuartzClockOpenPayload(
                    pos.method_10063(),
                    clock.intervalTicks()
            ));
        }
        return class_1269.method_29236(level.method_8608());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new QuartzClockBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(
            class_1937 level,
            class_2680 state,
            class_2591<T> type
    ) {
        // No ticker is returned when method_8608 is true. That keeps the class_3218 cast in the
        // lambda valid, since QuartzClockBlockEntity.tick needs a class_3218.
        return level.method_8608() ? null : method_31618(
                type,
                ObdezaContent.QUARTZ_CLOCK_ENTITY,
                (world, blockPos, blockState, entity) -> QuartzClockBlockEntity.tick(
                        (class_3218) world,
                        blockPos,
                        blockState,
                        entity
                )
        );
    }

    @Override
    protected void method_9536(
            class_2680 old,
            class_1937 level,
            class_2338 pos,
            class_2680 next,
            boolean moved
    ) {
        super.method_9536(old, level, pos, next, moved);
        // Neighbours are updated only when the block itself changes, not when only a property such
        // as POWERED flips.
        if (!old.method_27852(next.method_26204())) {
            for (class_2350 direction : class_2350.values()) {
                level.method_8452(pos.method_10093(direction), this);
            }
        }
    }
}
