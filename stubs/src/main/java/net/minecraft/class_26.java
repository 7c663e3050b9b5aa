// Stand-in for Minecraft 1.21.1 (world/PersistentStateManager): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

/** One per world; states are kept in memory under their ids. */
public class class_26 {
    private final Map<String, class_18> states = new LinkedHashMap<>();
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) { // getOrCreate
        return (T) states.computeIfAbsent(id, k -> type.constructor().get());
    }
    /** All states by id (the host may save them). */
    public Map<String, class_18> states() { return states; }
}
