// Stand-in for Minecraft 1.21.1 (recipe/RecipeType): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft, where recipe types are registered, these two are plain objects in no registry.
 */
public class class_3956<T extends class_1860<?>> {
    public static final class_3956<class_3955> field_17545 = new class_3956<>("crafting"); // CRAFTING
    public static final class_3956<class_3861> field_17546 = new class_3956<>("smelting"); // SMELTING
    private final String name;
    public class_3956(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
