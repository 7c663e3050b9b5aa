// Stand-in for DataFixerUpper (com.mojang.datafixers): plain types for the codec stand-in.
package com.mojang.datafixers.kinds;

/** A value of type F&lt;A&gt;, written as a plain interface. */
public interface App<F extends K1, A> {
}
