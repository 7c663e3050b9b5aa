// Stand-in for Minecraft 1.21.1 (client/render/OverlayTexture): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_4608 {
    /** u in the low 16 bits, v in the high 16 bits: u 0, v 10 is the untinted overlay. */
    public static final int field_21444 = 10 << 16; // DEFAULT_UV
    public class_4608() {}
}
