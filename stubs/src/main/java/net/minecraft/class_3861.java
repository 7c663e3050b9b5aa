// Stand-in for Minecraft 1.21.1 (recipe/SmeltingRecipe): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_3861 extends class_1874 {
    public class_3861(class_1856 ingredient, class_1799 result, float experience, int cookingTime) { super(ingredient, result, experience, cookingTime); }
    /**
     * getSerializer gives null here; the game returns the smelting recipe serializer.
     */
    @Override public class_1865<?> method_8119() { return null; }
    @Override public class_3956<?> method_17716() { return class_3956.field_17546; }
}
