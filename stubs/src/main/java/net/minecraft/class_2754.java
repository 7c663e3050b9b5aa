// Stand-in for Minecraft 1.21.1 (state/property/EnumProperty): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;
    /**
     * Repeated values stay here, while the game's property throws when two values share a name.
     */
    protected class_2754(String name, Class<T> type, Collection<T> values) { super(name, type); this.values = List.copyOf(values); }
    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) { return new class_2754<>(name, type, Arrays.asList(type.getEnumConstants())); } // of
    @SafeVarargs public static <T extends Enum<T> & class_3542> class_2754<T> method_11849(String name, Class<T> type, T... values) { return new class_2754<>(name, type, Arrays.asList(values)); } // of
    @Override public Collection<T> method_11898() { return values; }
    @Override public String method_11901(T v) { return v.method_15434(); }
}
