/*
 * Places a facing block whose block entity stores one recovery egg. When placed, its front faces
 * back toward the placer. A right-click on the server opens the stored station menu. When the
 * block is replaced by a different block, the stored egg is dropped into the world.
 */
package se.obdeza.horse;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class HorseRecoveryStationBlock extends class_2237 {
    /**
     * This codec rebuilds the block from its properties through the constructor.
     */
    public static final MapCodec<HorseRecoveryStationBlock> CODEC = method_54094(HorseRecoveryStationBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public HorseRecoveryStationBlock(class_4970.class_2251 properties) {
        super(properties);
        // North is only the default; the placement state below overrides it.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override public class_2680 method_9605(class_1750 context) {
        // The context's horizontal direction is reversed, so a player looking south places a
        // station that faces north, toward them.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override protected class_2464 method_9604(class_2680 state) {
        // This render type makes the block draw as its model.
        return class_2464.field_11458;
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new HorseRecoveryStationBlockEntity(pos, state);
    }

    @Override protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
            class_1657 player, class_3965 hit) {
        // The menu opens only on the server, and only when the block entity at pos really is a
        // station.
        if (!level.method_8608() && player instanceof class_3222 serverPlayer
                && level.method_8321(pos) instanceof HorseRecoveryStationBlockEntity station) {
            serverPlayer.method_17355(station);
        }
        // The returned result depends only on which side is running.
        return class_1269.method_29236(level.method_8608());
    }

    @Override protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 next,
            boolean moved) {
        // Only a change to a different block drops the egg, so a state change on this same block,
        // such as facing, keeps it. takeEgg empties the station as the egg is dropped.
        if (!state.method_27852(next.method_26204()) && level.method_8321(pos) instanceof HorseRecoveryStationBlockEntity station) {
            class_1264.method_5449(level, pos.method_10263(), pos.method_10264(), pos.method_10260(), station.takeEgg());
        }
        // The egg is taken before the superclass handles the removal.
        super.method_9536(state, level, pos, next, moved);
    }
}
