// Stand-in for Minecraft 1.21.1 (text/HoverEvent): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public final class class_2568 {
    private final class_2568.class_5247<?> action;
    private final Object value;
    public <T> class_2568(class_2568.class_5247<T> action, T value) { this.action = action; this.value = value; }
    public class_2568.class_5247<?> method_10892() { return action; } // getAction
    @SuppressWarnings("unchecked")
    public <T> @Nullable T method_10891(class_2568.class_5247<T> p0) { return action == p0 ? (T) value : null; } // getValue
    @Override public boolean equals(Object o) { return o instanceof class_2568 h && h.action == action && Objects.equals(h.value, value); }
    @Override public int hashCode() { return Objects.hash(action, value); }
    /**
     * Only SHOW_TEXT exists here, while Minecraft also defines SHOW_ITEM and SHOW_ENTITY.
     */
    public static class class_5247<T> {
        public static final class_2568.class_5247<class_2561> field_24342 = new class_5247<>("show_text"); // SHOW_TEXT
        private final String name;
        private class_5247(String name) { this.name = name; }
        @Override public String toString() { return name; }
    }
}
