// Stand-in for Minecraft 1.21.1 (client/model/Dilation): only what obdeza calls, plain behaviour.
package net.minecraft;

/** How far a cuboid is grown on every side, in pixels. */
public class class_5605 {
    public static final class_5605 NONE = new class_5605(0);
    final float radius;
    public class_5605(float radius) { this.radius = radius; }
}
