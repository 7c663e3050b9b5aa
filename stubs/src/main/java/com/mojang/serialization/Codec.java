// Stand-in for DataFixerUpper (com.mojang.serialization): small working codecs, only what the mod and its stand-ins use.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.PrimitiveCodec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/** Turns values of A into a DynamicOps format and back. */
public interface Codec<A> extends Encoder<A>, Decoder<A> {
    PrimitiveCodec<Boolean> BOOL = new PrimitiveCodec<>() {
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
        public <T> T write(DynamicOps<T> ops, Boolean value) { return ops.createBoolean(value); }
        public String toString() { return "Bool"; }
    };
    PrimitiveCodec<Integer> INT = new PrimitiveCodec<>() {
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); }
        public <T> T write(DynamicOps<T> ops, Integer value) { return ops.createInt(value); }
        public String toString() { return "Int"; }
    };
    PrimitiveCodec<Long> LONG = new PrimitiveCodec<>() {
        public <T> DataResult<Long> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::longValue); }
        public <T> T write(DynamicOps<T> ops, Long value) { return ops.createLong(value); }
        public String toString() { return "Long"; }
    };
    PrimitiveCodec<Float> FLOAT = new PrimitiveCodec<>() {
        public <T> DataResult<Float> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::floatValue); }
        public <T> T write(DynamicOps<T> ops, Float value) { return ops.createFloat(value); }
        public String toString() { return "Float"; }
    };
    PrimitiveCodec<Double> DOUBLE = new PrimitiveCodec<>() {
        public <T> DataResult<Double> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::doubleValue); }
        public <T> T write(DynamicOps<T> ops, Double value) { return ops.createDouble(value); }
        public String toString() { return "Double"; }
    };
    PrimitiveCodec<String> STRING = new PrimitiveCodec<>() {
        public <T> DataResult<String> read(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
        public <T> T write(DynamicOps<T> ops, String value) { return ops.createString(value); }
        public String toString() { return "String"; }
    };

    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return encoder.encode(input, ops, prefix); }
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return decoder.decode(ops, input); }
        };
    }

    /** A map with keys written as strings; decodes to an unmodifiable map in input order. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    // Each key must become a string here, while the library keeps the encoded key
                    // as a T and leaves any rule on key types to the ops.
                    DataResult<String> key = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
                    DataResult<T> value = valueCodec.encodeStart(ops, entry.getValue());
                    // Encoding stops at the first entry that fails, whereas the library gathers
                    // the errors of all entries.
                    if (key.isError()) return DataResult.error(() -> "Map key " + entry.getKey() + ": " + key.error().get().message());
                    if (value.isError()) return DataResult.error(() -> "Map value of " + entry.getKey() + ": " + value.error().get().message());
                    out.put(key.getOrThrow(), value.getOrThrow());
                }
                // The prefix argument is ignored and a new map is returned, unlike the library,
                // which builds the entries onto the prefix.
                return DataResult.success(ops.createMap(out));
            }

            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(entries -> {
                    Map<K, V> result = new LinkedHashMap<>();
                    for (Map.Entry<String, T> entry : entries.entrySet()) {
                        DataResult<K> key = keyCodec.parse(ops, ops.createString(entry.getKey()));
                        DataResult<V> value = valueCodec.parse(ops, entry.getValue());
                        // Decoding stops at the first bad entry with no partial result, whereas
                        // the library goes on through the remaining entries and reports all
                        // errors.
                        if (key.isError()) return DataResult.error(() -> "Map key " + entry.getKey() + ": " + key.error().get().message());
                        if (value.isError()) return DataResult.error(() -> "Map value of " + entry.getKey() + ": " + value.error().get().message());
                        result.put(key.getOrThrow(), value.getOrThrow());
                    }
                    return DataResult.success(Pair.of(Collections.unmodifiableMap(result), input));
                });
            }

            public String toString() { return "UnboundedMapCodec[" + keyCodec + " -> " + valueCodec + "]"; }
        };
    }

    /** A list of A; decodes to an unmodifiable list. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (int i = 0; i < input.size(); i++) {
                    DataResult<T> value = element.encodeStart(ops, input.get(i));
                    // Encoding stops at the first failing element, whereas the library gathers the
                    // errors of every element.
                    if (value.isError()) {
                        int index = i;
                        return DataResult.error(() -> "List element " + index + ": " + value.error().get().message());
                    }
                    out.add(value.getOrThrow());
                }
                // The prefix argument is ignored here, unlike the library, which builds the list
                // onto the prefix.
                return DataResult.success(ops.createList(out.stream()));
            }

            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<T> values = stream.toList();
                    List<A> result = new ArrayList<>();
                    for (int i = 0; i < values.size(); i++) {
                        DataResult<A> value = element.parse(ops, values.get(i));
                        // Decoding stops at the first failing element with no partial result,
                        // whereas the library goes on through the rest of the list.
                        if (value.isError()) {
                            int index = i;
                            return DataResult.error(() -> "List element " + index + ": " + value.error().get().message());
                        }
                        result.add(value.getOrThrow());
                    }
                    return DataResult.success(Pair.of(Collections.unmodifiableList(result), input));
                });
            }

            public String toString() { return "ListCodec[" + element + "]"; }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> codec = this;
        return new Codec<>() {
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) { return codec.encode(from.apply(input), ops, prefix); }
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return codec.decode(ops, input).map(p -> Pair.of(to.apply(p.getFirst()), p.getSecond()));
            }
            public String toString() { return codec + "[xmapped]"; }
        };
    }

    /** A required entry of a record. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.error(() -> "No key " + name + " in " + input.keySet());
                return codec.parse(ops, value).mapError(e -> name + ": " + e);
            }

            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return codec.encodeStart(ops, input).map(t -> { prefix.put(name, t); return prefix; }).mapError(e -> name + ": " + e);
            }

            public String toString() { return "Field[" + name + ": " + codec + "]"; }
        };
    }

    /**
     * An entry that may be missing: it decodes to {@code defaultValue} then, and is left out when
     * encoding a value equal to it. A present but unreadable entry is an error.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.success(defaultValue);
                return codec.parse(ops, value).mapError(e -> name + ": " + e);
            }

            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                if (Objects.equals(input, defaultValue)) return DataResult.success(prefix);
                return codec.encodeStart(ops, input).map(t -> { prefix.put(name, t); return prefix; }).mapError(e -> name + ": " + e);
            }

            public String toString() { return "OptionalField[" + name + ": " + codec + "]"; }
        };
    }
}
