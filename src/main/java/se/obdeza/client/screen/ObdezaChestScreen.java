/*
 * Draws a wide storage GUI: a bevelled grey panel, a ROWS by COLUMNS grid of vanilla slot frames,
 * and the player inventory centred beneath it. Slot frames are copied from the chest texture at
 * (7, 17).
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import se.obdeza.storage.ObdezaChestMenu;

/** Flat storage GUI using the vanilla slot graphic. */
@Environment(EnvType.CLIENT) public final class ObdezaChestScreen extends class_465<ObdezaChestMenu> {
    private static final class_2960 TEXTURE = class_2960.method_60656(
            "textures/gui/container/generic_54.png");

    public ObdezaChestScreen(ObdezaChestMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // The 338-pixel width sets the centring: a 162-pixel inventory starts at (338 - 162) / 2 =
        // 88, so its frames begin at x + 87, one pixel earlier for the border. The label offsets
        // are set to match.
        field_2792 = 338; field_2779 = 222; field_25269 = 88; field_25270 = 128;
        field_25267 = 8; field_25268 = 6;
    }

    @Override protected void method_2389(class_332 g, float delta, int mouseX, int mouseY) {
        int x = field_2776, y = field_2800;
        g.method_25294(x, y, x + field_2792, y + field_2779, 0xFFC6C6C6);
        g.method_25294(x, y, x + field_2792, y + 3, 0xFFFFFFFF);
        g.method_25294(x, y, x + 3, y + field_2779, 0xFFFFFFFF);
        g.method_25294(x, y + field_2779 - 3, x + field_2792, y + field_2779, 0xFF555555);
        g.method_25294(x + field_2792 - 3, y, x + field_2792, y + field_2779, 0xFF555555);
        // The container grid starts at (7, 17) with 18-pixel cells, and its width depends on
        // COLUMNS.
        for (int row = 0; row < ObdezaChestMenu.ROWS; row++) for (int col = 0; col < ObdezaChestMenu.COLUMNS; col++)
            slot(g, x + 7 + col * 18, y + 17 + row * 18);
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++)
            slot(g, x + 87 + col * 18, y + 139 + row * 18);
        // The hotbar sits at y + 197, 4 pixels below the three rows that end at 139 + 54.
        for (int col = 0; col < 9; col++) slot(g, x + 87 + col * 18, y + 197);
    }

    private static void slot(class_332 g, int x, int y) { g.method_25302(TEXTURE, x, y, 7, 17, 18, 18); }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        super.method_25394(g, mouseX, mouseY, delta); method_2380(g, mouseX, mouseY);
    }
}
