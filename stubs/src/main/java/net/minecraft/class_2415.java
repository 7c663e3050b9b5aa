// Stand-in for Minecraft 1.21.1 (util/BlockMirror): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_2415 {
    field_11302, // NONE
    field_11300, // LEFT_RIGHT (mirrors along Z)
    field_11301; // FRONT_BACK (mirrors along X)
    public class_2470 method_10345(class_2350 d) { // getRotation
        class_2350.class_2351 flipped = this == field_11300 ? class_2350.class_2351.field_11051 : this == field_11301 ? class_2350.class_2351.field_11048 : null;
        return d.method_10166() == flipped ? class_2470.field_11464 : class_2470.field_11467;
    }
}
