// Stand-in for Minecraft 1.21.1 (client/model/ModelTransform): only what obdeza calls, plain behaviour.
package net.minecraft;

/** A part's pivot (in pixels) and rotation (pitch, yaw, roll in radians). */
public class class_5603 {
    public static final class_5603 field_27701 = new class_5603(0, 0, 0, 0, 0, 0); // NONE
    final float pivotX, pivotY, pivotZ, pitch, yaw, roll;

    private class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
        this.pivotX = pivotX; this.pivotY = pivotY; this.pivotZ = pivotZ; this.pitch = pitch; this.yaw = yaw; this.roll = roll;
    }

    public static class_5603 method_32090(float x, float y, float z) { return new class_5603(x, y, z, 0, 0, 0); } // pivot
    public static class_5603 method_32092(float pitch, float yaw, float roll) { return new class_5603(0, 0, 0, pitch, yaw, roll); } // rotation
}
