// Stand-in for Minecraft 1.21.1 (registry/RegistryEntryLookup): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_7871<T> {
    Optional<class_6880.class_6883<T>> method_46746(class_5321<T> p0); // getOptional
    default class_6880.class_6883<T> method_46747(class_5321<T> p0) { // getOrThrow
        return method_46746(p0).orElseThrow(() -> new IllegalStateException("Missing element " + p0));
    }
}
