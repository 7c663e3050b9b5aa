// Stand-in for Minecraft 1.21.1 (referenced type): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_2495 implements class_2520 {
    // NBT int array (added by M1: NBT needs it for UUIDs and putIntArray)
    private final int[] value;
    public class_2495() { this(new int[0]); }
    public class_2495(int[] value) { this.value = value; }
    public int[] method_10588() { return value; } // getIntArray
    @Override public byte method_10711() { return INT_ARRAY; }
    @Override public class_2520 method_10707() { return new class_2495(value.clone()); }
    @Override public boolean equals(Object o) { return o instanceof class_2495 a && Arrays.equals(a.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    @Override public String toString() { return "[I;" + Arrays.toString(value).replaceAll("[\\[\\] ]", "") + "]"; }
}
