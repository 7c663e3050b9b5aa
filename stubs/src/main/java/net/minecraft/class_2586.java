// Stand-in for Minecraft 1.21.1 (block/entity/BlockEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2586 {
    private final class_2591<?> type;
    @Nullable protected class_1937 field_11863; // world
    protected final class_2338 field_11867; // pos
    private class_2680 cachedState;
    protected boolean field_11865; // removed
    /** Set by markDirty; the host may read and clear it. */
    public boolean dirty;
    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) { this.type = type; this.field_11867 = pos.method_10062(); this.cachedState = state; }
    public class_2591<?> method_11017() { return type; } // getType
    @Nullable public class_1937 method_10997() { return field_11863; } // getWorld
    public void method_31662(class_1937 world) { field_11863 = world; } // setWorld
    public boolean method_11002() { return field_11863 != null; } // hasWorld
    public class_2338 method_11016() { return field_11867; } // getPos
    public class_2680 method_11010() { return cachedState; } // getCachedState
    public void method_31664(class_2680 state) { cachedState = state; } // setCachedState
    public boolean method_11015() { return field_11865; } // isRemoved
    public void method_11012() { field_11865 = true; } // markRemoved
    public void method_10996() { field_11865 = false; } // cancelRemoval
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {} // readNbt
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {} // writeNbt
    public final void method_58690(class_2487 nbt, class_7225.class_7874 registries) { method_11014(nbt, registries); } // read
    public final class_2487 method_38244(class_7225.class_7874 registries) { class_2487 nbt = new class_2487(); method_11007(nbt, registries); return nbt; } // createNbt
    public final class_2487 method_38242(class_7225.class_7874 registries) { // createNbtWithIdentifyingData
        class_2487 nbt = method_38244(registries);
        class_2960 id = class_7923.field_41181.method_10221(type);
        // When the type has no registry id, this stub omits "id", whereas Minecraft throws a
        // RuntimeException.
        if (id != null) nbt.method_10582("id", id.toString());
        nbt.method_10569("x", field_11867.method_10263()); nbt.method_10569("y", field_11867.method_10264()); nbt.method_10569("z", field_11867.method_10260());
        return nbt;
    }
    @Nullable public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 nbt, class_7225.class_7874 registries) { // createFromNbt
        class_2591<?> t = class_7923.field_41181.method_10223(class_2960.method_12829(nbt.method_10558("id")));
        if (t == null) return null;
        class_2586 be = t.method_11032(pos, state);
        be.method_58690(nbt, registries);
        return be;
    }
    public class_2487 method_16887(class_7225.class_7874 registries) { return new class_2487(); } // toInitialChunkDataNbt
    @Nullable public class_2596 method_38235() { return null; } // toUpdatePacket
    /**
     * Minecraft's markDirty also marks the world's chunk at this position for saving and updates
     * comparators when a world is set, but this stub only sets the flag.
     */
    public void method_5431() { dirty = true; } // markDirty
}
