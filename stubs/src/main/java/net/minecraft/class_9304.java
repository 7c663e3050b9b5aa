// Stand-in for Minecraft 1.21.1 (component/type/ItemEnchantmentsComponent): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** Enchantments and their levels, in the order they were added. */
public final class class_9304 {
    public static final class_9304 field_49385 = new class_9304(Map.of()); // DEFAULT
    /** Saved as {"ns:enchantment": level}. */
    public static final Codec<class_9304> CODEC = Codec.unboundedMap(Codec.STRING, Codec.INT).xmap(m -> {
        Map<class_6880<class_1887>, Integer> out = new LinkedHashMap<>();
        class_7922<class_1887> reg = class_7923.getOrCreate(class_7924.field_41265);
        m.forEach((k, v) -> { class_2960 id = class_2960.method_12829(k); if (id != null) out.put(reg.method_40290(class_5321.method_29179(class_7924.field_41265, id)), v); });
        return new class_9304(out);
    }, c -> {
        Map<String, Integer> out = new LinkedHashMap<>();
        c.levels.forEach((e, l) -> e.method_40230().ifPresent(k -> out.put(k.method_29177().toString(), l)));
        return out;
    });
    /**
     * Kept in insertion order here, unlike Minecraft, whose hash map of levels gives no such
     * order.
     */
    private final Map<class_6880<class_1887>, Integer> levels;
    /**
     * Levels are not range-checked here; Minecraft's constructor throws for any level below 0 or
     * above 255.
     */
    public class_9304(Map<class_6880<class_1887>, Integer> levels) { this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels)); }
    public int method_57536(class_6880<class_1887> p0) { return levels.getOrDefault(p0, 0); } // getLevel
    public boolean method_57543() { return levels.isEmpty(); } // isEmpty
    public int method_57541() { return levels.size(); } // getSize
    public Set<class_6880<class_1887>> method_57534() { return levels.keySet(); } // getEnchantments
    public Set<Map.Entry<class_6880<class_1887>, Integer>> method_57539() { return levels.entrySet(); } // getEnchantmentEntries
    /** A copy with the enchantment at this level (removed at level 0 or less). */
    public class_9304 with(class_6880<class_1887> entry, int level) {
        Map<class_6880<class_1887>, Integer> m = new LinkedHashMap<>(levels);
        if (level <= 0) m.remove(entry); else m.put(entry, level);
        return new class_9304(m);
    }
    @Override public boolean equals(Object o) { return o instanceof class_9304 c && c.levels.equals(levels); }
    @Override public int hashCode() { return levels.hashCode(); }
    @Override public String toString() { return "ItemEnchantments" + levels; }
}
