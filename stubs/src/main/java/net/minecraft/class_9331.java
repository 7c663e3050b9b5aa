// Stand-in for Minecraft 1.21.1 (component/ComponentType): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** A kind of component; compared by identity. Its name is its registry id (or the name given to the constructor). */
public class class_9331<T> {
    private final @Nullable String name;
    private @Nullable Codec<T> codec;
    public class_9331(String name) { this(name, null); }
    public class_9331(@Nullable String name, @Nullable Codec<T> codec) { this.name = name; this.codec = codec; }
    /** The codec used to save stacks, or null if this component is not saved. */
    public @Nullable Codec<T> method_57875() { return codec; } // getCodec
    public static <T> class_9331.class_9332<T> method_57873() { return new class_9332<>(); } // builder
    @Override public String toString() {
        class_2960 id = class_7923.field_49658.method_10221(this);
        return id != null ? id.toString() : String.valueOf(name);
    }
    public static class class_9332<T> {
        private Codec<T> codec;
        public class_9332() {}
        public class_9331<T> method_57880() { return new class_9331<>(null, codec); } // build
        public class_9331.class_9332<T> method_57881(Codec<T> p0) { codec = p0; return this; } // codec
        public class_9331.class_9332<T> method_57882(class_9139<?, T> p0) { return this; } // packetCodec
    }
}
