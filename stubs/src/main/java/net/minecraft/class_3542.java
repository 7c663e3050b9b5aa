// Stand-in for Minecraft 1.21.1 (util/StringIdentifiable): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_3542 {
    String method_15434(); // asString
}
