// Stand-in for Minecraft 1.21.1 (client/gui/screen/ingame/ScreenHandlerProvider): only what obdeza calls.
package net.minecraft;

public interface class_3936<T extends class_1703> {
    T method_17577(); // getScreenHandler
}
