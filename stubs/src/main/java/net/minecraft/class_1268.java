// Stand-in for Minecraft 1.21.1 (util/Hand): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_1268 {
    field_5808, // MAIN_HAND
    field_5810; // OFF_HAND
}
