// Stand-in for Minecraft 1.21.1 (nbt/NbtOps): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509(); // INSTANCE
    public class_2509() {}

    /**
     * Gives a byte 0 element, while Minecraft's NBT ops return the end tag as the empty value.
     */
    @Override public class_2520 empty() { return new class_2520.Value(class_2520.BYTE, (byte) 0); }
    @Override public class_2520 createInt(int v) { return new class_2520.Value(class_2520.INT, v); }
    @Override public class_2520 createLong(long v) { return new class_2520.Value(class_2520.LONG, v); }
    @Override public class_2520 createFloat(float v) { return new class_2520.Value(class_2520.FLOAT, v); }
    @Override public class_2520 createDouble(double v) { return new class_2520.Value(class_2520.DOUBLE, v); }
    @Override public class_2520 createByte(byte v) { return new class_2520.Value(class_2520.BYTE, v); }
    @Override public class_2520 createString(String v) { return class_2519.method_23256(v); }
    /**
     * Always builds a list; Minecraft's NBT ops turn a non-empty stream of only bytes, ints or
     * longs into a byte, int or long array.
     */
    @Override public class_2520 createList(Stream<class_2520> elements) { class_2499 l = new class_2499(); elements.forEach(l::add); return l; }
    @Override public class_2520 createMap(Map<String, class_2520> entries) { class_2487 c = new class_2487(); entries.forEach(c::method_10566); return c; }
    @Override public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2520.Value v && v.value instanceof Number n ? DataResult.success(n) : DataResult.error(() -> "Not a number: " + input);
    }
    @Override public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 s ? DataResult.success(s.method_10714()) : DataResult.error(() -> "Not a string: " + input);
    }
    /**
     * Byte and long arrays give an error here, whereas Minecraft's NBT ops stream every numeric
     * array type.
     */
    @Override public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        if (input instanceof class_2499 l) return DataResult.success(new ArrayList<>(l).stream());
        if (input instanceof class_2495 a) return DataResult.success(Arrays.stream(a.method_10588()).mapToObj(this::createInt));
        return DataResult.error(() -> "Not a list: " + input);
    }
    @Override public DataResult<Map<String, class_2520>> getMap(class_2520 input) {
        if (!(input instanceof class_2487 c)) return DataResult.error(() -> "Not a compound: " + input);
        Map<String, class_2520> m = new LinkedHashMap<>();
        for (String k : c.method_10541()) m.put(k, c.method_10580(k));
        return DataResult.success(m);
    }

    /** Converts an NBT element into another format. */
    public static <T> T convert(class_2520 e, DynamicOps<T> ops) {
        if (ops instanceof class_2509) return (T) e;
        if (e instanceof class_2487 c) { Map<String, T> m = new LinkedHashMap<>(); for (String k : c.method_10541()) m.put(k, convert(c.method_10580(k), ops)); return ops.createMap(m); }
        if (e instanceof class_2499 l) return ops.createList(l.stream().map(x -> convert(x, ops)));
        if (e instanceof class_2495 a) return ops.createList(Arrays.stream(a.method_10588()).mapToObj(ops::createInt));
        if (e instanceof class_2519 s) return ops.createString(s.method_10714());
        class_2520.Value v = (class_2520.Value) e;
        if (v.value instanceof byte[] b) { List<T> l = new ArrayList<>(); for (byte x : b) l.add(ops.createByte(x)); return ops.createList(l.stream()); }
        if (v.value instanceof long[] a) return ops.createList(Arrays.stream(a).mapToObj(ops::createLong));
        return switch (v.type) {
            case class_2520.BYTE -> ops.createByte(v.number().byteValue());
            // Shorts are written with createInt here; Minecraft's NBT conversion uses createShort
            // for them.
            case class_2520.SHORT, class_2520.INT -> ops.createInt(v.number().intValue());
            case class_2520.LONG -> ops.createLong(v.number().longValue());
            case class_2520.FLOAT -> ops.createFloat(v.number().floatValue());
            default -> ops.createDouble(v.number().doubleValue());
        };
    }

    /** Converts a value of another format into NBT (maps, lists, strings, numbers). */
    public static <T> class_2520 toNbt(DynamicOps<T> ops, T input) {
        if (ops instanceof class_2509) return (class_2520) input;
        var map = ops.getMap(input);
        if (map.result().isPresent()) { class_2487 c = new class_2487(); map.result().get().forEach((k, v) -> c.method_10566(k, toNbt(ops, v))); return c; }
        var str = ops.getStringValue(input);
        if (str.result().isPresent()) return class_2519.method_23256(str.result().get());
        var num = ops.getNumberValue(input);
        if (num.result().isPresent()) {
            Number n = num.result().get();
            if (n instanceof Double || n instanceof Float) return field_11560.createDouble(n.doubleValue());
            if (n instanceof Long) return field_11560.createLong(n.longValue());
            if (n instanceof Byte) return field_11560.createByte(n.byteValue());
            return field_11560.createInt(n.intValue());
        }
        var list = ops.getStream(input);
        if (list.result().isPresent()) { class_2499 l = new class_2499(); list.result().get().forEach(x -> l.add(toNbt(ops, x))); return l; }
        return field_11560.empty();
    }
}
