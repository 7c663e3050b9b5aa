// Stand-in for Minecraft 1.21.1 (entity/attribute/EntityAttributes): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * The defaults and bounds match Minecraft's, but register only records each entry in a local map
 * for valueOf, while Minecraft registers every attribute in the attribute registry under its id.
 */
public class class_5134 {
    private static final Map<class_6880<class_1320>, class_1320> VALUES = new HashMap<>();
    public static final class_6880<class_1320> field_23716 = register("max_health", 20, 1, 1024); // MAX_HEALTH
    public static final class_6880<class_1320> field_23717 = register("follow_range", 32, 0, 2048); // FOLLOW_RANGE
    public static final class_6880<class_1320> field_23718 = register("knockback_resistance", 0, 0, 1); // KNOCKBACK_RESISTANCE
    public static final class_6880<class_1320> field_23719 = register("movement_speed", 0.7, 0, 1024); // MOVEMENT_SPEED
    public static final class_6880<class_1320> field_23721 = register("attack_damage", 2, 0, 2048); // ATTACK_DAMAGE
    public static final class_6880<class_1320> field_23722 = register("attack_knockback", 0, 0, 5); // ATTACK_KNOCKBACK
    public static final class_6880<class_1320> field_23724 = register("armor", 0, 0, 30); // ARMOR
    public static final class_6880<class_1320> field_23725 = register("armor_toughness", 0, 0, 20); // ARMOR_TOUGHNESS
    public static final class_6880<class_1320> field_23728 = register("jump_strength", 0.42, 0, 32); // JUMP_STRENGTH
    public static final class_6880<class_1320> field_47758 = register("block_interaction_range", 4.5, 0, 64); // BLOCK_INTERACTION_RANGE
    public static final class_6880<class_1320> field_47761 = register("step_height", 0.6, 0, 10); // STEP_HEIGHT
    public static final class_6880<class_1320> field_49076 = register("block_break_speed", 1, 0, 1024); // BLOCK_BREAK_SPEED
    public static final class_6880<class_1320> field_49079 = register("safe_fall_distance", 3, -1024, 1024); // SAFE_FALL_DISTANCE

    @SuppressWarnings("unchecked")
    private static class_6880<class_1320> register(String name, double fallback, double min, double max) {
        class_1320 attribute = new class_1320("attribute.name.generic." + name, fallback, min, max);
        class_6880<class_1320> entry = (class_6880<class_1320>) class_6880.method_40223(attribute);
        VALUES.put(entry, attribute);
        return entry;
    }
    /** The attribute behind an entry made here. */
    public static class_1320 valueOf(class_6880<class_1320> entry) { return VALUES.get(entry); }
}
