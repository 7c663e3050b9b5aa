// Stand-in for Minecraft 1.21.1 (world/PersistentState): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    private boolean dirty;
    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries); // writeNbt
    public void method_80() { dirty = true; } // markDirty
    public boolean method_79() { return dirty; } // isDirty
    /** Type: a fresh-state supplier, an NBT reader, and a data fixer type (unused here). */
    public record class_8645<T extends class_18>(Supplier<T> constructor, BiFunction<class_2487, class_7225.class_7874, T> deserializer, class_4284 type) {}
}
