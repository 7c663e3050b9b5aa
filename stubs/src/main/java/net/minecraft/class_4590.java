// Stand-in for Minecraft 1.21.1 (util/math/AffineTransformation): only what obdeza calls, plain behaviour.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4590 {
    public final Vector3f translation, scale;
    public final Quaternionf leftRotation, rightRotation;
    /**
     * Nulls are stored as given; Minecraft substitutes identity defaults.
     */
    public class_4590(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
        this.translation = translation; this.leftRotation = leftRotation; this.scale = scale; this.rightRotation = rightRotation;
    }
}
