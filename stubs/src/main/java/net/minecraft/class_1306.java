// Stand-in for Minecraft 1.21.1 (util/Arm): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_1306 {
    field_6182, // LEFT
    field_6183; // RIGHT
}
