/*
 * Draws the item pipe's configuration screen: a bevelled grey panel with slot frames and labels,
 * while the base container screen draws the menu's slots, items and tooltip. The frames drawn are
 * one mode slot, a filter of 16 slots in two rows of eight, three rows of player inventory and the
 * hotbar. They are placed by fixed pixel offsets, so they line up with the item slots only while
 * those offsets match the menu's slot positions.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import se.obdeza.automation.ItemPipeMenu;

/** Item pipe mode and filter configuration screen with player inventory. */
@Environment(EnvType.CLIENT)
public final class ItemPipeScreen extends class_465<ItemPipeMenu> {
    private static final class_2960 CHEST = class_2960.method_60656("textures/gui/container/generic_54.png");

    public ItemPipeScreen(ItemPipeMenu menu, class_1661 inv, class_2561 title) {
        // Panel is 212 wide and 196 high; the background below uses these sizes.
        super(menu, inv, title); field_2792 = 212; field_2779 = 196;
        field_25267 = 10; field_25268 = 7; field_25269 = 25; field_25270 = 100;
    }

    @Override protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        int x = field_2776, y = field_2800;
        graphics.method_25294(x, y, x + field_2792, y + field_2779, 0xFFC6C6C6);
        // White strips on the top and left edges and dark ones on the bottom and right make a
        // 3-pixel bevel.
        graphics.method_25294(x, y, x + field_2792, y + 3, 0xFFFFFFFF);
        graphics.method_25294(x, y, x + 3, y + field_2779, 0xFFFFFFFF);
        graphics.method_25294(x, y + field_2779 - 3, x + field_2792, y + field_2779, 0xFF555555);
        graphics.method_25294(x + field_2792 - 3, y, x + field_2792, y + field_2779, 0xFF555555);
        slot(graphics, x + 17, y + 31);
        // Column is i % 8 and row is i / 8, so slot 9 lands at column 1, row 1, which is (x + 67,
        // y + 49).
        for (int i = 0; i < 16; i++) slot(graphics, x + 49 + (i % 8) * 18, y + 31 + (i / 8) * 18);
        // Inventory rows start at y + 111 and end at y + 165, leaving a 4-pixel gap above the
        // hotbar at y + 169.
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) slot(graphics, x + 24 + c * 18, y + 111 + r * 18);
        for (int c = 0; c < 9; c++) slot(graphics, x + 24 + c * 18, y + 169);
        graphics.method_51433(field_22793, "MODE", x + 15, y + 21, 0xFF404040, false);
        graphics.method_51433(field_22793, "ITEM FILTER \u2014 16 SLOTS", x + 49, y + 21, 0xFF404040, false);
        graphics.method_51433(field_22793, "Empty filter = allow all items", x + 49, y + 72, 0xFF555555, false);
    }

    /**
     * Copies the 18×18 region at (7, 17) of the chest texture, which holds one slot frame.
     */
    private static void slot(class_332 graphics, int x, int y) { graphics.method_25302(CHEST, x, y, 7, 17, 18, 18); }

    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters here: super draws the backdrop and contents first, and method_2380 last so its
        // output is drawn on top.
        super.method_25394(graphics, mouseX, mouseY, partialTick); method_2380(graphics, mouseX, mouseY);
    }
}
