// Stand-in for Minecraft 1.21.1 (client/util/ModelIdentifier): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.Objects;

/** A top-level model: an id plus a variant ("inventory" for items, the state's properties for blocks). */
public class class_1091 {
    private final class_2960 id;
    private final String variant;
    public class_1091(class_2960 id, String variant) { this.id = id; this.variant = variant; }
    public class_2960 comp_2875() { return id; } // id
    public String method_4740() { return variant; } // getVariant
    @Override public boolean equals(Object o) { return o instanceof class_1091 m && m.id.equals(id) && m.variant.equals(variant); }
    @Override public int hashCode() { return Objects.hash(id, variant); }
    @Override public String toString() { return id + "#" + variant; }
}
