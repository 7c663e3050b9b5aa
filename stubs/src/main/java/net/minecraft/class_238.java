// Stand-in for Minecraft 1.21.1 (util/math/Box): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.Optional;

public class class_238 {
    public final double field_1320; // maxX
    public final double field_1321; // minZ
    public final double field_1322; // minY
    public final double field_1323; // minX
    public final double field_1324; // maxZ
    public final double field_1325; // maxY
    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2); field_1322 = Math.min(y1, y2); field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2); field_1325 = Math.max(y1, y2); field_1324 = Math.max(z1, z2);
    }
    public class_238(class_2338 pos) { this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1); }
    public class_238(class_243 a, class_243 b) { this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350); }
    public class_238 method_1009(double x, double y, double z) { return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z); } // expand
    public class_238 method_1011(double d) { return method_1014(-d); } // contract
    public class_238 method_1014(double d) { return method_1009(d, d, d); } // expand
    public double method_17939() { return field_1320 - field_1323; } // getLengthX
    public double method_17941() { return field_1324 - field_1321; } // getLengthZ
    public static class_238 method_30048(class_243 c, double dx, double dy, double dz) { return new class_238(c.field_1352 - dx / 2, c.field_1351 - dy / 2, c.field_1350 - dz / 2, c.field_1352 + dx / 2, c.field_1351 + dy / 2, c.field_1350 + dz / 2); } // of
    public class_238 method_989(double x, double y, double z) { return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z); } // offset
    public class_238 method_996(class_2338 p) { return method_989(p.method_10263(), p.method_10264(), p.method_10260()); } // offset
    public boolean method_994(class_238 o) { return field_1323 < o.field_1320 && field_1320 > o.field_1323 && field_1322 < o.field_1325 && field_1325 > o.field_1322 && field_1321 < o.field_1324 && field_1324 > o.field_1321; } // intersects
    public boolean method_1008(double x, double y, double z) { return x >= field_1323 && x < field_1320 && y >= field_1322 && y < field_1325 && z >= field_1321 && z < field_1324; } // contains
    /**
     * A start point inside the box gives the start point itself here, since t0 stays 0;
     * Minecraft's raycast looks only for where the segment enters through a face, and it gives
     * empty.
     */
    public Optional<class_243> method_992(class_243 from, class_243 to) { // raycast (slab method)
        double[] mn = {field_1323, field_1322, field_1321}, mx = {field_1320, field_1325, field_1324};
        double[] o = {from.field_1352, from.field_1351, from.field_1350}, d = {to.field_1352 - o[0], to.field_1351 - o[1], to.field_1350 - o[2]};
        double t0 = 0, t1 = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-12) { if (o[i] < mn[i] || o[i] > mx[i]) return Optional.empty(); continue; }
            double a = (mn[i] - o[i]) / d[i], b = (mx[i] - o[i]) / d[i];
            t0 = Math.max(t0, Math.min(a, b)); t1 = Math.min(t1, Math.max(a, b));
            if (t0 > t1) return Optional.empty();
        }
        return Optional.of(from.method_35590(to, t0));
    }
    /**
     * Compares with ==, so 0.0 equals -0.0 and a NaN bound never matches; Minecraft's Box compares
     * each bound with Double.compare.
     */
    @Override public boolean equals(Object o) { return o instanceof class_238 b && b.field_1323 == field_1323 && b.field_1322 == field_1322 && b.field_1321 == field_1321 && b.field_1320 == field_1320 && b.field_1325 == field_1325 && b.field_1324 == field_1324; }
    @Override public int hashCode() { return java.util.Objects.hash(field_1323, field_1322, field_1321, field_1320, field_1325, field_1324); }
}
