// Stand-in for Minecraft 1.21.1 (util/BlockRotation): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_2470 {
    field_11467, // NONE
    field_11463, // CLOCKWISE_90
    field_11464, // CLOCKWISE_180
    field_11465; // COUNTERCLOCKWISE_90
    public class_2350 method_10503(class_2350 d) { // rotate
        if (d.method_10166() == class_2350.class_2351.field_11052) return d;
        for (int i = 0; i < ordinal(); i++) d = d.method_10170();
        return d;
    }
}
