// Stand-in for Minecraft 1.21.1 (util/math/MathHelper): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_3532 {
    public static float method_15362(float v) { return (float) Math.cos(v); } // cos
    public static float method_15374(float v) { return (float) Math.sin(v); } // sin
    public static int method_15375(float v) { return (int) Math.floor(v); } // floor
    public static float method_15393(float v) { float f = v % 360.0F; if (f >= 180.0F) f -= 360.0F; if (f < -180.0F) f += 360.0F; return f; } // wrapDegrees
    public static double method_16436(double d, double a, double b) { return a + d * (b - a); } // lerp
    public static float method_17821(float d, float a, float b) { return a + d * method_15393(b - a); } // lerpAngleDegrees
}
