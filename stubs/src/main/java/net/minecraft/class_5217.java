// Stand-in for Minecraft 1.21.1 (world/WorldProperties): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_5217 {
    boolean method_152(); // isHardcore
}
