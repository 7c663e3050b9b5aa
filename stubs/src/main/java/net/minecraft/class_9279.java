// Stand-in for Minecraft 1.21.1 (component/type/NbtComponent): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** Custom NBT data on a stack; holds its own copy. */
public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487()); // DEFAULT
    public static final Codec<class_9279> CODEC = class_2487.field_25128.xmap(class_9279::method_57456, class_9279::method_57461);
    private final class_2487 nbt;
    private class_9279(class_2487 nbt) { this.nbt = nbt; }
    public static class_9279 method_57456(class_2487 p0) { return new class_9279(p0.method_10553()); } // of
    public boolean method_57450(String p0) { return nbt.method_10545(p0); } // contains
    public boolean method_57458() { return nbt.method_33133(); } // isEmpty
    public class_2487 method_57461() { return nbt.method_10553(); } // copyNbt
    /** Lets the consumer change a copy of the stack's custom data and stores it back (removed when empty). */
    public static void method_57452(class_9331<class_9279> p0, class_1799 p1, Consumer<class_2487> p2) { // set
        class_2487 copy = p1.method_57825(p0, field_49302).method_57461();
        p2.accept(copy);
        p1.method_57379(p0, copy.method_33133() ? null : new class_9279(copy));
    }
    @Override public boolean equals(Object o) { return o instanceof class_9279 c && c.nbt.equals(nbt); }
    @Override public int hashCode() { return nbt.hashCode(); }
    @Override public String toString() { return nbt.toString(); }
}
