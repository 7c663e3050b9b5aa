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
}
