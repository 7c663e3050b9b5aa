/*
 * Draws the hay feeder container screen: a dark panel with slot frames for the feeder row, the
 * player's three inventory rows and the hotbar, all copied from the vanilla chest texture. The
 * frames line up with slots that HaySackMenu places, and the header text is drawn in the
 * background pass.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import se.obdeza.client.ScreenText;
import se.obdeza.horse.HaySackBlockEntity;
import se.obdeza.horse.HaySackMenu;

@Environment(EnvType.CLIENT)
public final class HaySackScreen extends class_465<HaySackMenu> {
    private static final class_2960 CHEST = class_2960.method_60656(
            "textures/gui/container/generic_54.png");

    public HaySackScreen(HaySackMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // The 176x166 size matches the rectangles filled in method_2389.
        field_2792 = 176;
        field_2779 = 166;
        field_25268 = -100;
        field_25270 = 72;
    }

    @Override
    protected void method_2389(class_332 g, float tick, int mx, int my) {
        int x = field_2776;
        int y = field_2800;
        g.method_25294(x, y, x + 176, y + 166, 0xFF24170F);
        g.method_25294(x, y, x + 176, y + 2, 0xFFE2B04B);
        g.method_25294(x + 4, y + 4, x + 176 - 4, y + 50, 0xFF3A2516);
        // Copies the 18x18 frame at (7, 17) of the chest texture for each feeder slot. For 3 slots
        // the row spans x+61 to x+115, which centres it on x+88 like the header.
        for (int slot = 0; slot < HaySackBlockEntity.SIZE; slot++) g.method_25302(CHEST, x + 61 + slot * 18, y + 25, 7, 17, 18, 18);
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++)
            g.method_25302(CHEST, x + 7 + col * 18, y + 83 + row * 18, 7, 17, 18, 18);
        // The hotbar sits at y+141, four pixels below the last inventory row, which ends at 83 + 3
        // * 18 = 137.
        for (int col = 0; col < 9; col++)
            g.method_25302(CHEST, x + 7 + col * 18, y + 141, 7, 17, 18, 18);
        ScreenText.centered(g, field_22793, "HAY FEEDER  •  3 SLOTS", x + 88, y + 8, 0xFFFFD36A);
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float tick) {
        super.method_25394(g, mx, my, tick);
        // Drawn after super so item tooltips appear above the slots and items.
        method_2380(g, mx, my);
    }
}
