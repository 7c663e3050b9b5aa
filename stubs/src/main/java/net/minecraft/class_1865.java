// Stand-in for Minecraft 1.21.1 (recipe/RecipeSerializer): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** Makes a recipe from its JSON (already parsed to a map of strings/numbers/lists/maps). */
public interface class_1865<T extends class_1860<?>> {
    T read(Map<String, Object> json);
}
