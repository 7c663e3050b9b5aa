// Stand-in for Minecraft 1.21.1 (component/ComponentHolder): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_9322 {
    @Nullable <T> T method_57824(class_9331<? extends T> p0); // get
    default <T> T method_57825(class_9331<? extends T> p0, T p1) { T v = method_57824(p0); return v != null ? v : p1; } // getOrDefault
    default boolean method_57826(class_9331<?> p0) { return method_57824(p0) != null; } // contains
}
