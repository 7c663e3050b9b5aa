// Stand-in for Minecraft 1.21.1 (util/shape/VoxelShape): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

/** A shape kept as a plain list of boxes (block-local coordinates, 0..1). */
public class class_265 {
    private final List<class_238> boxes;
    public class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }
    public List<class_238> method_1090() { return boxes; } // getBoundingBoxes
    public class_265 method_1096(double x, double y, double z) { List<class_238> l = new ArrayList<>(); for (class_238 b : boxes) l.add(b.method_989(x, y, z)); return new class_265(l); } // offset
    public class_238 method_1107() { // getBoundingBox
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        double x0 = Double.MAX_VALUE, y0 = x0, z0 = x0, x1 = -x0, y1 = -x0, z1 = -x0;
        for (class_238 b : boxes) { x0 = Math.min(x0, b.field_1323); y0 = Math.min(y0, b.field_1322); z0 = Math.min(z0, b.field_1321); x1 = Math.max(x1, b.field_1320); y1 = Math.max(y1, b.field_1325); z1 = Math.max(z1, b.field_1324); }
        return new class_238(x0, y0, z0, x1, y1, z1);
    }
    public boolean method_1110() { return boxes.isEmpty(); } // isEmpty
}
