/*
 * Models the track across one rail block as the two sides it joins plus the height each side
 * rises. It yields the point at any progress, the neighbouring rail through a given side, and the
 * length used to keep train speed constant. Both HarvestTrainEntity and RailPower walk track
 * through at and next.
 */
package se.obdeza.train;

import net.minecraft.class_1937;
import net.minecraft.class_2241;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;

/** The path across one rail block between its two sides, with the rise at each side. */
public record RailPath(class_2338 pos, class_2350 a, class_2350 b, int riseA, int riseB) {
    /**
     * Returns null when the block is unloaded or not a rail; each shape maps to two sides, and
     * sloped shapes give rise 1 to their raised side.
     */
    public static RailPath at(class_1937 level, class_2338 pos) {
        if (!level.method_22340(pos)) return null;
        var state = level.method_8320(pos);
        if (!(state.method_26204() instanceof class_2241 rail)) return null;
        return switch (state.method_11654(rail.method_9474())) {
            case field_12665 -> new RailPath(pos, class_2350.field_11043, class_2350.field_11035, 0, 0);
            case field_12674 -> new RailPath(pos, class_2350.field_11039, class_2350.field_11034, 0, 0);
            case field_12667 -> new RailPath(pos, class_2350.field_11039, class_2350.field_11034, 0, 1);
            case field_12666 -> new RailPath(pos, class_2350.field_11039, class_2350.field_11034, 1, 0);
            case field_12670 -> new RailPath(pos, class_2350.field_11043, class_2350.field_11035, 1, 0);
            case field_12668 -> new RailPath(pos, class_2350.field_11043, class_2350.field_11035, 0, 1);
            case field_12664 -> new RailPath(pos, class_2350.field_11035, class_2350.field_11034, 0, 0);
            case field_12671 -> new RailPath(pos, class_2350.field_11035, class_2350.field_11039, 0, 0);
            case field_12672 -> new RailPath(pos, class_2350.field_11043, class_2350.field_11039, 0, 0);
            case field_12663 -> new RailPath(pos, class_2350.field_11043, class_2350.field_11034, 0, 0);
        };
    }

    public boolean has(class_2350 side) { return a == side || b == side; }

    public class_2350 other(class_2350 side) { return side == a ? b : a; }

    public int rise(class_2350 side) { return side == a ? riseA : riseB; }

    /**
     * This is the middle of the block edge on that side, 0.0625 above the block's base plus the
     * rise.
     */
    public class_243 end(class_2350 side) {
        return new class_243(pos.method_10263() + 0.5 + side.method_10148() * 0.5,
            pos.method_10264() + 0.0625 + rise(side),
            pos.method_10260() + 0.5 + side.method_10165() * 0.5);
    }

    /**
     * Looks at the neighbour beyond exit at the height of the exit end and one block lower, for
     * rails going down. A candidate counts only when its matching side ends within a squared
     * distance of 1.0E-4 of this end, so slopes must meet at the same height.
     */
    public RailPath next(class_1937 level, class_2350 exit) {
        var sameHeight = pos.method_10093(exit).method_10086(rise(exit));
        for (var candidate : new class_2338[]{sameHeight, sameHeight.method_10074()}) {
            var path = at(level, candidate);
            if (path != null && path.has(exit.method_10153())
                    && path.end(exit.method_10153()).method_1025(end(exit)) < 1.0E-4) {
                return path;
            }
        }
        return null;
    }

    /**
     * Straight and sloped rails use linear interpolation. A curve uses center = start + finish −
     * block centre, which is the block corner between the two sides, and traces a quarter circle
     * of radius 0.5 from start to finish as t goes from 0 to π/2.
     */
    public class_243 point(class_2350 entry, double progress) {
        var start = end(entry);
        var finish = end(other(entry));
        if (a.method_10166() == b.method_10166()) return start.method_35590(finish, progress);
        double t = progress * Math.PI / 2;
        var center = start.method_1019(finish).method_1020(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.0625, pos.method_10260() + 0.5));
        var ta = start.method_1020(center).method_1021(Math.cos(t));
        var tb = finish.method_1020(center).method_1021(Math.sin(t));
        return center.method_1019(ta).method_1019(tb);
    }

    public double length() {
        // Curves are π/4, a quarter of a circle of radius 0.5; slopes are √2, for one block across
        // and one up; flat straight rails are 1.
        return a.method_10166() != b.method_10166() ? Math.PI / 4 : riseA != riseB ? Math.sqrt(2) : 1;
    }
}
