// Stand-in for DataFixerUpper (com.mojang.serialization): small working codecs, only what the mod and its stand-ins use.
package com.mojang.serialization;

public interface Encoder<A> {
    /** Writes {@code input}; map-like codecs add their entries to {@code prefix}, others ignore it. */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }
}
