// Stand-in for DataFixerUpper (com.mojang.serialization): small working codecs, only what the mod and its stand-ins use.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

/**
 * A data format the codecs write to and read from (JSON, NBT, ...). Smaller than the real library's:
 * an implementation supplies the abstract methods below. Maps always have String keys and keep their
 * order; readers return a DataResult error when the value has the wrong shape.
 */
public interface DynamicOps<T> {
    /** The "nothing" value, used as the starting prefix of encodeStart. */
    T empty();

    T createInt(int value);
    T createLong(long value);
    T createFloat(float value);
    T createDouble(double value);
    T createByte(byte value);
    T createString(String value);

    /** Booleans are bytes 1/0 unless the format has its own. */
    default T createBoolean(boolean value) { return createByte((byte) (value ? 1 : 0)); }

    T createList(Stream<T> elements);

    /** A map/compound of the given entries, in iteration order. */
    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }

    /** The elements of a list value. */
    DataResult<Stream<T>> getStream(T input);

    /** The entries of a map value (a copy the caller may change). */
    DataResult<Map<String, T>> getMap(T input);
}
