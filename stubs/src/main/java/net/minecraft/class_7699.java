// Stand-in for Minecraft 1.21.1 (resource/featuretoggle/FeatureSet): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.Set;

/** A set of feature flag names. */
public record class_7699(Set<String> flags) {
    public boolean method_45400(class_7699 p0) { return flags.containsAll(p0.flags); } // isSubsetOf (inverse use is the caller's)
}
