// Stand-in for Minecraft 1.21.1 (world/border/WorldBorder): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_2784 {
    private final double centerX = 0, centerZ = 0, size = 5.9999968E7;
    public class_2784() {}
    public boolean method_11952(class_2338 pos) { // contains
        double r = size / 2;
        return pos.method_10263() + 1 > centerX - r && pos.method_10263() < centerX + r && pos.method_10260() + 1 > centerZ - r && pos.method_10260() < centerZ + r;
    }
}
