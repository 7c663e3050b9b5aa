/*
 * Decorative block with a horizontal FACING state that is set at placement and turns its box
 * between two orientations. Its collision shape does not depend on state and differs from the
 * FACING-based box returned by method_9530.
 */
package se.obdeza.horse;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public final class EquestrianTrophyBlock extends class_2248 {
    public static final MapCodec<EquestrianTrophyBlock> CODEC = method_54094(EquestrianTrophyBlock::new);
    public static final class_2753 FACING = class_2741.field_12481;

    public EquestrianTrophyBlock(class_4970.class_2251 props) {
        super(props);
        // Faces field_11043 by default, until method_9605 picks a direction at placement.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Stores the reverse of the context's method_8042 direction.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Values are in sixteenths of a block: nearly full width and height, but only 3.5 to 12.5
        // deep. The box turns with FACING, swapping the X and Z extents for east and west.
        class_2350 facing = state.method_11654(FACING);
        // Opposite facings give the same box because each box is centered: 3.5 to 12.5 and 0.5 to
        // 15.5 both have their midpoint at 8.
        if (facing == class_2350.field_11034 || facing == class_2350.field_11039) {
            return method_9541(3.5D, 0.0D, 0.5D, 12.5D, 15.75D, 15.5D);
        }
        return method_9541(0.5D, 0.0D, 3.5D, 15.5D, 15.75D, 12.5D);
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Always returns class_259.method_1073(), whatever the state.
        return class_259.method_1073();
    }
}
