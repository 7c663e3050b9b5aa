/*
 * A block that faces a horizontal direction and has no block entity. It faces the player who
 * places it and keeps the right facing when its state is rotated or mirrored. Its outline covers
 * nearly the whole block footprint and is about 10.3 pixels high.
 */
package se.obdeza.horse;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/** Horizontal trough block that faces the player who places it. */
public final class WaterTroughBlock extends class_2248 {
    public static final class_2753 FACING = class_2741.field_12481;

    public WaterTroughBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    protected MapCodec<? extends class_2248> method_53969() { return method_54094(WaterTroughBlock::new); }
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(FACING); }
    public class_2680 method_9605(class_1750 context) {
        // Uses the opposite of the player's look direction, so the trough faces the player.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Turns the stored facing by the given rotation, for example from north to east for a
        // quarter turn clockwise.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // Mirroring is applied as the rotation that the mirror gives for the current facing.
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The outline is inset 0.35 of a pixel on each side.
        return method_9541(0.35D, 0.0D, 0.35D, 15.65D, 10.3D, 15.65D);
    }
}
