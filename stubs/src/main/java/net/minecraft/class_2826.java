// Stand-in for Minecraft 1.21.1 (world/chunk/ChunkSection): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.function.Predicate;

/** A view of a 16x16x16 cube of its chunk's world. */
public class class_2826 {
    private final class_2791 chunk;
    private final int bottomY;
    class_2826(class_2791 chunk, int bottomY) { this.chunk = chunk; this.bottomY = bottomY; }
    public class_2680 method_12254(int x, int y, int z) { // getBlockState (local coordinates)
        return chunk.method_8320(new class_2338(chunk.method_12004().method_8326() + (x & 15), bottomY + (y & 15), chunk.method_12004().method_8328() + (z & 15)));
    }
    public boolean method_19523(Predicate<class_2680> p) { // hasAny
        for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++) for (int x = 0; x < 16; x++) if (p.test(method_12254(x, y, z))) return true;
        return false;
    }
}
