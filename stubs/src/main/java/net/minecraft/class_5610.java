// Stand-in for Minecraft 1.21.1 (client/model/ModelPartData): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** A part's cuboids, transform and named children, before baking. */
public class class_5610 {
    private final List<class_5606.Cuboid> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_5606.Cuboid> cuboids, class_5603 transform) { this.cuboids = cuboids; this.transform = transform; }

    public class_5610 method_32116(String name) { // getChild
        class_5610 child = children.get(name);
        if (child == null) throw new NoSuchElementException("No child part named " + name);
        return child;
    }

    /** Adds (or replaces) the child called name and returns it. */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) { // addChild
        class_5610 child = new class_5610(List.copyOf(builder.cuboids), transform);
        children.put(name, child);
        return child;
    }

    /** Builds a fresh model part tree from this data. */
    class_630 bake(int textureWidth, int textureHeight) {
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake(textureWidth, textureHeight)));
        class_630 part = new class_630(cuboids, baked);
        part.setDefaultTransform(transform);
        return part;
    }
}
