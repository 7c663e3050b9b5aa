// Stand-in for Minecraft 1.21.1 (registry/entry/RegistryEntryList): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_6885<T> extends Iterable<class_6880<T>> {
    Stream<class_6880<T>> method_40239(); // stream
    public static class class_6888<T> implements class_6885<T> {
        private final class_6862<T> tag;
        private final List<class_6880<T>> entries;
        /**
         * This is a fixed copy taken here, whereas Minecraft's named list has its contents
         * replaced when tags are bound.
         */
        public class_6888(class_6862<T> tag, List<class_6880<T>> entries) { this.tag = tag; this.entries = List.copyOf(entries); }
        public class_6862<T> method_40251() { return tag; } // getTag
        @Override public Stream<class_6880<T>> method_40239() { return entries.stream(); }
        @Override public Iterator<class_6880<T>> iterator() { return entries.iterator(); }
    }
}
