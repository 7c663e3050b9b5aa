// Stand-in for Minecraft 1.21.1 (client/render/WorldRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_761 {
    public class_761() {}
    /** Draws a box outline: nothing in the stand-in. */
    public static void method_22980(class_4587 matrices, class_4588 vertices, double x1, double y1, double z1, double x2, double y2, double z2, float red, float green, float blue, float alpha) {} // drawBox
}
