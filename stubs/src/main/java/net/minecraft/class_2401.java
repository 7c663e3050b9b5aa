// Stand-in for Minecraft 1.21.1 (block/LeverBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2401 extends class_2341 {
    public static final MapCodec<class_2401> CODEC = method_54094(class_2401::new);
    public static final class_2746 field_11265 = class_2746.method_11825("powered"); // POWERED
    public class_2401(class_4970.class_2251 settings) { super(settings); method_9590(method_9564().method_11657(field_11265, false)); }
    @Override protected MapCodec<? extends class_2401> method_53969() { return CODEC; }
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_11007, field_11177, field_11265); }
    @Override protected boolean method_9506(class_2680 state) { return true; } // emitsRedstonePower
    @Override protected int method_9524(class_2680 state, class_1922 w, class_2338 p, class_2350 d) { return state.method_11654(field_11265) ? 15 : 0; } // getWeakRedstonePower
    @Override protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { // onUse: flips POWERED
        // Flips the lever on client and server alike and plays no sound; Minecraft flips it only
        // on the server, where it also updates the block the lever is mounted on.
        world.method_8652(pos, state.method_11657(field_11265, !state.method_11654(field_11265)), 3);
        return class_1269.method_29236(world.method_8608());
    }
}
