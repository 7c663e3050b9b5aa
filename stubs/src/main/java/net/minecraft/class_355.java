// Stand-in for Minecraft 1.21.1 (client/gui/hud/PlayerListHud): header and visibility kept; nothing drawn.
package net.minecraft;

public class class_355 {
    public class_310 field_2155; // client
    private class_2561 header;
    private boolean visible;
    public class_355(class_310 client) { this.field_2155 = client; }
    public class_2561 method_1918(class_640 entry) { return class_2561.method_43470(entry.method_2966().getName()); } // getPlayerName
    public void method_1919(class_332 graphics, int width, class_269 scoreboard, class_266 objective) {  } // render
    public void method_1921(boolean visible) { this.visible = visible; } // setVisible
    public void method_1925(class_2561 header) { this.header = header; } // setHeader
    /** Host: whether it is shown, and its header. */
    public boolean visible() { return visible; }
    public class_2561 header() { return header; }
}
