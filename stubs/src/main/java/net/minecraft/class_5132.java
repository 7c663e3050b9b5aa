// Stand-in for Minecraft 1.21.1 (entity/attribute/DefaultAttributeContainer): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

/**
 * Holds only a base value per attribute entry, where Minecraft's container keeps a full attribute
 * instance with modifiers for each one.
 */
public class class_5132 {
    private final Map<class_6880<class_1320>, Double> bases;
    public class_5132(Map<class_6880<class_1320>, Double> bases) { this.bases = Map.copyOf(bases); }
    public boolean method_27310(class_6880<class_1320> a) { return bases.containsKey(a); } // has
    public double method_26864(class_6880<class_1320> a) { Double v = bases.get(a); if (v == null) throw new IllegalArgumentException("Can't find attribute " + a); return v; } // getBaseValue
    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> bases = new LinkedHashMap<>();
        public class_5133() {}
        public class_5132.class_5133 method_26868(class_6880<class_1320> a, double base) { bases.put(a, base); return this; } // add
        /**
         * An entry that class_5134 did not make gets base 0 here; Minecraft reads the attribute's
         * own default value.
         */
        public class_5132.class_5133 method_26867(class_6880<class_1320> a) { class_1320 v = class_5134.valueOf(a); return method_26868(a, v == null ? 0 : v.method_6169()); } // add
        public class_5132 method_26866() { return new class_5132(bases); } // build
    }
}
