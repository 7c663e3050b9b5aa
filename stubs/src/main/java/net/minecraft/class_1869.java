// Stand-in for Minecraft 1.21.1 (recipe/ShapedRecipe): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** Ingredients row-major in a width x height pattern; matches anywhere in the grid, mirrored or not. */
public class class_1869 implements class_3955 {
    private final class_7710 category;
    private final int width, height;
    private final class_2371<class_1856> ingredients;
    private final class_1799 result;
    public class_1869(class_7710 category, int width, int height, List<class_1856> ingredients, class_1799 result) {
        this.category = category; this.width = width; this.height = height; this.result = result;
        this.ingredients = class_2371.method_10211(); this.ingredients.addAll(ingredients);
    }
    public int method_8150() { return width; } // getWidth
    public int method_8158() { return height; } // getHeight
    @Override public class_2371<class_1856> method_8117() { return ingredients; }
    @Override public class_7710 method_45441() { return category; }
    @Override public boolean method_8113(int w, int h) { return w >= width && h >= height; }
    @Override public class_1799 method_8110(class_7225.class_7874 registries) { return result; }
    @Override public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) { return result.method_7972(); }
    /**
     * Returns null here, unlike the game, which gives the shaped crafting serializer.
     */
    @Override public class_1865<?> method_8119() { return null; }
    @Override public boolean method_8115(class_9694 in, class_1937 level) {
        for (int ox = 0; ox + width <= in.method_59991(); ox++) for (int oy = 0; oy + height <= in.method_59992(); oy++)
            for (boolean mirror : new boolean[] {false, true}) if (matchesAt(in, ox, oy, mirror)) return true;
        return false;
    }
    private boolean matchesAt(class_9694 in, int ox, int oy, boolean mirror) {
        for (int x = 0; x < in.method_59991(); x++) for (int y = 0; y < in.method_59992(); y++) {
            int rx = x - ox, ry = y - oy;
            class_1856 ing = class_1856.field_9017;
            if (rx >= 0 && ry >= 0 && rx < width && ry < height) ing = ingredients.get((mirror ? width - 1 - rx : rx) + ry * width);
            if (!ing.method_8093(in.method_59985(x, y))) return false;
        }
        return true;
    }
}
