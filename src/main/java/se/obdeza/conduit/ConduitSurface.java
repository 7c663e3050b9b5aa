/*
 * Emits every outward face of each box in a conduit's geometry as rectangles that lie outside
 * other boxes. Faces on a cut plane are dropped whole. Each remaining face is split into a grid at
 * the edges of boxes reaching its plane, and each grid cell is kept or dropped on its own, so a
 * partly covered face survives as its uncovered pieces.
 */
package se.obdeza.conduit;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Turns connection geometry into the outer faces of its boxes. Faces lying on a
 * cut plane, and face pieces covered by another box, are left out.
 */
public final class ConduitSurface {
    /**
     * axis and sign give the face normal and plane its coordinate; a0..a1 run along axis (axis +
     * 1) % 3 and b0..b1 along (axis + 2) % 3.
     */
    public record Face(int axis, int sign, int plane,
                       int a0, int b0, int a1, int b1) {}

    public static List<Face> faces(ConnectionGeometry.Geometry g) {
        // The linked set drops identical faces from coincident boxes and keeps the output order
        // stable.
        Set<Face> out = new LinkedHashSet<>();
        for (ConnectionGeometry.Box b : g.boxes()) {
            for (int axis = 0; axis < 3; axis++) {
                for (int sign : new int[]{-1, 1}) {
                    int plane = sign < 0 ? b.min(axis) : b.max(axis);
                    int a = (axis + 1) % 3, c = (axis + 2) % 3;
                    boolean cut = false;
                    // A cut matches on axis and coordinate alone, so the face of any box lying on
                    // that plane is dropped.
                    for (ConnectionGeometry.Cut k : g.cuts()) {
                        if (k.axis() == axis && k.coordinate() == plane) {
                            cut = true; break;
                        }
                    }
                    if (cut) continue;
                    TreeSet<Integer> aSplits = new TreeSet<>(List.of(b.min(a), b.max(a)));
                    TreeSet<Integer> cSplits = new TreeSet<>(List.of(b.min(c), b.max(c)));
                    for (ConnectionGeometry.Box o : g.boxes()) {
                        if (o.min(axis) > plane || o.max(axis) < plane) continue;
                        for (int v : new int[]{o.min(a), o.max(a)}) {
                            if (v > b.min(a) && v < b.max(a)) aSplits.add(v);
                        }
                        for (int v : new int[]{o.min(c), o.max(c)}) {
                            if (v > b.min(c) && v < b.max(c)) cSplits.add(v);
                        }
                    }
                    List<Integer> aEdges = new ArrayList<>(aSplits), cEdges = new ArrayList<>(cSplits);
                    for (int i = 1; i < aEdges.size(); i++) {
                        for (int j = 1; j < cEdges.size(); j++) {
                            double[] p = new double[3];
                            // The cell centre is pushed 0.01 outward so it lies outside the face's
                            // own box, and the strict tests count it as hidden only inside another
                            // box's interior.
                            p[axis] = plane + sign * 0.01;
                            p[a] = (aEdges.get(i - 1) + aEdges.get(i)) / 2.0;
                            p[c] = (cEdges.get(j - 1) + cEdges.get(j)) / 2.0;
                            boolean hidden = false;
                            for (ConnectionGeometry.Box o : g.boxes()) {
                                if (p[0] > o.x0() && p[0] < o.x1()
                                        && p[1] > o.y0() && p[1] < o.y1()
                                        && p[2] > o.z0() && p[2] < o.z1()) {
                                    hidden = true; break;
                                }
                            }
                            if (!hidden) {
                                out.add(new Face(axis, sign, plane,
                                        aEdges.get(i - 1), cEdges.get(j - 1), aEdges.get(i), cEdges.get(j)));
                            }
                        }
                    }
                }
            }
        }
        return List.copyOf(out);
    }
}
