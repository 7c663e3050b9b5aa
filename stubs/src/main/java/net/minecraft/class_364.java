// Stand-in for Minecraft 1.21.1 (client/gui/Element): input handlers, all declining by default.
package net.minecraft;

public interface class_364 {
    default void method_16014(double x, double y) {  } // mouseMoved
    default boolean method_16803(int key, int scan, int modifiers) { return false; } // keyReleased
    /**
     * Here setFocused does nothing and isFocused gives false; in the game both are abstract.
     */
    default void method_25365(boolean focused) {  } // setFocused
    default boolean method_25370() { return false; } // isFocused
    default boolean method_25400(char c, int modifiers) { return false; } // charTyped
    default boolean method_25401(double x, double y, double horizontal, double vertical) { return false; } // mouseScrolled
    default boolean method_25402(double x, double y, int button) { return false; } // mouseClicked
    default boolean method_25403(double x, double y, int button, double dx, double dy) { return false; } // mouseDragged
    default boolean method_25404(int key, int scan, int modifiers) { return false; } // keyPressed
    default boolean method_25405(double x, double y) { return false; } // isMouseOver
    default boolean method_25406(double x, double y, int button) { return false; } // mouseReleased
}
