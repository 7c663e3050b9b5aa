// Stand-in for Minecraft 1.21.1 (recipe/AbstractCookingRecipe): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/**
 * The constructor takes only ingredient, result, experience and cooking time, while Minecraft's
 * also takes the recipe type, group and cooking category.
 */
public abstract class class_1874 implements class_1860<class_9696> {
    protected final class_1856 ingredient;
    protected final class_1799 result;
    protected final float experience;
    protected final int cookingTime;
    public class_1874(class_1856 ingredient, class_1799 result, float experience, int cookingTime) {
        this.ingredient = ingredient; this.result = result; this.experience = experience; this.cookingTime = cookingTime;
    }
    @Override public boolean method_8115(class_9695 input, class_1937 level) { return input.method_59983() == 1 && ingredient.method_8093(input.method_59984(0)); }
    @Override public class_1799 method_8116(class_9695 input, class_7225.class_7874 registries) { return result.method_7972(); }
    public class_1799 method_59982(class_9696 p0, class_7225.class_7874 p1) { return method_8116(p0, p1); } // craft
    @Override public boolean method_8113(int width, int height) { return true; }
    @Override public class_1799 method_8110(class_7225.class_7874 registries) { return result; }
    @Override public class_2371<class_1856> method_8117() { class_2371<class_1856> l = class_2371.method_10211(); l.add(ingredient); return l; }
    public float method_8171() { return experience; } // getExperience
    public int method_8167() { return cookingTime; } // getCookingTime
}
