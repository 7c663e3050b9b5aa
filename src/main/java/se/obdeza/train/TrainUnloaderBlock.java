/*
 * Defines the unloader block that stations use: it holds a TrainUnloaderBlockEntity, renders as a
 * model, opens that entity's menu when used, and spills its contents when replaced by a different
 * block. Trains find it from an adjacent rail and push items into it.
 */
package se.obdeza.train;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public final class TrainUnloaderBlock extends class_2237 {
    public TrainUnloaderBlock(class_4970.class_2251 properties) { super(properties); }
    @Override protected MapCodec<? extends class_2237> method_53969() {
        return method_54094(TrainUnloaderBlock::new);
    }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TrainUnloaderBlockEntity(pos, state);
    }
    @Override protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                                class_1657 player, class_3965 hit) {
        // The menu opens only on the server and only when the block entity is of the expected
        // type.
        if (!level.method_8608() && level.method_8321(pos) instanceof TrainUnloaderBlockEntity be) {
            player.method_17355(be);
        }
        return class_1269.method_29236(level.method_8608());
    }
    @Override protected void method_9536(class_2680 state, class_1937 level, class_2338 pos,
                                         class_2680 next, boolean moving) {
        // Items are spilled only when the block type changes, so a state change within the same
        // block keeps its contents.
        if (!state.method_27852(next.method_26204())
                && level.method_8321(pos) instanceof TrainUnloaderBlockEntity be) {
            class_1264.method_5451(level, pos, be);
        }
        super.method_9536(state, level, pos, next, moving);
    }
}
