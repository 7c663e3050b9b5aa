/*
 * Shows a fixed grid of eleven horse items, nine per row, with a tooltip for the one under the
 * mouse. The hovered stack is remembered during the loop, and its tooltip is drawn after the base
 * render so it appears on top.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.content.ObdezaContent;

@Environment(EnvType.CLIENT)
public final class HorseIconsCheckScreen extends class_437 {
    /**
     * Block entries are converted to their item form so the array holds only items.
     */
    private final class_1792[] items = {
            ObdezaContent.BRIDLE, ObdezaContent.SADDLE_PAD, ObdezaContent.LEG_GUARDS, ObdezaContent.HORSE_SHOES,
            ObdezaContent.HORSE_WHIP, ObdezaContent.COLORED_LEAD, ObdezaContent.BEDDING.method_8389(),
            ObdezaContent.PASTURE.method_8389(), ObdezaContent.HORSE_MANURE, ObdezaContent.HORSE_RECOVERY_STATION.method_8389(),
            ObdezaContent.HORSE_RECOVERY_EGG
    };

    public HorseIconsCheckScreen() { super(class_2561.method_43470("Obdeza Horses")); }

    @Override
    public void method_25394(class_332 g, int mx, int my, float p) {
        g.method_25294(0, 0, field_22789, field_22790, -14673887);
        int left = (field_22789 - 360) / 2, top = (field_22790 - 150) / 2;
        g.method_25294(left, top, left + 360, top + 150, -989217);
        g.method_49601(left, top, 360, 150, -48219);
        g.method_25294(left + 8, top + 8, left + 352, top + 29, -13293771);
        ScreenText.centered(g, this.field_22793, "OBDEZA HORSES", field_22789 / 2, top + 15, -31803);

        class_1799 hover = null;
        for (int i = 0; i < items.length; i++) {
            // Cells are 36 pixels apart across and 43 down; index 9 starts the second row at
            // column 0.
            int col = i % 9, row = i / 9;
            int x = left + 17 + col * 36, y = top + 45 + row * 43;
            g.method_25294(x, y, x + 30, y + 30, -7631989);
            g.method_49601(x, y, 30, 30, -11908534);
            // A new stack is made each frame for both drawing and the hover check.
            class_1799 stack = new class_1799(items[i]);
            g.method_51427(stack, x + 7, y + 7);
            if (mx >= x && mx < x + 30 && my >= y && my < y + 30) hover = stack;
        }
        super.method_25394(g, mx, my, p);
        if (hover != null) g.method_51446(this.field_22793, hover, mx, my);
    }

    /**
     * Left empty because render fills the whole screen itself.
     */
    @Override public void method_25420(class_332 g, int x, int y, float p) {}
    /**
     * Returning false keeps the game running while the screen is open.
     */
    @Override public boolean method_25421() { return false; }
}
