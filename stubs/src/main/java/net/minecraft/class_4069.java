// Stand-in for Minecraft 1.21.1 (client/gui/ParentElement): hands input to its children, the focused one
// getting keys and typed characters.
package net.minecraft;

import java.util.List;

public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396(); // children
    class_364 method_25399(); // getFocused
    void method_25395(class_364 focused); // setFocused

    @Override default boolean method_25402(double x, double y, int button) { // mouseClicked
        for (class_364 child : List.copyOf(method_25396())) {
            if (child.method_25402(x, y, button)) { method_25395(child); return true; }
        }
        return false;
    }
    /**
     * Every child is asked here, hovered or not; the game asks the focused child after a
     * left-button drag, else only the child under the pointer.
     */
    @Override default boolean method_25406(double x, double y, int button) { // mouseReleased
        for (class_364 child : List.copyOf(method_25396())) if (child.method_25406(x, y, button)) return true;
        return false;
    }
    /**
     * Unlike the game, no dragging state is kept here, so any button drags the focused child
     * without a prior left click.
     */
    @Override default boolean method_25403(double x, double y, int button, double dx, double dy) { // mouseDragged
        class_364 focused = method_25399();
        return focused != null && focused.method_25403(x, y, button, dx, dy);
    }
    @Override default boolean method_25401(double x, double y, double horizontal, double vertical) { // mouseScrolled
        for (class_364 child : List.copyOf(method_25396()))
            if (child.method_25405(x, y) && child.method_25401(x, y, horizontal, vertical)) return true;
        return false;
    }
    @Override default boolean method_25404(int key, int scan, int modifiers) { // keyPressed
        class_364 focused = method_25399();
        return focused != null && focused.method_25404(key, scan, modifiers);
    }
    @Override default boolean method_16803(int key, int scan, int modifiers) { // keyReleased
        class_364 focused = method_25399();
        return focused != null && focused.method_16803(key, scan, modifiers);
    }
    @Override default boolean method_25400(char c, int modifiers) { // charTyped
        class_364 focused = method_25399();
        return focused != null && focused.method_25400(c, modifiers);
    }
}
