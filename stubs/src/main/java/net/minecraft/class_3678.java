// Stand-in for Minecraft 1.21.1 (client/WindowEventHandler): only what obdeza calls.
package net.minecraft;

public interface class_3678 {
    void method_15993(); // onResolutionChanged
}
