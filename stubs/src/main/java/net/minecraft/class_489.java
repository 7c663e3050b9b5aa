// Stand-in for Minecraft 1.21.1 (client/gui/screen/ingame/AbstractFurnaceScreen): only what obdeza calls.
package net.minecraft;

public class class_489<T extends class_1720> extends class_465<T> {
    private static final class_2960 BACKGROUND = class_2960.method_60656("textures/gui/container/furnace.png");
    public class_489(T handler, class_1661 inventory, class_2561 title) { super(handler, inventory, title); }

    /** The panel, the flame for the fuel left (properties 0 and 1) and the arrow for the cooking done (2 of 3). */
    @Override protected void method_2389(class_332 graphics, float delta, int mouseX, int mouseY) { // drawBackground
        graphics.method_25302(BACKGROUND, field_2776, field_2800, 0, 0, field_2792, field_2779);
        var properties = field_2797.properties();
        int burn = properties.get(0).method_17407(), fuel = properties.get(1).method_17407();
        if (burn > 0) {
            int flame = Math.min(13, burn * 13 / Math.max(1, fuel));
            graphics.method_25302(BACKGROUND, field_2776 + 56, field_2800 + 36 + 12 - flame, 176, 12 - flame, 14, flame + 1);
        }
        int cooked = properties.get(2).method_17407(), total = properties.get(3).method_17407();
        if (cooked > 0 && total > 0) graphics.method_25302(BACKGROUND, field_2776 + 79, field_2800 + 34, 176, 14, Math.min(24, cooked * 24 / total) + 1, 16);
    }
}
