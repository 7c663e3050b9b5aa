/*
 * Sprinkler block with a block entity that mounts either on a floor or under a ceiling. The
 * mounting is chosen at placement and stored in a boolean ceiling state property, and it selects
 * the matching shape for both outline and collision.
 */
package se.obdeza.irrigation;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public final class SprinklerBlock extends class_2237 {
    public static final MapCodec<SprinklerBlock> CODEC = method_54094(SprinklerBlock::new);
    public static final class_2746 CEILING = class_2746.method_11825("ceiling");

    /**
     * The boxes are in sixteenths of a block: a base plate, a thin stem and a bar spanning the
     * full x width. ROOF holds the same three boxes mirrored vertically (y becomes 16 − y), so the
     * base at 0–2 becomes 14–16.
     */
    private static final class_265 FLOOR = class_259.method_17786(
            method_9541(5.0, 0.0, 5.0, 11.0, 2.0, 11.0),
            method_9541(7.0, 2.0, 7.0, 9.0, 11.0, 9.0),
            method_9541(0.0, 10.0, 6.0, 16.0, 13.0, 10.0));
    private static final class_265 ROOF = class_259.method_17786(
            method_9541(5.0, 14.0, 5.0, 11.0, 16.0, 11.0),
            method_9541(7.0, 5.0, 7.0, 9.0, 14.0, 9.0),
            method_9541(0.0, 3.0, 6.0, 16.0, 6.0, 10.0));

    public SprinklerBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state is floor-mounted; setting CEILING here works only because method_9515
        // registers that property.
        method_9590(field_10647.method_11664().method_11657(CEILING, false));
    }

    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new SprinklerBlockEntity(pos, state);
    }

    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(CEILING);
    }

    @Override public class_2680 method_9605(class_1750 context) {
        // The ceiling variant is chosen only when the clicked face points down, meaning the block
        // is placed against the underside of another block; every other face gives the floor
        // variant.
        return method_9564().method_11657(CEILING, context.method_8038() == class_2350.field_11033);
    }

    @Override protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return state.method_11654(CEILING) ? ROOF : FLOOR;
    }

    @Override protected class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Collision reuses the outline, so the collision boxes match the selection outline
        // exactly.
        return method_9530(state, level, pos, context);
    }
}
