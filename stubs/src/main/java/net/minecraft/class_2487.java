// Stand-in for Minecraft 1.21.1 (nbt/NbtCompound): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_2487 implements class_2520 {
    public static final Codec<class_2487> field_25128 = new Codec<>() { // CODEC
        public <T> com.mojang.serialization.DataResult<T> encode(class_2487 input, com.mojang.serialization.DynamicOps<T> ops, T prefix) {
            return com.mojang.serialization.DataResult.success(class_2509.convert(input, ops));
        }
        public <T> com.mojang.serialization.DataResult<com.mojang.datafixers.util.Pair<class_2487, T>> decode(com.mojang.serialization.DynamicOps<T> ops, T input) {
            // The second half of the pair is the input itself; Minecraft's codec, built on
            // Codec.PASSTHROUGH, returns the ops' empty value there.
            return class_2509.toNbt(ops, input) instanceof class_2487 c ? com.mojang.serialization.DataResult.success(com.mojang.datafixers.util.Pair.of(c, input))
                    : com.mojang.serialization.DataResult.error(() -> "Not a compound: " + input);
        }
    };
    /**
     * Keys keep insertion order, so getKeys, copies and toString follow it; Minecraft's compound
     * uses a hash map with no set order.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();
    public class_2487() {}

    private Number num(String key) { return entries.get(key) instanceof class_2520.Value v ? v.number() : 0; }
    private void putValue(String key, byte type, Object value) { entries.put(key, new class_2520.Value(type, value)); }

    @Override public byte method_10711() { return COMPOUND; }
    @Override public class_2487 method_10707() { return method_10553(); }
    public class_2487 method_10553() { class_2487 c = new class_2487(); entries.forEach((k, v) -> c.entries.put(k, v.method_10707())); return c; } // copy
    public Set<String> method_10541() { return entries.keySet(); } // getKeys
    public int method_10546() { return entries.size(); } // getSize
    public boolean method_33133() { return entries.isEmpty(); } // isEmpty
    public boolean method_10545(String p0) { return entries.containsKey(p0); } // contains
    public boolean method_10573(String p0, int p1) { class_2520 e = entries.get(p0); return e != null && (e.method_10711() == p1 || p1 == 99 && e instanceof class_2520.Value v && v.value instanceof Number); } // contains(key, type)
    public @Nullable class_2520 method_10580(String p0) { return entries.get(p0); } // get
    public void method_10551(String p0) { entries.remove(p0); } // remove
    public class_2520 method_10566(String p0, class_2520 p1) { return entries.put(p0, Objects.requireNonNull(p1)); } // put

    public void method_10567(String p0, byte p1) { putValue(p0, BYTE, p1); } // putByte
    public void method_10575(String p0, short p1) { putValue(p0, SHORT, p1); } // putShort
    public void method_10569(String p0, int p1) { putValue(p0, INT, p1); } // putInt
    public void method_10544(String p0, long p1) { putValue(p0, LONG, p1); } // putLong
    public void method_10548(String p0, float p1) { putValue(p0, FLOAT, p1); } // putFloat
    public void method_10549(String p0, double p1) { putValue(p0, DOUBLE, p1); } // putDouble
    public void method_10556(String p0, boolean p1) { putValue(p0, BYTE, (byte) (p1 ? 1 : 0)); } // putBoolean
    public void method_10582(String p0, String p1) { entries.put(p0, class_2519.method_23256(p1)); } // putString
    public void method_10539(String p0, int[] p1) { entries.put(p0, new class_2495(p1)); } // putIntArray
    public void method_10564(String p0, long[] p1) { putValue(p0, LONG_ARRAY, p1); } // putLongArray
    public void method_10570(String p0, byte[] p1) { putValue(p0, BYTE_ARRAY, p1); } // putByteArray
    public void method_25927(String p0, UUID p1) { entries.put(p0, class_2512.method_25929(p1)); } // putUuid

    public byte method_10571(String p0) { return num(p0).byteValue(); } // getByte
    public short method_10568(String p0) { return num(p0).shortValue(); } // getShort
    public int method_10550(String p0) { return num(p0).intValue(); } // getInt
    public long method_10537(String p0) { return num(p0).longValue(); } // getLong
    public float method_10583(String p0) { return num(p0).floatValue(); } // getFloat
    public double method_10574(String p0) { return num(p0).doubleValue(); } // getDouble
    public boolean method_10577(String p0) { return num(p0).byteValue() != 0; } // getBoolean
    public String method_10558(String p0) { return entries.get(p0) instanceof class_2519 s ? s.method_10714() : ""; } // getString
    public int[] method_10561(String p0) { return entries.get(p0) instanceof class_2495 a ? a.method_10588() : new int[0]; } // getIntArray
    public long[] method_10565(String p0) { return entries.get(p0) instanceof class_2520.Value v && v.value instanceof long[] a ? a : new long[0]; } // getLongArray
    public byte[] method_10547(String p0) { return entries.get(p0) instanceof class_2520.Value v && v.value instanceof byte[] a ? a : new byte[0]; } // getByteArray
    public class_2487 method_10562(String p0) { return entries.get(p0) instanceof class_2487 c ? c : new class_2487(); } // getCompound
    public class_2499 method_10554(String p0, int p1) { // getList
        return entries.get(p0) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == p1) ? l : new class_2499();
    }
    public UUID method_25926(String p0) { return class_2512.method_25930(entries.get(p0)); } // getUuid
    public boolean method_25928(String p0) { return entries.get(p0) instanceof class_2495 a && a.method_10588().length == 4; } // containsUuid

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        entries.forEach((k, v) -> j.add((k.matches("[A-Za-z0-9._+-]+") ? k : class_2519.method_23256(k).toString()) + ":" + v));
        return j.toString();
    }
}
