// Stand-in for Minecraft 1.21.1 (recipe/SpecialCraftingRecipe): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/**
 * Special crafting recipe base: hidden from the recipe book, with an empty default result.
 */
public abstract class class_1852 implements class_3955 {
    private final class_7710 category;
    public class_1852(class_7710 category) { this.category = category; }
    @Override public class_7710 method_45441() { return category; }
    @Override public boolean method_8118() { return true; }
    @Override public class_1799 method_8110(class_7225.class_7874 registries) { return class_1799.field_8037; }
}
