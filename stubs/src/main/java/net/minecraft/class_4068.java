// Stand-in for Minecraft 1.21.1 (client/gui/Drawable): only what obdeza calls.
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 graphics, int mouseX, int mouseY, float delta); // render
}
