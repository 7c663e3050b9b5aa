// Stand-in for Minecraft 1.21.1 (recipe/SpecialRecipeSerializer): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1866<T extends class_1860<?>> implements class_1865<T> {
    private final class_1866.class_7709<T> factory;
    public class_1866(class_1866.class_7709<T> factory) { this.factory = factory; }
    /** A special recipe's JSON holds only its type and "category" (default misc). */
    @Override public T read(Map<String, Object> json) { return factory.create(class_7710.byName(String.valueOf(json.getOrDefault("category", "misc")))); }
    @FunctionalInterface
    public interface class_7709<T> { // Factory
        T create(class_7710 category);
    }
}
