// Stand-in for Minecraft 1.21.1 (world/chunk/WorldChunk): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import org.jetbrains.annotations.Nullable;

public class class_2818 extends class_2791 {
    public class_2818(class_1937 world, class_1923 pos) { super(world, pos); }
    @Nullable public class_2586 method_12201(class_2338 pos, class_2818.class_2819 type) { // getBlockEntity
        class_2586 be = world.method_8321(pos);
        if (be == null && type == class_2819.field_12860 && method_8320(pos).method_26204() instanceof class_2343 p && method_8320(pos).method_31709()) {
            be = p.method_10123(pos.method_10062(), method_8320(pos));
            if (be != null) world.method_8438(be);
        }
        return be;
    }
    /** The block entities of this column (a snapshot of the world's). */
    public Map<class_2338, class_2586> method_12214() { // getBlockEntities
        Map<class_2338, class_2586> m = new LinkedHashMap<>();
        world.blockEntityMap().forEach((p, be) -> { if (contains(p) && !be.method_11015()) m.put(p, be); });
        return m;
    }
    public enum class_2819 { // CreationType
        field_12860, // IMMEDIATE
        field_12859, // QUEUED
        field_12861; // CHECK
    }
}
