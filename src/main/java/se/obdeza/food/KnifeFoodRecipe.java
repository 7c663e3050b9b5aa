/*
 * Special crafting recipe that cuts one ingredient with a sword. result() scans the grid once, and
 * matches() and assemble() are both built on it, so a grid matches exactly when it would yield a
 * non-empty stack. Three specific ingredients map to two of RAW_FRIES, RAW_SAUSAGE or KEBAB_MEAT.
 * The method_81xx overrides cast their generic input and delegate, and getRemainingItems leaves
 * the sword in its slot.
 */
package se.obdeza.food;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2371;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9694;
import net.minecraft.class_9695;

import se.obdeza.content.ObdezaContent;

public final class KnifeFoodRecipe extends class_1852 {
    public KnifeFoodRecipe(class_7710 category) {
        super(category);
    }

    /**
     * The grid must hold exactly two non-empty slots: at least one class_1829 and one other item,
     * in any position. For example, two swords set sword but leave ingredient null, so they fall
     * through to field_8037.
     */
    private class_1799 result(class_9694 input) {
        boolean sword = false;
        class_1792 ingredient = null;
        int items = 0;
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 s = input.method_59984(i);
            if (s.method_7960()) {
                continue;
            }
            items++;
            if (s.method_7909() instanceof class_1829) {
                sword = true;
            } else if (ingredient == null) {
                ingredient = s.method_7909();
            } else {
                // Any second non-sword item rejects the grid at once, even a duplicate of the
                // first.
                return class_1799.field_8037;
            }
        }
        if (!sword || items != 2) {
            return class_1799.field_8037;
        }
        if (ingredient == class_1802.field_8567) {
            return new class_1799(ObdezaContent.RAW_FRIES, 2);
        }
        if (ingredient == class_1802.field_8389) {
            return new class_1799(ObdezaContent.RAW_SAUSAGE, 2);
        }
        if (ingredient == class_1802.field_8347) {
            return new class_1799(ObdezaContent.KEBAB_MEAT, 2);
        }
        return class_1799.field_8037;
    }

    public boolean matches(class_9694 input, class_1937 level) {
        return !result(input).method_7960();
    }

    public class_1799 assemble(class_9694 input, class_7225.class_7874 registries) {
        return result(input);
    }

    @Override
    public boolean method_8113(int width, int height) {
        // Two slots are the fewest that can hold the sword and the ingredient.
        return width * height >= 2;
    }

    public class_2371<class_1799> getRemainingItems(class_9694 input) {
        class_2371<class_1799> out = class_2371.method_10213(input.method_59983(), class_1799.field_8037);
        for (int i = 0; i < input.method_59983(); i++) {
            // The sword used as a knife stays in the grid
            if (input.method_59984(i).method_7909() instanceof class_1829) {
                // Every other slot keeps field_8037, so only the sword's slot gets a remainder.
                out.set(i, input.method_59984(i).method_46651(1));
            }
        }
        return out;
    }

    @Override
    public class_1865<?> method_8119() {
        return ObdezaContent.KNIFE_FOOD_RECIPE;
    }

    /**
     * These three overrides require the input to be a class_9694; any other class_9695 makes the
     * cast throw ClassCastException.
     */
    public class_2371<class_1799> method_8111(class_9695 input) {
        return getRemainingItems((class_9694) input);
    }

    @Override
    public class_1799 method_8116(class_9695 input, class_7225.class_7874 registries) {
        return assemble((class_9694) input, registries);
    }

    public boolean method_8115(class_9695 input, class_1937 level) {
        return matches((class_9694) input, level);
    }
}
