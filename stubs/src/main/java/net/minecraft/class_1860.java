// Stand-in for Minecraft 1.21.1 (recipe/Recipe): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** Inputs are taken as class_9695; crafting recipes may instead override class_3955's class_9694 overloads (each calls the other). */
public interface class_1860<T extends class_9695> {
    default boolean method_8115(class_9695 input, class_1937 level) { // matches
        return this instanceof class_3955 c && input instanceof class_9694 i && c.method_8115(i, level);
    }
    default class_1799 method_8116(class_9695 input, class_7225.class_7874 registries) { // craft
        if (this instanceof class_3955 c && input instanceof class_9694 i) return c.method_8116(i, registries);
        throw new UnsupportedOperationException(getClass() + " does not craft " + input);
    }
    boolean method_8113(int width, int height); // fits
    class_1799 method_8110(class_7225.class_7874 registries); // getResult
    default class_2371<class_1799> method_8111(class_9695 input) { // getRemainder
        if (this instanceof class_3955 c && input instanceof class_9694 i) return c.method_8111(i);
        return class_2371.method_10213(input.method_59983(), class_1799.field_8037);
    }
    default class_2371<class_1856> method_8117() { return class_2371.method_10211(); } // getIngredients
    default boolean method_8118() { return false; } // isIgnoredInRecipeBook
    class_1865<?> method_8119(); // getSerializer
    class_3956<?> method_17716(); // getType
}
