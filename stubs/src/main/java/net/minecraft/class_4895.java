// Stand-in for Minecraft 1.21.1 (client/gui/screen/ingame/SmithingScreen): the smithing menu's screen.
package net.minecraft;

public class class_4895 extends class_465<class_4862> {
    private static final class_2960 BACKGROUND = class_2960.method_60656("textures/gui/container/smithing.png");
    public class_4895(class_4862 handler, class_1661 inventory, class_2561 title) { super(handler, inventory, title); }
    /**
     * Minecraft also draws the armour-stand preview and slot icons.
     */
    @Override protected void method_2389(class_332 graphics, float delta, int mouseX, int mouseY) { graphics.method_25302(BACKGROUND, field_2776, field_2800, 0, 0, field_2792, field_2779); } // drawBackground
}
