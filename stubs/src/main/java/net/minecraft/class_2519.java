// Stand-in for Minecraft 1.21.1 (nbt/NbtString): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_2519 implements class_2520 {
    private final String value;
    private class_2519(String value) { this.value = Objects.requireNonNull(value); }
    public static class_2519 method_23256(String p0) { return new class_2519(p0); } // of
    @Override public byte method_10711() { return STRING; }
    @Override public class_2520 method_10707() { return this; }
    @Override public String method_10714() { return value; }
    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Always double-quotes; Minecraft's string tag switches to single quotes when a double quote
     * comes first.
     */
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
