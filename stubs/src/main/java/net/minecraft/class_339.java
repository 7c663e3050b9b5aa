// Stand-in for Minecraft 1.21.1 (client/gui/widget/ClickableWidget): position, size, message, tooltip,
// visible/active flags and focus; a left click inside an active visible widget runs method_25348 onClick.
package net.minecraft;

public class class_339 implements class_4068, class_364, class_8021 {
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible
    private int x, y, width, height;
    private class_2561 message;
    private class_7919 tooltip;
    private boolean hovered, focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    @Override public int method_46426() { return x; } // getX
    @Override public int method_46427() { return y; } // getY
    @Override public void method_46421(int x) { this.x = x; } // setX
    @Override public void method_46419(int y) { this.y = y; } // setY
    @Override public int method_25368() { return width; } // getWidth
    @Override public int method_25364() { return height; } // getHeight
    public void method_25355(class_2561 message) { this.message = message; } // setMessage
    public class_2561 method_25369() { return message; } // getMessage
    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; } // setTooltip
    /** Host: the tooltip set, or null. */
    public class_7919 tooltip() { return tooltip; }
    public boolean method_49606() { return hovered; } // isHovered
    public boolean method_25367() { return hovered || focused; } // isSelected
    @Override public boolean method_25370() { return focused; } // isFocused
    @Override public void method_25365(boolean focused) { this.focused = focused; } // setFocused
    public void method_37021(class_6382 output) {  } // appendDefaultNarrations
    protected void method_47399(class_6382 output) {  } // appendClickableNarrations

    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) { // render
        if (!field_22764) return;
        hovered = method_25405(mouseX, mouseY);
        method_48579(graphics, mouseX, mouseY, delta);
    }
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {  } // renderWidget
    @Override public boolean method_25405(double mouseX, double mouseY) { // isMouseOver
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
    @Override public boolean method_25402(double mouseX, double mouseY, int button) { // mouseClicked
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }
    /** A left click inside the widget. */
    public void onClick(double mouseX, double mouseY) {  }
}
