// Stand-in for Minecraft 1.21.1 (registry/RegistryKey): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/**
 * Keys are not interned here, unlike Minecraft's, so two equal keys can be separate objects;
 * compare them with equals, never ==.
 */
public class class_5321<T> {
    private final class_2960 registry, value;
    private class_5321(class_2960 registry, class_2960 value) { this.registry = registry; this.value = value; }
    public class_2960 method_29177() { return value; } // getValue
    public class_2960 getRegistry() { return registry; }
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> p0, class_2960 p1) { return new class_5321<>(p0.value, p1); } // of
    /** The key of a registry itself (RegistryKey.ofRegistry). */
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 p0) { return new class_5321<>(class_2960.method_60656("root"), p0); } // ofRegistry
    @Override public boolean equals(Object o) { return o instanceof class_5321<?> k && k.registry.equals(registry) && k.value.equals(value); }
    @Override public int hashCode() { return 31 * registry.hashCode() + value.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
