// Stand-in for Minecraft 1.21.1 (block/FarmlandBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2344 extends class_2248 {
    public static final MapCodec<class_2344> CODEC = method_54094(class_2344::new);
    public static final class_2758 field_11009 = class_2758.method_11867("moisture", 0, 7); // MOISTURE
    public class_2344(class_4970.class_2251 settings) { super(settings); method_9590(method_9564().method_11657(field_11009, 0)); }
    @Override protected MapCodec<? extends class_2344> method_53969() { return CODEC; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_11009); }
    @Override protected class_265 method_9530(class_2680 s, class_1922 l, class_2338 p, class_3726 c) { return method_9541(0, 0, 0, 16, 15, 16); }
    @Override protected boolean method_9542(class_2680 state) { return true; } // hasRandomTicks
    /** Water within 4 blocks sideways, on its level or one above, wets it to 7; without water it dries one step,
     *  and dry farmland with no crop on it turns back to dirt. */
    @Override protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // randomTick
        int moisture = state.method_11654(field_11009);
        boolean water = false;
        for (class_2338 p : class_2338.method_10097(pos.method_10069(-4, 0, -4), pos.method_10069(4, 1, 4))) water |= world.method_8316(p).method_15767(class_3486.field_15517);
        if (water) { if (moisture < 7) world.method_8652(pos, state.method_11657(field_11009, 7), 2); }
        else if (moisture > 0) world.method_8652(pos, state.method_11657(field_11009, moisture - 1), 2);
        else if (!(world.method_8320(pos.method_10084()).method_26204() instanceof class_2302)) world.method_8501(pos, class_2246.field_10566.method_9564());
    }
    /** A living entity's fall of more than half a block may trample it to dirt; the fall itself lands as on any block. */
    @Override public void method_9554(class_1937 world, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) { // onLandedUpon
        if (!world.method_8608() && entity instanceof class_1309 && world.field_9229.method_43057() < fallDistance - 0.5F) world.method_8501(pos, class_2246.field_10566.method_9564());
        super.method_9554(world, state, pos, entity, fallDistance);
    }
}
