// Stand-in for DataFixerUpper (com.mojang.datafixers): plain types for the codec stand-in.
package com.mojang.datafixers.types;

/** A data-fixer type; only passed around (the mod passes null). */
public abstract class Type<A> {
}
