// Stand-in for Minecraft 1.21.1 (client/render/LightmapTextureManager): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_765 {
    public class_765() {}
    /** Block light in bits 4-7, sky light in bits 20-23 (15, 15 gives 15728880). */
    public static int method_23687(int block, int sky) { return block << 4 | sky << 20; } // pack
}
