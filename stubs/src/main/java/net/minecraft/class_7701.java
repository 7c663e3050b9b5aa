// Stand-in for Minecraft 1.21.1 (resource/featuretoggle/FeatureFlags): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.Set;

public class class_7701 {
    public static final class_7699 field_40182 = new class_7699(Set.of("vanilla")); // VANILLA_FEATURES
    public class_7701() {}
}
