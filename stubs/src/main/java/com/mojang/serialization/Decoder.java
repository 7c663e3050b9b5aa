// Stand-in for DataFixerUpper (com.mojang.serialization): small working codecs, only what the mod and its stand-ins use.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

public interface Decoder<A> {
    /** Reads a value; the second half of the pair is the input left over (the input itself or empty). */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }
}
