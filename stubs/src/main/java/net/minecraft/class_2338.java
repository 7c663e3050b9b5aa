// Stand-in for Minecraft 1.21.1 (util/math/BlockPos): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0); // ORIGIN
    public static final class_9139<io.netty.buffer.ByteBuf, class_2338> field_48404 = class_9139.method_56437( // PACKET_CODEC
            (buf, pos) -> buf.writeLong(pos.method_10063()), buf -> method_10092(buf.readLong()));
    public class_2338(int x, int y, int z) { super(x, y, z); }
    public class_2338(class_2382 v) { this(v.method_10263(), v.method_10264(), v.method_10260()); }
    public class_2338 method_10062() { return this; } // toImmutable
    public long method_10063() { return method_10064(x, y, z); } // asLong
    public static long method_10064(int x, int y, int z) { return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF); } // asLong
    public static class_2338 method_10092(long v) { return new class_2338((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38)); } // fromLong
    public class_2338 method_10069(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(x + dx, y + dy, z + dz); } // add
    public class_2338 method_10059(class_2382 v) { return method_10069(-v.method_10263(), -v.method_10264(), -v.method_10260()); } // subtract
    public class_2338 method_10081(class_2382 v) { return method_10069(v.method_10263(), v.method_10264(), v.method_10260()); } // add
    public class_2338 method_10079(class_2350 d, int n) { return method_10069(d.method_10148() * n, d.method_10164() * n, d.method_10165() * n); } // offset
    public class_2338 method_10093(class_2350 d) { return method_10079(d, 1); } // offset
    public class_2338 method_10084() { return method_10086(1); } // up
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); } // up
    public class_2338 method_10074() { return method_10087(1); } // down
    public class_2338 method_10087(int n) { return method_10069(0, -n, 0); } // down
    public class_2338 method_10095() { return method_10076(1); } // north
    public class_2338 method_10076(int n) { return method_10069(0, 0, -n); } // north
    public class_2338 method_10072() { return method_10077(1); } // south
    public class_2338 method_10077(int n) { return method_10069(0, 0, n); } // south
    public class_2338 method_10067() { return method_10088(1); } // west
    public class_2338 method_10088(int n) { return method_10069(-n, 0, 0); } // west
    public class_2338 method_10078() { return method_10089(1); } // east
    public class_2338 method_10089(int n) { return method_10069(n, 0, 0); } // east
    public class_2338 method_33096(int ny) { return new class_2338(x, ny, z); } // withY
    public class_243 method_46558() { return class_243.method_24953(this); } // toCenterPos
    public static class_2338 method_49637(double x, double y, double z) { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); } // ofFloored
    public static class_2338 method_49638(class_2374 p) { return method_49637(p.method_10216(), p.method_10214(), p.method_10215()); } // ofFloored
    public static Iterable<class_2338> method_10094(int x0, int y0, int z0, int x1, int y1, int z1) { // iterate
        List<class_2338> out = new ArrayList<>();
        // Builds the whole list at once from new immutable positions, with x changing fastest,
        // then z, then y; Minecraft's iterate walks lazily with one reused Mutable, with x
        // fastest, then y, then z.
        for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) for (int x = x0; x <= x1; x++) out.add(new class_2338(x, y, z));
        return out;
    }
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) { // iterate
        return method_10094(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z), Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
    }
    /**
     * Mutable does not override add, so a zero offset returns the Mutable itself; in Minecraft,
     * Mutable's add and offset return an immutable copy.
     */
    public static class class_2339 extends class_2338 { // Mutable
        public class_2339() { super(0, 0, 0); }
        public class_2339(int x, int y, int z) { super(x, y, z); }
        public class_2338.class_2339 method_10103(int nx, int ny, int nz) { x = nx; y = ny; z = nz; return this; } // set
        public class_2338.class_2339 method_10101(class_2382 v) { return method_10103(v.method_10263(), v.method_10264(), v.method_10260()); } // set
        public class_2338.class_2339 method_10098(class_2350 d) { return method_10103(x + d.method_10148(), y + d.method_10164(), z + d.method_10165()); } // move
        @Override public class_2338 method_10062() { return new class_2338(x, y, z); } // toImmutable
    }
}
