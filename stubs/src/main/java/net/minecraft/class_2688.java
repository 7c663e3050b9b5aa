// Stand-in for Minecraft 1.21.1 (state/State): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

public class class_2688<O, S> {
    protected final O field_24739; // owner
    private final Map<class_2769<?>, Comparable<?>> entries;
    private final class_2689<O, ?> manager;
    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries, class_2689<O, ?> manager) {
        this.field_24739 = owner; this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries)); this.manager = manager;
    }
    public Map<class_2769<?>, Comparable<?>> method_11656() { return entries; } // getEntries
    public <T extends Comparable<T>> T method_11654(class_2769<T> p) { // get
        Comparable<?> v = entries.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + field_24739);
        return p.method_11902().cast(v);
    }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> p, V value) { // with
        if (!entries.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + field_24739);
        if (!p.method_11898().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + field_24739);
        Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(entries);
        m.put(p, value);
        // Each call builds a new entry map and asks the manager for the matching state. The game's
        // State instead reads a table built ahead of time, and returns this same state when the
        // value is unchanged.
        return (S) manager.getState(m);
    }
    @SuppressWarnings({"unchecked", "rawtypes"}) private static String nameOf(class_2769 p, Comparable v) { return p.method_11901(v); }
    public boolean method_28498(class_2769<?> p) { return entries.containsKey(p); } // contains
    @Override public String toString() {
        StringBuilder b = new StringBuilder(String.valueOf(field_24739));
        if (!entries.isEmpty()) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            entries.forEach((k, v) -> j.add(k.method_11899() + "=" + nameOf(k, v)));
            b.append(j);
        }
        return b.toString();
    }
}
