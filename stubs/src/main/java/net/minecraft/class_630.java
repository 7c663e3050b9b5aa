// Stand-in for Minecraft 1.21.1 (client/model/ModelPart): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Quaternionf;

/** A baked part: cuboids, named children, pivot (pixels) and rotation (radians), and a visible flag. */
public class class_630 {
    public float field_3654; // pitch
    public boolean field_3665 = true; // visible
    public float field_3674; // roll
    public float field_3675; // yaw
    public float pivotX, pivotY, pivotZ;
    private class_5603 defaultTransform = class_5603.field_27701;
    private final List<class_5606.Cuboid> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<class_5606.Cuboid> cuboids, Map<String, class_630> children) { this.cuboids = cuboids; this.children = children; }

    void setDefaultTransform(class_5603 transform) { defaultTransform = transform; method_41923(); }

    public void method_17138(class_630 other) { // copyTransform
        field_3654 = other.field_3654; field_3675 = other.field_3675; field_3674 = other.field_3674;
        pivotX = other.pivotX; pivotY = other.pivotY; pivotZ = other.pivotZ;
    }

    /** Walks the visible tree with the part transforms applied; the cuboids themselves draw nothing. */
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) { // render
        if (!field_3665 || (cuboids.isEmpty() && children.isEmpty())) return;
        matrices.method_22903();
        method_22703(matrices);
        for (class_630 child : children.values()) child.method_22699(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }

    public void method_22703(class_4587 matrices) { // rotate
        matrices.method_46416(pivotX / 16.0F, pivotY / 16.0F, pivotZ / 16.0F);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
    }

    public class_630 method_32086(String name) { // getChild
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("No child part named " + name);
        return child;
    }

    /** This part, then every descendant. */
    public Stream<class_630> method_32088() { return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088)); } // traverse

    public void method_41923() { // resetTransform
        pivotX = defaultTransform.pivotX; pivotY = defaultTransform.pivotY; pivotZ = defaultTransform.pivotZ;
        field_3654 = defaultTransform.pitch; field_3675 = defaultTransform.yaw; field_3674 = defaultTransform.roll;
    }
}
