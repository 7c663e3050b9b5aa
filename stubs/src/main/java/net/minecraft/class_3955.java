// Stand-in for Minecraft 1.21.1 (recipe/CraftingRecipe): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_3955 extends class_1860<class_9694> {
    class_7710 method_45441(); // getCategory
    default boolean method_8115(class_9694 input, class_1937 level) { return method_8115((class_9695) input, level); } // matches
    default class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) { return method_8116((class_9695) input, registries); } // craft
    /**
     * Here every remainder is empty; in the game an ingredient such as a milk bucket leaves its
     * container behind.
     */
    default class_2371<class_1799> method_8111(class_9694 input) { return class_2371.method_10213(input.method_59983(), class_1799.field_8037); } // getRemainder
    @Override default class_3956<?> method_17716() { return class_3956.field_17545; } // getType
}
