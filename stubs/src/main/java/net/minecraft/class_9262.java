// Stand-in for Minecraft 1.21.1 (text/RawFilteredPair): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public record class_9262<T>(T comp_2369, Optional<T> comp_2370) { // raw, filtered
    public static <T> class_9262<T> method_57137(T p0) { return new class_9262<>(p0, Optional.empty()); } // of
}
