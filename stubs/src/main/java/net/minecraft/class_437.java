// Stand-in for Minecraft 1.21.1 (client/gui/screen/Screen): keeps its client, size, title and children;
// init is run by the client's setScreen; input goes to the children; rendering draws the background, then the drawables.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 implements class_4069, class_4068 {
    public class_2561 field_22785; // title
    public class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    public class_327 field_22793; // textRenderer
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    /** Host: shift and control held (the key state tests set). */
    public static boolean shiftDown, controlDown;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    /** Sets client and size, clears the children, then runs init and Fabric's screen events. */
    public void method_25423(class_310 client, int width, int height) { // init
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        focused = null;
        client.initScreen(this, width, height);
    }
    public void method_25393() {  } // tick
    public void method_25419() { if (field_22787 != null) field_22787.method_1507(null); } // close
    public void method_25432() {  } // removed
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {  } // renderBackground
    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) { // render
        method_25420(graphics, mouseX, mouseY, delta);
        for (class_4068 drawable : List.copyOf(drawables)) drawable.method_25394(graphics, mouseX, mouseY, delta);
    }
    public boolean method_25421() { return true; } // shouldPause
    protected void method_25426() {  } // init
    public static boolean method_25441() { return controlDown; } // hasControlDown
    public static boolean method_25442() { return shiftDown; } // hasShiftDown
    public <T extends class_364 & class_4068> T method_37063(T child) { // addDrawableChild
        drawables.add(child);
        children.add(child);
        return child;
    }
    public void method_37066(class_364 child) { // remove
        children.remove(child);
        drawables.remove(child);
        if (focused == child) focused = null;
    }
    public void method_37067() { children.clear(); drawables.clear(); } // clearChildren
    public void method_48265(class_364 child) { method_25395(child); } // setInitialFocus
    @Override public List<? extends class_364> method_25396() { return children; } // children
    @Override public class_364 method_25399() { return focused; } // getFocused
    @Override public void method_25395(class_364 child) { // setFocused
        if (focused == child) return;
        if (focused != null) focused.method_25365(false);
        focused = child;
        if (child != null) child.method_25365(true);
    }
    @Override public boolean method_25404(int key, int scan, int modifiers) { // keyPressed: Escape closes
        if (key == 256) { method_25419(); return true; }
        return class_4069.super.method_25404(key, scan, modifiers);
    }
}
