// Stand-in for Minecraft 1.21.1 (util/math/Vec3i): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_2382 implements Comparable<class_2382> {
    protected int x, y, z;
    public class_2382(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int method_10260() { return z; } // getZ
    public double method_10262(class_2382 p0) { double dx = x - p0.x, dy = y - p0.y, dz = z - p0.z; return dx * dx + dy * dy + dz * dz; } // getSquaredDistance
    public int method_10263() { return x; } // getX
    public int method_10264() { return y; } // getY
    public int method_19455(class_2382 p0) { return Math.abs(x - p0.x) + Math.abs(y - p0.y) + Math.abs(z - p0.z); } // getManhattanDistance
    @Override public boolean equals(Object o) { return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(class_2382 o) { return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x); }
    /**
     * Prints "[x, y, z]"; Minecraft's Vec3i prints the class name with named fields, such as
     * "BlockPos{x=1, y=2, z=3}".
     */
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
