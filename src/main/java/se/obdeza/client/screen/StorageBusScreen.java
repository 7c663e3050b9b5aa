/*
 * Client screen for a storage bus menu, drawn in method_2389 as flat fills, text and slot tiles
 * over a 176x194 panel. The layout is a dark header with the title, a row of nine filter slots,
 * hints that depend on whether the bus kind is EXPORT and whether connected() is true, then the
 * player's inventory and hotbar. Rendering draws the inherited screen first and then method_2380.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import se.obdeza.storage.StorageBusBlock;
import se.obdeza.storage.StorageBusMenu;

@Environment(EnvType.CLIENT)
public final class StorageBusScreen extends class_465<StorageBusMenu> {
    /**
     * Only the 18x18 region at (7, 17) of this texture is used, as the slot tile.
     */
    private static final class_2960 SLOTS = class_2960.method_60656("textures/gui/container/generic_54.png");

    public StorageBusScreen(StorageBusMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 194;
        this.field_25269 = -1000;
        this.field_25267 = -1000;
    }

    /**
     * x and y are panel-local; the panel origin is added here.
     */
    private void text(class_332 graphics, String text, int x, int y, int color) {
        graphics.method_51433(this.field_22793, text, this.field_2776 + x, this.field_2800 + y, color, false);
    }

    private void slot(class_332 graphics, int x, int y) {
        // Shifted up and left by 1 so the 18x18 tile frames a 16x16 area that starts at the given
        // coordinate.
        graphics.method_25302(SLOTS, this.field_2776 + x - 1, this.field_2800 + y - 1, 7, 17, 18, 18);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.field_2776, y = this.field_2800;
        graphics.method_25294(x, y, x + 176, y + 194, 0xFFC6C6C6);
        // White top and left edges and dark grey right and bottom edges, 2 px each, give the panel
        // a raised border.
        graphics.method_25294(x, y, x + 176, y + 2, 0xFFFFFFFF);
        graphics.method_25294(x, y, x + 2, y + 194, 0xFFFFFFFF);
        graphics.method_25294(x + 174, y, x + 176, y + 194, 0xFF555555);
        graphics.method_25294(x, y + 192, x + 176, y + 194, 0xFF555555);

        graphics.method_25294(x + 5, y + 5, x + 171, y + 23, 0xFF303529);
        text(graphics, this.field_22785.getString(), 9, 10, 0xFFE8F2DE);

        text(graphics, "Filter (ghost items)", 8, 28, 0xFF404040);
        for (int i = 0; i < 9; i++) {
            slot(graphics, 8 + 18 * i, 40);
        }
        text(graphics, this.field_2797.kind() == StorageBusBlock.Kind.EXPORT
                ? "Select items to export" : "Empty filter = all items", 8, 63, 0xFF404040);
        text(graphics, "Right-click a filter to clear", 8, 75, 0xFF555555);

        // Both the status text and its colour follow connected(): green when true, red when false.
        text(graphics, this.field_2797.connected()
                ? "Inventory connected" : "No inventory attached", 8, 87,
                this.field_2797.connected() ? 0xFF34742C : 0xFF9B3838);
        text(graphics, "Inventory", 8, 101, 0xFF404040);
        // Player inventory rows start at y 112; the hotbar at 170 leaves a 4 px gap after 112 + 3
        // × 18 = 166.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                slot(graphics, 8 + col * 18, 112 + row * 18);
            }
        }
        for (int col = 0; col < 9; col++) {
            slot(graphics, 8 + col * 18, 170);
        }
    }

    /**
     * Draws nothing; the title is already painted inside the header by method_2389.
     */
    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        this.method_2380(graphics, mouseX, mouseY);
    }
}
