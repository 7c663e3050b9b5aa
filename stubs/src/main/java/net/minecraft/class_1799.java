// Stand-in for Minecraft 1.21.1 (item/ItemStack): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/** Item, count, and the component changes against the item's defaults. */
public final class class_1799 implements class_9322 {
    /** {id:"ns:path", count:N, components:{"ns:path":value, "!ns:path":{}}}; empty stacks are an empty map. */
    public static final Codec<class_1799> CODEC = new Codec<>() {
        public <T> DataResult<T> encode(class_1799 s, DynamicOps<T> ops, T prefix) {
            Map<String, T> m = new LinkedHashMap<>();
            // An empty stack encodes here to an empty map, and a map without an id decodes to the
            // empty stack. Minecraft's CODEC refuses air and counts outside 1 to 99 in both
            // directions, and leaves empty stacks to OPTIONAL_CODEC.
            if (s.method_7960()) return DataResult.success(ops.createMap(m));
            m.put("id", ops.createString(class_7923.field_41178.method_10221(s.method_7909()).toString()));
            m.put("count", ops.createInt(s.count));
            Map<String, T> comps = new LinkedHashMap<>();
            for (Map.Entry<class_9331<?>, Optional<?>> e : s.changes.entrySet()) {
                class_2960 id = class_7923.field_49658.method_10221(e.getKey());
                if (id == null) continue;
                if (e.getValue().isEmpty()) { comps.put("!" + id, ops.createMap(Map.of())); continue; }
                Codec<Object> c = (Codec<Object>) e.getKey().method_57875();
                if (c == null) continue;
                c.encodeStart(ops, e.getValue().get()).result().ifPresent(v -> comps.put(id.toString(), v));
            }
            if (!comps.isEmpty()) m.put("components", ops.createMap(comps));
            return DataResult.success(ops.createMap(m));
        }
        public <T> DataResult<Pair<class_1799, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).map(m -> {
                if (!m.containsKey("id")) return Pair.of(field_8037, input);
                class_2960 id = class_2960.method_12829(ops.getStringValue(m.get("id")).result().orElse(""));
                class_1792 item = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
                if (item == null) return Pair.of(field_8037, input);
                int count = m.containsKey("count") ? ops.getNumberValue(m.get("count")).result().map(Number::intValue).orElse(1) : 1;
                class_1799 s = new class_1799(item, count);
                T comps = m.get("components");
                if (comps != null) ops.getMap(comps).result().ifPresent(cm -> cm.forEach((k, v) -> {
                    boolean removed = k.startsWith("!");
                    class_2960 cid = class_2960.method_12829(removed ? k.substring(1) : k);
                    class_9331<Object> type = cid == null ? null : (class_9331<Object>) class_7923.field_49658.method_10223(cid);
                    if (type == null) return;
                    if (removed) s.method_57381(type);
                    else if (type.method_57875() != null) type.method_57875().parse(ops, v).result().ifPresent(val -> s.method_57379(type, val));
                }));
                return Pair.of(s, input);
            });
        }
    };
    public static final Codec<class_1799> field_49266 = CODEC; // OPTIONAL_CODEC
    /** Stacks travel as their SNBT text (empty stacks as "{}"). */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.method_56437( // OPTIONAL_PACKET_CODEC
            (buf, s) -> buf.method_10814(s.method_57376(null).toString()),
            buf -> {
                // Both directions pass null registries and send SNBT text. Minecraft writes the
                // count as a VarInt, followed by the item and its component changes in binary.
                try { return method_57359(null, class_2522.method_10718(buf.method_19772())); }
                catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) { throw new IllegalArgumentException(e); }
            });
    /**
     * Only encoding rejects an empty stack here. Minecraft's PACKET_CODEC also throws when the
     * decoded stack is empty, while this decode hands it back.
     */
    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.method_56437( // PACKET_CODEC
            (buf, s) -> { if (s.method_7960()) throw new IllegalArgumentException("Empty ItemStack not allowed"); field_49268.encode(buf, s); },
            buf -> field_49268.decode(buf));
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0); // EMPTY

    private final @Nullable class_1792 item;
    private int count;
    private final Map<class_9331<?>, Optional<?>> changes = new LinkedHashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }
    public class_1799(class_1935 item, int count) { this.item = item == null ? null : item.method_8389(); this.count = count; }
    public class_1799(class_6880<class_1792> item) { this(item.comp_349(), 1); }
    public class_1799(class_6880<class_1792> item, int count) { this(item.comp_349(), count); }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; } // getItem
    public class_6880<class_1792> method_41409() { return class_7923.field_41178.method_40290(class_5321.method_29179(class_7923.field_41178.method_30517(), class_7923.field_41178.method_10221(method_7909()))); } // getRegistryEntry
    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; } // isEmpty
    public int method_7947() { return method_7960() ? 0 : count; } // getCount
    public void method_7939(int p0) { count = p0; } // setCount
    public void method_7933(int p0) { count += p0; } // increment
    public void method_7934(int p0) { count -= p0; } // decrement
    public void method_58408(int p0) { if (!method_7960() && count > p0) count = p0; } // capCount
    public int method_7914() { return method_57825(class_9334.field_50071, 1); } // getMaxCount
    public boolean method_7946() { return method_7914() > 1 && !method_7963(); } // isStackable
    public boolean method_31574(class_1792 p0) { return method_7909() == p0; } // isOf
    public boolean method_31573(class_6862<class_1792> p0) { return class_7923.field_41178.isIn(method_7909(), p0); } // isIn

    // --- components
    @Override @SuppressWarnings("unchecked")
    public <T> @Nullable T method_57824(class_9331<? extends T> p0) { // get
        if (method_7960()) return null;
        Optional<?> o = changes.get(p0);
        return o != null ? (T) o.orElse(null) : item.getDefault(p0);
    }
    public <T> @Nullable T method_57379(class_9331<? super T> p0, @Nullable T p1) { // set
        if (this == field_8037) return null;
        Object old = method_57824(p0);
        Object def = item.getDefault(p0);
        if (Objects.equals(p1, def)) changes.remove(p0);
        else changes.put(p0, Optional.ofNullable(p1));
        return (T) old;
    }
    public <T> @Nullable T method_57381(class_9331<? extends T> p0) { return (T) method_57379((class_9331<Object>) p0, null); } // remove
    public class_9326 method_57380() { return new class_9326(changes); } // getComponentChanges
    public void method_57366(class_9326 p0) { p0.changes.forEach((k, v) -> method_57379((class_9331<Object>) k, v.orElse(null))); } // applyUnvalidatedChanges

    // --- copies and equality
    public class_1799 method_7972() { // copy
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(item, count);
        c.changes.putAll(changes);
        return c;
    }
    public class_1799 method_46651(int p0) { if (method_7960()) return field_8037; class_1799 c = method_7972(); c.count = p0; return c; } // copyWithCount
    public class_1799 method_7971(int p0) { // split
        int n = Math.min(p0, method_7947());
        class_1799 out = method_46651(n);
        method_7934(n);
        return out;
    }
    public static boolean method_31577(class_1799 p0, class_1799 p1) { // areItemsAndComponentsEqual
        if (p0.method_7960() || p1.method_7960()) return p0.method_7960() && p1.method_7960();
        return p0.item == p1.item && p0.changes.equals(p1.changes);
    }
    public static boolean method_7984(class_1799 p0, class_1799 p1) { return p0.method_7909() == p1.method_7909(); } // areItemsEqual
    public static boolean method_7973(class_1799 p0, class_1799 p1) { return p0 == p1 || p0.method_7947() == p1.method_7947() && method_31577(p0, p1); } // areEqual

    // --- damage
    public boolean method_7963() { return method_57826(class_9334.field_50072) && method_57826(class_9334.field_49629); } // isDamageable
    /**
     * Damage is only floored at 0 here; Minecraft also caps the value it reads at the maximum
     * damage.
     */
    public int method_7919() { return Math.max(0, method_57825(class_9334.field_49629, 0)); } // getDamage
    public void method_7974(int p0) { method_57379(class_9334.field_49629, Math.max(0, Math.min(p0, method_7936()))); } // setDamage
    public int method_7936() { return method_57825(class_9334.field_50072, 0); } // getMaxDamage
    /**
     * The entity and slot are ignored, and the full amount is applied on any side. Minecraft
     * damages only on the server, spares creative-mode players, lets enchantments such as
     * Unbreaking lower the amount and reports a break to the entity.
     */
    public void method_7970(int p0, class_1309 p1, class_1304 p2) { // damage
        if (!method_7963() || p0 <= 0) return;
        int d = method_7919() + p0;
        if (d >= method_7936()) { method_7934(1); method_7974(0); } else method_7974(d);
    }

    // --- enchantments
    public boolean method_7923() { return method_7914() == 1 && method_7963() && method_57825(class_9334.field_49633, class_9304.field_49385).method_57543(); } // isEnchantable
    public void method_7978(class_6880<class_1887> p0, int p1) { // addEnchantment
        method_57379(class_9334.field_49633, method_57825(class_9334.field_49633, class_9304.field_49385).with(p0, p1));
    }
    public boolean method_7942() { return !method_57825(class_9334.field_49633, class_9304.field_49385).method_57543(); } // hasEnchantments

    // --- item behaviour
    public class_2561 method_7964() { class_2561 n = method_57824(class_9334.field_49631); return n != null ? n : method_7909().method_7864(this); } // getName
    public class_1271<class_1799> method_7913(class_1937 p0, class_1657 p1, class_1268 p2) { return method_7909().method_7836(p0, p1, p2); } // use
    public class_1269 method_7981(class_1838 p0) { return method_7909().method_7884(p0); } // useOnBlock
    public class_1799 method_7910(class_1937 p0, class_1309 p1) { return method_7909().method_7861(this, p0, p1); } // finishUsing
    public void method_7917(class_1937 p0, class_1297 p1, int p2, boolean p3) { if (!method_7960()) method_7909().method_7888(this, p0, p1, p2, p3); } // inventoryTick
    public boolean method_7951(class_2680 p0) { return method_7909().method_7856(p0); } // isSuitableFor

    // --- NBT
    public class_2520 method_57358(class_7225.class_7874 p0) { // encode
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        // The registry lookup is ignored and plain NBT ops are used, where Minecraft encodes with
        // registry-aware ops.
        return CODEC.encodeStart(class_2509.field_11560, this).result().orElseThrow();
    }
    public class_2520 method_57376(class_7225.class_7874 p0) { return method_7960() ? new class_2487() : method_57358(p0); } // encodeAllowEmpty
    public static Optional<class_1799> method_57360(class_7225.class_7874 p0, class_2520 p1) { return CODEC.parse(class_2509.field_11560, p1).result().filter(s -> !s.method_7960()); } // fromNbt
    public static class_1799 method_57359(class_7225.class_7874 p0, class_2487 p1) { return p1.method_33133() ? field_8037 : method_57360(p0, p1).orElse(field_8037); } // fromNbtOrEmpty

    /**
     * Component changes are appended here; Minecraft prints only the count and the item.
     */
    @Override public String toString() { return method_7947() + " " + method_7909() + (changes.isEmpty() ? "" : " " + changes); }
}
