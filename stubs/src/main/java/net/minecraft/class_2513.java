// Stand-in for Minecraft 1.21.1 (block/StemBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2513 extends class_2248 {
    public static final MapCodec<class_2513> CODEC = method_54094(class_2513::new);
    public class_2513(class_4970.class_2251 settings) { super(settings); }
    @Override protected MapCodec<? extends class_2513> method_53969() { return CODEC; }
}
