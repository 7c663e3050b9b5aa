// Stand-in for Minecraft 1.21.1 (client/gui/widget/SliderWidget): a value in 0..1; a click or drag sets it
// from the x position, then applyValue and updateMessage run.
package net.minecraft;

public class class_357 extends class_339 {
    public double field_22753; // value

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }
    protected void method_25344() {  } // applyValue
    protected void method_25346() {  } // updateMessage
    private void setFromMouse(double mouseX) {
        double old = field_22753;
        field_22753 = Math.max(0, Math.min(1, (mouseX - (method_46426() + 4)) / (method_25368() - 8)));
        if (old != field_22753) method_25344();
        method_25346();
    }
    @Override public void onClick(double mouseX, double mouseY) { setFromMouse(mouseX); }
    @Override public boolean method_25403(double x, double y, int button, double dx, double dy) { // mouseDragged
        if (button != 0) return false;
        setFromMouse(x);
        return true;
    }
}
