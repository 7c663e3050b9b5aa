// Stand-in for DataFixerUpper (com.mojang.datafixers): plain types for the codec stand-in.
package com.mojang.datafixers.kinds;

/** Marker for a type constructor with one parameter. */
public interface K1 {
}
