// Stand-in for Minecraft 1.21.1 (block/CropBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2302 extends class_2248 {
    public static final MapCodec<class_2302> CODEC = method_54094(class_2302::new);
    public static final class_2758 field_10835 = class_2758.method_11867("age", 0, 7); // AGE
    public class_2302(class_4970.class_2251 settings) { super(settings); method_9590(method_9564().method_11657(method_9824(), 0)); }
    @Override protected MapCodec<? extends class_2302> method_53969() { return CODEC; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_10835); }
    protected class_2758 method_9824() { return field_10835; } // getAgeProperty
    public int method_9827() { return 7; } // getMaxAge
    public int method_9829(class_2680 state) { return state.method_11654(method_9824()); } // getAge
    public class_2680 method_9828(int age) { return method_9564().method_11657(method_9824(), age); } // withAge
    public boolean method_9825(class_2680 state) { return method_9829(state) >= method_9827(); } // isMature
    protected int method_9831(class_1937 world) { return 2 + world.method_8409().method_43048(4); } // getGrowthAmount
    /**
     * Minecraft's crop returns wheat seeds here.
     */
    protected class_1935 method_9832() { return this; } // getSeedsItem
    @Override protected boolean method_9542(class_2680 state) { return !method_9825(state); } // hasRandomTicks
    /**
     * A flat one-in-five chance regardless of light; Minecraft needs light 9 or more and weighs
     * the chance by farmland moisture.
     */
    @Override protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // randomTick: grows one stage
        if (method_9829(state) < method_9827() && random.method_43048(5) == 0) world.method_8652(pos, method_9828(method_9829(state) + 1), 2);
    }
    @Override public class_1799 method_9574(class_4538 world, class_2338 pos, class_2680 state) { return new class_1799(method_9832()); } // getPickStack
    @Override protected class_265 method_9549(class_2680 state, class_1922 l, class_2338 p, class_3726 c) { return class_259.method_1073(); } // getCollisionShape
}
