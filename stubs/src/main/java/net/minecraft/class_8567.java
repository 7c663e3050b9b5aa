// Stand-in for Minecraft 1.21.1 (loot/context/LootContextParameterSet): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_8567 {
    private final class_3218 world;
    private final Map<class_169<?>, Object> params;
    public class_8567(class_3218 world, Map<class_169<?>, Object> params) { this.world = world; this.params = Map.copyOf(params); }
    public class_3218 method_51863() { return world; } // getWorld
    @SuppressWarnings("unchecked") public <T> @Nullable T method_51868(class_169<T> p0) { return (T) params.get(p0); } // the parameter, or null (the mod's loot mixins check for null)
    @SuppressWarnings("unchecked") public <T> @Nullable T method_51869(class_169<T> p0) { return (T) params.get(p0); } // getOptional
    public boolean method_51867(class_169<?> p0) { return params.containsKey(p0); } // contains
    public static class class_8568 {
        // Builder used by M2 (Block.getDroppedStacks builds one per broken block).
        private final class_3218 world;
        private final Map<class_169<?>, Object> params = new HashMap<>();
        public class_8568(class_3218 world) { this.world = world; }
        public class_3218 method_51863() { return world; } // getWorld
        public <T> class_8567.class_8568 method_51874(class_169<T> key, T value) { params.put(key, value); return this; } // add
        public <T> class_8567.class_8568 method_51877(class_169<T> key, @Nullable T value) { if (value == null) params.remove(key); else params.put(key, value); return this; } // addOptional
        @SuppressWarnings("unchecked") @Nullable public <T> T method_51876(class_169<T> key) { return (T) params.get(key); } // getOptional
        public class_8567 build() { return new class_8567(world, params); }
    }
}
