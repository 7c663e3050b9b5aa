// Stand-in for Minecraft 1.21.1 (client/model/ModelPartBuilder): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Collects cuboids; uv and mirrored apply to the cuboids added after them. */
public class class_5606 {
    /** One box: texture offset, origin and size in pixels, mirror flag and dilation. */
    public record Cuboid(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, boolean mirror, class_5605 dilation) {}

    final List<Cuboid> cuboids = new ArrayList<>();
    private int u, v;
    private boolean mirror;

    public class_5606() {}
    public static class_5606 method_32108() { return new class_5606(); } // create
    public class_5606 method_32096() { mirror = true; return this; } // mirrored
    public class_5606 method_32101(int u, int v) { this.u = u; this.v = v; return this; } // uv
    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) { return cuboid(x, y, z, sizeX, sizeY, sizeZ, class_5605.NONE); } // cuboid
    class_5606 cuboid(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        cuboids.add(new Cuboid(u, v, x, y, z, sizeX, sizeY, sizeZ, mirror, dilation));
        return this;
    }
}
