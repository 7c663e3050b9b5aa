// Stand-in for Minecraft 1.21.1 (registry/tag/TagKey): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) { // registry, id
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> p0, class_2960 p1) { return new class_6862<>(p0, p1); } // of
}
