// Stand-in for Minecraft 1.21.1 (block/Waterloggable): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_3737 {
}
