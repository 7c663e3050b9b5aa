// Stand-in for Minecraft 1.21.1 (registry/RegistryWrapper): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_7225<T> extends class_7871<T> {
    public interface class_7226<T> extends class_7225<T> {
    }
    /** WrapperLookup: the registries by key. */
    public interface class_7874 {
        <T> Optional<class_7225.class_7226<T>> method_46759(class_5321<? extends class_2378<? extends T>> p0); // getOptionalWrapper
        default <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> p0) { // getWrapperOrThrow
            return this.<T>method_46759(p0).orElseThrow(() -> new IllegalStateException("Missing registry " + p0));
        }
    }
}
