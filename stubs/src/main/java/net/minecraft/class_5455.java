// Stand-in for Minecraft 1.21.1 (registry/DynamicRegistryManager): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** All registries by key; every manager sees the one set kept by class_7923. */
public class class_5455 implements class_7225.class_7874 {
    /** The manager the host's server, worlds and entities hand out. */
    public static final class_5455.class_6890 SHARED = new class_6890();
    public class_5455() {}
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> p0) { return class_7923.getOrCreate(p0); } // get
    @Override public <T> Optional<class_7225.class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> p0) {
        return Optional.of(class_7923.<T>getOrCreate(p0));
    }
    /** Immutable manager. */
    public static class class_6890 extends class_5455 {
        public class_6890() {}
    }
}
