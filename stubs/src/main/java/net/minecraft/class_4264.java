// Stand-in for Minecraft 1.21.1 (client/gui/widget/PressableWidget): a click or Enter/Space presses it.
package net.minecraft;

public class class_4264 extends class_339 {
    public class_4264(int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }
    /**
     * Abstract in Minecraft; here empty, so presses do nothing.
     */
    public void method_25306() {  } // onPress
    @Override public void onClick(double mouseX, double mouseY) { method_25306(); }
    @Override public boolean method_25404(int key, int scan, int modifiers) { // keyPressed
        if (!field_22763 || !field_22764 || (key != 257 && key != 32 && key != 335)) return false;
        method_25306();
        return true;
    }
}
