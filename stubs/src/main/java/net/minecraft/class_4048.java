// Stand-in for Minecraft 1.21.1 (entity/EntityDimensions): only what obdeza calls, plain behaviour.
package net.minecraft;

public record class_4048(float comp_2185, float comp_2186) { // width, height
    public static class_4048 method_18385(float width, float height) { return new class_4048(width, height); } // fixed
    public class_238 method_30231(double x, double y, double z) { double r = comp_2185 / 2.0; return new class_238(x - r, y, z - r, x + r, y + comp_2186, z + r); } // getBoxAt
}
