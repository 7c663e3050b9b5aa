// Stand-in for Minecraft 1.21.1 (registry/entry/RegistryEntry): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_6880<T> {
    T comp_349(); // value
    default boolean method_40220(class_6862<T> p0) { return false; } // isIn
    static <T> class_6880<T> method_40223(T p0) { return new class_6881<>(p0); } // of
    default boolean method_40225(class_5321<T> p0) { return method_40230().map(p0::equals).orElse(false); } // matchesKey
    default Optional<class_5321<T>> method_40230() { return Optional.empty(); } // getKey
    /** A direct entry: just a value. */
    record class_6881<T>(T comp_349) implements class_6880<T> {}
    /** A registered entry: registry, key and value. */
    public static class class_6883<T> implements class_6880<T> {
        private final class_7922<T> registry;
        private final class_5321<T> key;
        private T value;
        public class_6883(class_7922<T> registry, class_5321<T> key, T value) { this.registry = registry; this.key = key; this.value = value; }
        void setValue(T value) { this.value = value; }
        @Override public T comp_349() { if (value == null) throw new IllegalStateException("Unbound entry " + key); return value; }
        /**
         * Tag membership is read from the registry's tag map on each call, and an entry with no
         * value gives false; Minecraft's reference checks the tag set bound to the entry.
         */
        @Override public boolean method_40220(class_6862<T> p0) { return value != null && registry.isIn(value, p0); }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
        public class_5321<T> method_40237() { return key; } // registryKey
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
