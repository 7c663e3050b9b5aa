/*
 * Draws the client view of a shipping chest container on an untextured 286×168 frame. Each slot
 * frame is copied from the first slot square of the vanilla chest texture. The background pass
 * lays out the chest grid from the menu's ROWS and COLUMNS constants, then the player inventory
 * and hotbar, shifted right. render draws everything through the superclass and then adds the
 * hover tooltip.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import se.obdeza.shipping.ShippingChestMenu;

@Environment(EnvType.CLIENT)
public final class ShippingChestScreen extends class_465<ShippingChestMenu> {

    private static final class_2960 VANILLA_CHEST =
            class_2960.method_60656("textures/gui/container/generic_54.png");

    public ShippingChestScreen(ShippingChestMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // Frame width and height. The fields below place the chest title at (8, 6) and the
        // inventory label at (55, 75), just above the inventory grid at y 85.
        this.field_2792 = 286;
        this.field_2779 = 168;
        this.field_25269 = 55;
        this.field_25270 = 75;
        this.field_25267 = 8;
        this.field_25268 = 6;
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        int left = field_2776;
        int top = field_2800;
        graphics.method_25294(left, top, left + field_2792, top + field_2779, 0xFFC6C6C6);
        graphics.method_49601(left, top, field_2792, field_2779, 0xFF373737);
        graphics.method_25294(left + 4, top + 4, left + field_2792 - 4, top + 16, 0xFFAAAAAA);
        for (int row = 0; row < ShippingChestMenu.ROWS; row++) {
            for (int col = 0; col < ShippingChestMenu.COLUMNS; col++) {
                // Slots use an 18 px pitch from (7, 17), so column c's frame starts at 7 + 18c.
                // Item icons sit inside these frames only if the menu's slot positions use the
                // same offsets.
                slot(graphics, left + 7 + col * 18, top + 17 + row * 18);
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The player inventory starts at x 54 and y 85. Its three rows end at y 139,
                // leaving a 4 px gap before the hotbar row at 143.
                slot(graphics, left + 54 + col * 18, top + 85 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) slot(graphics, left + 54 + col * 18, top + 143);
    }

    private static void slot(class_332 graphics, int x, int y) {
        // Copies the 18×18 square at (7, 17) of the chest texture, which is the frame of its first
        // slot, to (x, y).
        graphics.method_25302(VANILLA_CHEST, x, y, 7, 17, 18, 18);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // The tooltip is drawn after super, so it lies over the slots and items.
        method_2380(graphics, mouseX, mouseY);
    }
}
