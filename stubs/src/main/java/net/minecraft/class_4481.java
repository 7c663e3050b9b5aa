// Stand-in for Minecraft 1.21.1 (block/BeehiveBlock): only what obdeza calls, plain behaviour.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_4481 extends class_2248 {
    public static final MapCodec<class_4481> CODEC = method_54094(class_4481::new);
    public class_4481(class_4970.class_2251 settings) { super(settings); }
    @Override protected MapCodec<? extends class_4481> method_53969() { return CODEC; }
}
