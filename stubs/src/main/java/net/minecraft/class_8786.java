// Stand-in for Minecraft 1.21.1 (recipe/RecipeEntry): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public record class_8786<T extends class_1860<?>>(class_2960 comp_1932, T comp_1933) { // id, value
}
