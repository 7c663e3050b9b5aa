// Stand-in for Minecraft 1.21.1 (world/GameRules): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.Supplier;

public class class_1928 {
    public static final class_1928.class_4313<class_1928.class_4310> field_19389 = new class_4313<>("keepInventory", () -> new class_4310(false)); // KEEP_INVENTORY
    public static final class_1928.class_4313<class_1928.class_4312> field_19399 = new class_4313<>("randomTickSpeed", () -> new class_4312(3)); // RANDOM_TICK_SPEED
    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T extends class_1928.class_4315<T>> T method_20746(class_1928.class_4313<T> key) { return (T) rules.computeIfAbsent(key, k -> k.factory.get()); } // get
    public boolean method_8355(class_1928.class_4313<class_1928.class_4310> key) { return method_20746(key).value; } // getBoolean
    public int method_8356(class_1928.class_4313<class_1928.class_4312> key) { return method_20746(key).value; } // getInt
    public static final class class_4313<T extends class_1928.class_4315<T>> { // Key
        private final String name;
        private final Supplier<T> factory;
        public class_4313(String name, Supplier<T> factory) { this.name = name; this.factory = factory; }
        public String method_20771() { return name; } // getName
    }
    public abstract static class class_4315<T extends class_1928.class_4315<T>> {} // Rule
    public static class class_4310 extends class_1928.class_4315<class_1928.class_4310> { // BooleanRule
        boolean value;
        public class_4310(boolean value) { this.value = value; }
        public boolean method_20753() { return value; } // get
        /**
         * Only stores the value; Minecraft's setter also passes the change to the rule's change
         * callback for the server.
         */
        public void method_20758(boolean v, net.minecraft.server.MinecraftServer server) { value = v; } // set
    }
    public static class class_4312 extends class_1928.class_4315<class_1928.class_4312> { // IntRule
        int value;
        public class_4312(int value) { this.value = value; }
        public int method_20763() { return value; } // get
        /**
         * Only stores the value, unlike Minecraft, whose setter also reports the change to the
         * server.
         */
        public void method_35236(int v, net.minecraft.server.MinecraftServer server) { value = v; } // set
    }
}
