// Stand-in for Minecraft 1.21.1 (state/StateManager): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import com.google.common.collect.ImmutableList;

/**
 * Properties keep the order they were added in, where the game sorts them by name, so method_11659
 * and the order of states from method_11662 can differ from the game's.
 */
public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final List<class_2769<?>> properties;
    private final class_2691<O, S> factory;
    private final Map<Map<class_2769<?>, Comparable<?>>, S> states = new HashMap<>();
    private final S defaultState;
    protected class_2689(O owner, List<class_2769<?>> properties, class_2691<O, S> factory) {
        this.owner = owner; this.properties = List.copyOf(properties); this.factory = factory;
        Map<class_2769<?>, Comparable<?>> first = new LinkedHashMap<>();
        for (class_2769<?> p : properties) first.put(p, p.method_11898().iterator().next());
        defaultState = getState(first);
    }
    /** The one canonical state for these property values. */
    S getState(Map<class_2769<?>, Comparable<?>> values) {
        return states.computeIfAbsent(new LinkedHashMap<>(values), m -> factory.create(owner, m, this));
    }
    public O method_11660() { return owner; } // getOwner
    public Collection<class_2769<?>> method_11659() { return properties; } // getProperties
    public ImmutableList<S> method_11662() { // getStates
        List<Map<class_2769<?>, Comparable<?>>> all = new ArrayList<>();
        all.add(new LinkedHashMap<>());
        for (class_2769<?> p : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> m : all) for (Comparable<?> v : p.method_11898()) { Map<class_2769<?>, Comparable<?>> c = new LinkedHashMap<>(m); c.put(p, v); next.add(c); }
            all = next;
        }
        ImmutableList.Builder<S> b = ImmutableList.builder();
        for (Map<class_2769<?>, Comparable<?>> m : all) b.add(getState(m));
        return b.build();
    }
    public S method_11664() { return defaultState; } // getDefaultState
    /** Creates a state object (BlockState::new and the like). */
    public interface class_2691<O, S> { // Factory
        S create(O owner, Map<class_2769<?>, Comparable<?>> entries, class_2689<O, ?> manager);
    }
    public static class class_2690<O, S extends class_2688<O, S>> { // Builder
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();
        public class_2690(O owner) { this.owner = owner; }
        public class_2689.class_2690<O, S> method_11667(class_2769<?>... props) { // add
            // This stub checks no property, while the game's builder throws on a property with
            // fewer than two values.
            for (class_2769<?> p : props) if (!properties.contains(p)) properties.add(p);
            return this;
        }
        public class_2689<O, S> method_11668(class_2689.class_2691<O, S> factory) { return new class_2689<>(owner, properties, factory); } // build
    }
}
