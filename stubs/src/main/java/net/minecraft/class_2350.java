// Stand-in for Minecraft 1.21.1 (util/math/Direction): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0), // DOWN
    field_11036("up", 0, 1, 0), // UP
    field_11043("north", 0, 0, -1), // NORTH
    field_11035("south", 0, 0, 1), // SOUTH
    field_11039("west", -1, 0, 0), // WEST
    field_11034("east", 1, 0, 0); // EAST
    private final String name;
    private final int dx, dy, dz;
    class_2350(String name, int dx, int dy, int dz) { this.name = name; this.dx = dx; this.dy = dy; this.dz = dz; }
    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};
    // In the game only the fields are renamed: name()/valueOf use the readable constant names ("WEST").
    static {
        try {
            var field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            var unsafe = (sun.misc.Unsafe) field.get(null);
            long offset = unsafe.objectFieldOffset(Enum.class.getDeclaredField("name"));
            for (class_2350 d : values()) unsafe.putObject(d, offset, d.name.toUpperCase(Locale.ROOT));
        } catch (ReflectiveOperationException e) { throw new ExceptionInInitializerError(e); }
    }
    public static class_2350 method_10143(int id) { return values()[Math.floorMod(id, 6)]; } // byId
    public static class_2350 method_10139(int id) { return HORIZONTAL[Math.floorMod(id, 4)]; } // fromHorizontal
    public int method_10161() { return Arrays.asList(HORIZONTAL).indexOf(this); } // getHorizontal
    public float method_10144() { return (method_10161() & 3) * 90.0F; } // asRotation
    public int method_10146() { return ordinal(); } // getId
    public static class_2350 method_10147(float x, float y, float z) { // getFacing
        // A zero vector gives DOWN here, because each dot product is 0 and the first constant
        // already beats -Float.MAX_VALUE; Minecraft starts from Float.MIN_VALUE and returns NORTH.
        class_2350 best = field_11043; float max = -Float.MAX_VALUE;
        for (class_2350 d : values()) { float dot = x * d.dx + y * d.dy + z * d.dz; if (dot > max) { max = dot; best = d; } }
        return best;
    }
    public int method_10148() { return dx; } // getOffsetX
    public int method_10164() { return dy; } // getOffsetY
    public int method_10165() { return dz; } // getOffsetZ
    public String method_10151() { return name; } // getName
    @Override public String method_15434() { return name; } // asString
    public class_2350 method_10153() { return values()[ordinal() ^ 1]; } // getOpposite
    /**
     * UP and DOWN come back unchanged here, and also in the counterclockwise turn below; Minecraft
     * throws an IllegalStateException for them in both.
     */
    public class_2350 method_10170() { int h = method_10161(); return h < 0 ? this : HORIZONTAL[(h + 1) & 3]; } // rotateYClockwise
    public class_2350 method_10160() { int h = method_10161(); return h < 0 ? this : HORIZONTAL[(h + 3) & 3]; } // rotateYCounterclockwise
    public class_2382 method_10163() { return new class_2382(dx, dy, dz); } // getVector
    public class_2350.class_2351 method_10166() { return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051; } // getAxis
    public class_2350.class_2352 method_10171() { return dx + dy + dz > 0 ? class_2352.field_11056 : class_2352.field_11060; } // getDirection
    public static class_2350 method_10169(class_2350.class_2351 axis, class_2350.class_2352 dir) { // from
        for (class_2350 d : values()) if (d.method_10166() == axis && d.method_10171() == dir) return d;
        throw new IllegalArgumentException();
    }
    public enum class_2351 implements class_3542 { // Axis
        field_11048("x"), field_11052("y"), field_11051("z");
        private final String name;
        class_2351(String name) { this.name = name; }
        public boolean method_10179() { return this != field_11052; } // isHorizontal
        @Override public String method_15434() { return name; } // asString
    }
    public enum class_2352 { // AxisDirection
        field_11056, field_11060; // POSITIVE, NEGATIVE
    }
    public enum class_2353 implements Iterable<class_2350> { // Type
        field_11062; // HORIZONTAL
        /**
         * Yields SOUTH, WEST, NORTH, EAST; Minecraft's HORIZONTAL type iterates NORTH, EAST,
         * SOUTH, WEST.
         */
        @Override public Iterator<class_2350> iterator() { return List.of(HORIZONTAL).iterator(); }
    }
}
