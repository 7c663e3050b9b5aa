// Stand-in for Minecraft 1.21.1 (util/shape/VoxelShapes): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

public class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));
    public static class_265 method_1073() { return EMPTY; } // empty
    public static class_265 method_1077() { return FULL; } // fullCube
    public static class_265 method_1081(double x0, double y0, double z0, double x1, double y1, double z1) { return new class_265(List.of(new class_238(x0, y0, z0, x1, y1, z1))); } // cuboid
    /**
     * The box lists are joined as they are, so overlaps stay, whereas Minecraft computes a merged
     * shape.
     */
    public static class_265 method_1084(class_265 a, class_265 b) { List<class_238> l = new ArrayList<>(a.method_1090()); l.addAll(b.method_1090()); return new class_265(l); } // union
    public static class_265 method_17786(class_265 first, class_265... others) { class_265 s = first; for (class_265 o : others) s = method_1084(s, o); return s; } // union
}
