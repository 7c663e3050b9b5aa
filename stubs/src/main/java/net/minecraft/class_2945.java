// Stand-in for Minecraft 1.21.1 (entity/data/DataTracker): tracked values kept in a map.
package net.minecraft;

import java.util.*;

public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();
    private final Map<class_2940<?>, Object> values;
    private class_2945(Map<class_2940<?>, Object> values) { this.values = values; }
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) { // registerData
        int id = NEXT_IDS.merge(entityClass, 1, Integer::sum) - 1;
        for (Class<?> c = entityClass.getSuperclass(); c != null; c = c.getSuperclass()) id += NEXT_IDS.getOrDefault(c, 0);
        return new class_2940<>(id, handler);
    }
    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) { // get
        if (!values.containsKey(data)) throw new IllegalArgumentException("Unknown tracked data " + data);
        return (T) values.get(data);
    }
    /**
     * This stub stores the value and tells no one, while the game's set calls the entity's
     * tracked-data callback when the value changes.
     */
    public <T> void method_12778(class_2940<T> data, T value) { // set
        if (!values.containsKey(data)) throw new IllegalArgumentException("Unknown tracked data " + data);
        values.put(data, value);
    }
    /** Host: takes the other tracker's values for the data both track, as the game's entity data packets carry them. */
    public void copyFrom(class_2945 other) {
        for (Map.Entry<class_2940<?>, Object> e : other.values.entrySet())
            if (values.containsKey(e.getKey())) values.put(e.getKey(), e.getValue() instanceof class_1799 stack ? stack.method_7972() : e.getValue());
    }
    public static class class_9222 {
        private final Map<class_2940<?>, Object> values = new HashMap<>();
        public class_9222(class_1297 entity) {}
        public <T> class_2945.class_9222 method_56912(class_2940<T> data, T value) { values.put(data, value); return this; } // add
        /**
         * This stub does not check, as the game's build does, that every registered datum was
         * added.
         */
        public class_2945 method_56914() { return new class_2945(values); } // build
    }
}
