/*
 * Special crafting recipe that dyes leads: exactly one plain or colored lead plus one or more
 * dyes, in any grid positions, makes a colored lead. assemble collects every dye and applies them
 * through class_9282.method_57471 to a copy of an input colored lead, or to a new colored lead
 * when the input is the plain lead.
 */
package se.obdeza.horse;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1852;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_9282;
import net.minecraft.class_9694;

import se.obdeza.content.ObdezaContent;

public final class ColoredLeadRecipe extends class_1852 {
    public ColoredLeadRecipe(class_7710 category) {
        super(category);
    }

    public boolean matches(class_9694 input, class_1937 level) {
        boolean lead = false;
        int dyes = 0;
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 s = input.method_59984(i);
            if (!s.method_7960()) {
                // Only the first lead sets the flag; a second lead fails the !lead test, is not a
                // dye, and so rejects the grid.
                if ((s.method_31574(class_1802.field_8719) || s.method_31574(ObdezaContent.COLORED_LEAD)) && !lead) {
                    lead = true;
                } else if (s.method_7909() instanceof class_1769) {
                    dyes++;
                } else {
                    return false;
                }
            }
        }
        // A lead alone, or dyes alone, do not match.
        return lead && dyes > 0;
    }

    public class_1799 assemble(class_9694 input, class_7225.class_7874 registries) {
        List<class_1769> dyes = new ArrayList<>();
        class_1799 result = new class_1799(ObdezaContent.COLORED_LEAD);
        for (int i = 0; i < input.method_59983(); i++) {
            class_1799 stack = input.method_59984(i);
            if (stack.method_7909() instanceof class_1769 dye) {
                dyes.add(dye);
            } else if (stack.method_31574(ObdezaContent.COLORED_LEAD)) {
                // The copy keeps the colored lead's current components; for a plain lead, result
                // stays the fresh stack made above.
                result = stack.method_46651(1);
            }
        }
        return class_9282.method_57471(result, dyes);
    }

    @Override
    public boolean method_8113(int w, int h) {
        // Needs room for a lead and at least one dye, so grids of 1x2 or larger qualify.
        return w * h >= 2;
    }

    @Override
    public boolean method_8118() {
        return false;
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 registries) {
        // Fixed stack with no dye applied.
        return new class_1799(ObdezaContent.COLORED_LEAD);
    }

    @Override
    public class_1865<?> method_8119() {
        return ObdezaContent.COLORED_LEAD_RECIPE;
    }

    /**
     * matches and assemble hold the logic, and these overrides only forward to them.
     */
    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        return assemble(input, registries);
    }

    @Override
    public boolean method_8115(class_9694 input, class_1937 level) {
        return matches(input, level);
    }
}
