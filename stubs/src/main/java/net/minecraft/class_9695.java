// Stand-in for Minecraft 1.21.1 (recipe/input/RecipeInput): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_9695 {
    class_1799 method_59984(int p0); // getStackInSlot
    int method_59983(); // getSize
    default boolean method_59987() { for (int i = 0; i < method_59983(); i++) if (!method_59984(i).method_7960()) return false; return true; } // isEmpty
}
