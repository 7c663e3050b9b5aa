// Stand-in for Minecraft 1.21.1 (recipe/RecipeUnlocker): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_1732 {
    /** Whether the player may craft it (recipe book locking is not modelled: always yes). */
    default boolean method_7665(class_1937 p0, class_3222 p1, class_8786<?> p2) { return true; } // shouldCraftRecipe
}
