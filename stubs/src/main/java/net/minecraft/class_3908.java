// Stand-in for Minecraft 1.21.1 (screen/NamedScreenHandlerFactory): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_3908 extends class_1270 {
    class_2561 method_5476(); // getDisplayName
}
