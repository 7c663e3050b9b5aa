// Stand-in for Minecraft 1.21.1 (entity/SpawnGroup): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_1311 {
    field_17715, field_6294, field_6302; // MISC, CREATURE, MONSTER
}
