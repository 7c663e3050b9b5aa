// Stand-in for Minecraft 1.21.1 (registry/Registry): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** A registry: ids to values and back; the one implementation is class_7922. */
public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517(); // getKey
    Stream<T> method_10220(); // stream
    @Nullable class_2960 method_10221(T p0); // getId
    @Nullable T method_10223(@Nullable class_2960 p0); // get
    static <V, T extends V> T method_10230(class_2378<V> p0, class_2960 p1, T p2) { // register
        ((class_7922<V>) p0).add(p1, p2);
        return p2;
    }
    boolean method_10250(class_2960 p0); // containsId
    Optional<T> method_17966(@Nullable class_2960 p0); // getOrEmpty
    Optional<class_6885.class_6888<T>> method_40266(class_6862<T> p0); // getEntryList
    class_6880.class_6883<T> method_40290(class_5321<T> p0); // entryOf
    class_7225.class_7226<T> method_46771(); // getReadOnlyWrapper
}
