// Stand-in for Minecraft 1.21.1 (block/BlockRenderType): only what obdeza calls, plain behaviour.
package net.minecraft;

public enum class_2464 {
    field_11455, // INVISIBLE
    field_11456, // ENTITYBLOCK_ANIMATED
    field_11458; // MODEL
}
