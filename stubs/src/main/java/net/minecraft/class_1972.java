// Stand-in for Minecraft 1.21.1 (world/biome/BiomeKeys): only what obdeza calls, plain behaviour.
package net.minecraft;

/**
 * Minecraft's cactus breaks at 0.4 and hurts entities touching it; this one is a plain block.
 */
public class class_1972 {
    private static final class_5321<class_2378<class_1959>> BIOME = class_5321.method_29180(class_2960.method_60656("worldgen/biome"));
    public static final class_5321<class_1959> field_9451 = key("plains"); // PLAINS
    public static final class_5321<class_1959> field_9471 = key("swamp"); // SWAMP
    public static final class_5321<class_1959> field_38748 = key("mangrove_swamp"); // MANGROVE_SWAMP
    public static final class_5321<class_1959> field_9408 = key("warm_ocean"); // WARM_OCEAN
    public static final class_5321<class_1959> field_9441 = key("lukewarm_ocean"); // LUKEWARM_OCEAN
    public static final class_5321<class_1959> field_9439 = key("deep_lukewarm_ocean"); // DEEP_LUKEWARM_OCEAN
    private static class_5321<class_1959> key(String name) { return class_5321.method_29179(BIOME, class_2960.method_60656(name)); }
}
