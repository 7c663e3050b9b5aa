// Stand-in for Minecraft 1.21.1 (block/LeavesBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2397 extends class_2248 {
    public static final MapCodec<class_2397> CODEC = method_54094(class_2397::new);
    public static final class_2758 field_11199 = class_2758.method_11867("distance", 1, 7); // DISTANCE
    public static final class_2746 field_11200 = class_2746.method_11825("persistent"); // PERSISTENT
    public class_2397(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11199, 7).method_11657(field_11200, false).method_11657(class_2741.field_12508, false));
    }
    @Override protected MapCodec<? extends class_2397> method_53969() { return CODEC; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_11199, field_11200, class_2741.field_12508); }
    /**
     * Sets only PERSISTENT. Minecraft also sets WATERLOGGED from the fluid at that spot and
     * DISTANCE from nearby logs.
     */
    @Override public class_2680 method_9605(class_1750 ctx) { return method_9564().method_11657(field_11200, true); } // getPlacementState: placed leaves persist
}
