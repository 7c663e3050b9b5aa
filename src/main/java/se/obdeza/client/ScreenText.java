/*
 * Draws text centred on a given x for three text types, each overload measuring with the matching
 * font width method and shifting left by half. Integer division rounds the offset down: a width of
 * 51 moves it 25 left, so odd widths sit one pixel right of centre.
 */
package se.obdeza.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5481;

/** Draws text centred on a given x coordinate. */
@Environment(EnvType.CLIENT)
public final class ScreenText {
    private ScreenText() {}

    public static void centered(class_332 graphics, class_327 font, String text, int centerX, int y, int color) {
        graphics.method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, false);
    }

    public static void centered(class_332 graphics, class_327 font, class_2561 text, int centerX, int y, int color) {
        graphics.method_51439(font, text, centerX - font.method_27525(text) / 2, y, color, false);
    }

    public static void centered(class_332 graphics, class_327 font, class_5481 text, int centerX, int y,
                                int color) {
        graphics.method_51430(font, text, centerX - font.method_30880(text) / 2, y, color, false);
    }
}
