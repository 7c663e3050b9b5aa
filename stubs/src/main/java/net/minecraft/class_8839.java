// Stand-in for Minecraft 1.21.1 (server/command/AbstractServerCommandSource): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_8839 {
    boolean method_9259(int level); // hasPermissionLevel
}
