// Stand-in for Minecraft 1.21.1 (registry/DefaultedRegistry; here the one Registry implementation): plain maps.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_7922<T> implements class_2378<T>, class_7225.class_7226<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final @Nullable class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Map<class_2960, class_6880.class_6883<T>> entries = new HashMap<>();
    private final Map<class_6862<T>, Set<T>> tags = new HashMap<>();

    public class_7922(class_5321<? extends class_2378<T>> key, @Nullable class_2960 defaultId) { this.key = key; this.defaultId = defaultId; }
    public class_7922(class_5321<? extends class_2378<T>> key) { this(key, null); }

    /** Adds a value under an id; a second value under the same id is an error. */
    public void add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.method_29177());
        byId.put(id, value);
        ids.put(value, id);
        method_40290(class_5321.method_29179(key, id)).setValue(value);
    }
    /** Puts values into a tag (class_7923.loadTags fills the tags from their data files). */
    public void addToTag(class_6862<T> tag, Collection<T> values) { tags.computeIfAbsent(tag, t -> new LinkedHashSet<>()).addAll(values); }
    public boolean isIn(T value, class_6862<T> tag) { Set<T> s = tags.get(tag); return s != null && s.contains(value); }

    @Override public class_5321<? extends class_2378<T>> method_30517() { return key; }
    @Override public Stream<T> method_10220() { return byId.values().stream(); }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
    @Override public @Nullable class_2960 method_10221(T p0) { class_2960 id = ids.get(p0); return id != null ? id : defaultId; }
    @Override public @Nullable T method_10223(@Nullable class_2960 p0) {
        T v = p0 == null ? null : byId.get(p0);
        return v != null || defaultId == null ? v : byId.get(defaultId);
    }
    @Override public boolean method_10250(class_2960 p0) { return byId.containsKey(p0); }
    @Override public Optional<T> method_17966(@Nullable class_2960 p0) { return Optional.ofNullable(p0 == null ? null : byId.get(p0)); }
    /**
     * Each call builds a fresh list from the tag's current members, in the order they were added,
     * whereas Minecraft's registry returns the one named list it keeps for each tag.
     */
    @Override public Optional<class_6885.class_6888<T>> method_40266(class_6862<T> p0) {
        Set<T> s = tags.get(p0);
        if (s == null) return Optional.empty();
        List<class_6880<T>> list = new ArrayList<>();
        for (T v : s) list.add(method_40290(class_5321.method_29179(key, ids.get(v))));
        return Optional.of(new class_6885.class_6888<>(p0, list));
    }
    /**
     * A key that has not been added yet gets a cached entry with no value, which add binds later;
     * this stub has no frozen state that refuses it.
     */
    @Override public class_6880.class_6883<T> method_40290(class_5321<T> p0) {
        return entries.computeIfAbsent(p0.method_29177(), id -> new class_6880.class_6883<>(this, p0, byId.get(id)));
    }
    @Override public Optional<class_6880.class_6883<T>> method_46746(class_5321<T> p0) {
        return byId.containsKey(p0.method_29177()) ? Optional.of(method_40290(p0)) : Optional.empty();
    }
    @Override public class_7225.class_7226<T> method_46771() { return this; }
    @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
}
