// Stand-in for DataFixerUpper (com.mojang.datafixers): plain types for the codec stand-in.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

/**
 * Combines several F-values into one. Simplified from the real library: the single method gets the
 * parts in order and a function that builds the result from their values (same order, as Object[]).
 */
public interface Applicative<F extends K1> {
    <R> App<F, R> combine(List<App<F, ?>> parts, Function<Object[], R> function);
}
