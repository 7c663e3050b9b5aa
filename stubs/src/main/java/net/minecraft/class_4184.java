// Stand-in for Minecraft 1.21.1 (client/render/Camera): only what obdeza calls, plain behaviour.
package net.minecraft;

import org.joml.Quaternionf;

/** Where the camera is and how it is turned. */
public class class_4184 {
    private class_243 pos;
    private final Quaternionf rotation;
    public class_4184() { this(class_243.field_1353, new Quaternionf()); }
    public class_4184(class_243 pos, Quaternionf rotation) { this.pos = pos; this.rotation = rotation; }
    /** Host: the camera moves to the entity's eyes and looks where it looks. */
    public void update(class_1297 focused) {
        pos = focused.method_33571();
        rotation.rotationYXZ((float) Math.toRadians(180 - focused.method_36454()), (float) Math.toRadians(-focused.method_36455()), 0);
    }
    public class_243 method_19326() { return pos; } // getPos
    public Quaternionf method_23767() { return rotation; } // getRotation
}
