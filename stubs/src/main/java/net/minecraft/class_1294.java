// Stand-in for Minecraft 1.21.1 (entity/effect/StatusEffects): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1294 {
    public static final class_6880<?> field_5899 = class_6880.method_40223("poison"); // POISON
    public static final class_6880<?> field_5909 = class_6880.method_40223("slowness"); // SLOWNESS
    public static final class_6880<?> field_5920 = class_6880.method_40223("wither"); // WITHER
    public class_1294() {}
}
