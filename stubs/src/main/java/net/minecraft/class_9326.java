// Stand-in for Minecraft 1.21.1 (component/ComponentChanges): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** Changes of a stack against its item's defaults: set values, and removed types (mapped to an empty Optional). */
public final class class_9326 {
    public static final class_9326 field_49588 = new class_9326(Map.of()); // EMPTY
    final Map<class_9331<?>, Optional<?>> changes;
    public class_9326(Map<class_9331<?>, Optional<?>> changes) { this.changes = Collections.unmodifiableMap(new LinkedHashMap<>(changes)); }
    public boolean method_57848() { return changes.isEmpty(); } // isEmpty
    @Override public boolean equals(Object o) { return o instanceof class_9326 c && c.changes.equals(changes); }
    @Override public int hashCode() { return changes.hashCode(); }
    @Override public String toString() { return changes.toString(); }
}
