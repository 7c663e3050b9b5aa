// Stand-in for Minecraft 1.21.1 (entity/attribute/EntityAttributeInstance): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private final Set<class_2960> persistent = new HashSet<>();
    public class_1324(class_6880<class_1320> attribute, double baseValue) { this.attribute = attribute; this.baseValue = baseValue; }
    public class_6880<class_1320> method_6198() { return attribute; } // getAttribute
    public double method_6201() { return baseValue; } // getBaseValue
    public void method_6192(double v) { baseValue = v; } // setBaseValue
    public void method_26835(class_1322 m) { if (modifiers.putIfAbsent(m.comp_2447(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!"); } // addTemporaryModifier
    public void method_26837(class_1322 m) { method_26835(m); persistent.add(m.comp_2447()); } // addPersistentModifier
    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); } // getModifier
    public boolean method_6196(class_2960 id) { return modifiers.containsKey(id); } // hasModifier
    public boolean method_6200(class_2960 id) { persistent.remove(id); return modifiers.remove(id) != null; } // removeModifier
    public Set<class_1322> method_6195() { return new LinkedHashSet<>(modifiers.values()); } // getModifiers
    public double method_6194() { // getValue
        double v = baseValue;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6328) v += m.comp_2449();
        double r = v;
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6330) r += v * m.comp_2449();
        for (class_1322 m : modifiers.values()) if (m.comp_2450() == class_1322.class_1323.field_6331) r *= 1 + m.comp_2449();
        // When class_5134.valueOf gives null, this stub returns the sum unclamped; Minecraft
        // always clamps an attribute's value to its range.
        class_1320 a = class_5134.valueOf(attribute);
        return a == null ? r : a.method_6165(r);
    }
}
