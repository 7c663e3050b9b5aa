// Stand-in for Minecraft 1.21.1 (command/CommandSource): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_2172 {
    boolean method_9259(int level); // hasPermissionLevel
}
