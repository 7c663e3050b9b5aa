// Stand-in for Minecraft 1.21.1 (block/RailBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2443 extends class_2241 {
    public static final MapCodec<class_2443> CODEC = method_54094(class_2443::new);
    public static final class_2754<class_2768> field_11369 = class_2754.method_11850("shape", class_2768.class); // SHAPE
    public class_2443(class_4970.class_2251 settings) { super(settings); method_9590(method_9564().method_11657(field_11369, class_2768.field_12665)); }
    @Override protected MapCodec<? extends class_2443> method_53969() { return CODEC; }
    /**
     * Registers only the shape; Minecraft's rail also registers the waterlogged property.
     */
    @Override protected void method_9515(class_2689.class_2690<class_2248, class_2680> b) { b.method_11667(field_11369); }
    @Override public class_2769<class_2768> method_9474() { return field_11369; }
}
