// Stand-in for Minecraft 1.21.1 (state/property/Property): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

/**
 * Properties compare by identity here, while the game's compare equal by name, type and values.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;
    protected class_2769(String name, Class<T> type) { this.name = name; this.type = type; }
    public String method_11899() { return name; } // getName
    public Class<T> method_11902() { return type; } // getType
    public abstract Collection<T> method_11898(); // getValues
    public abstract String method_11901(T value); // name
    public Optional<T> method_11900(String s) { for (T v : method_11898()) if (method_11901(v).equals(s)) return Optional.of(v); return Optional.empty(); } // parse
    @Override public String toString() { return "Property{name=" + name + ", values=" + method_11898() + "}"; }
}
