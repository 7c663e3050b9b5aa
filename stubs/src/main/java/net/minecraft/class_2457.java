// Stand-in for Minecraft 1.21.1 (block/RedstoneWireBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2457 extends class_2248 {
    public static final MapCodec<class_2457> CODEC = method_54094(class_2457::new);
    public class_2457(class_4970.class_2251 settings) { super(settings); }
    @Override protected MapCodec<? extends class_2457> method_53969() { return CODEC; }
}
