// Stand-in for Minecraft 1.21.1 (client/gui/hud/PlayerListHud): header and visibility kept; draws the header and
// a row per player into the drawing classes, which show nothing.
package net.minecraft;

public class class_355 {
    public class_310 field_2155; // client
    private class_2561 header;
    private boolean visible;
    public class_355(class_310 client) { this.field_2155 = client; }
    public class_2561 method_1918(class_640 entry) { return class_2561.method_43470(entry.method_2966().getName()); } // getPlayerName
    /** The header, then one row per player of the client's world, with the name getPlayerName gives. */
    public void method_1919(class_332 graphics, int width, class_269 scoreboard, class_266 objective) { // render
        int y = 10;
        if (header != null) { graphics.method_51439(field_2155.field_1772, header, (width - field_2155.field_1772.method_27525(header)) / 2, y, -1, true); y += 10; }
        if (field_2155.field_1687 == null) return;
        for (class_742 player : field_2155.field_1687.method_18456()) {
            class_2561 name = method_1918(new class_640(player.method_7334()));
            graphics.method_51439(field_2155.field_1772, name, (width - field_2155.field_1772.method_27525(name)) / 2, y, -1, true);
            y += 9;
        }
    }
    public void method_1921(boolean visible) { this.visible = visible; } // setVisible
    public void method_1925(class_2561 header) { this.header = header; } // setHeader
    /** Host: whether it is shown, and its header. */
    public boolean visible() { return visible; }
    public class_2561 header() { return header; }
}
