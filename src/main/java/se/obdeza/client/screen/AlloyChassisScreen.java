/*
 * Draws the client panel for an AlloyChassisMenu: a byte-usage bar with its count, an energy bar
 * with an RF readout, two rows of five slot frames, the player inventory, and a small light-mode
 * button. Every figure is read from field_2797 on each frame, so the screen keeps no copy of the
 * menu's values. method_25394 refreshes the button label before the parent render and draws the
 * light tooltip after it.
 */
package se.obdeza.client.screen;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import se.obdeza.storage.AlloyChassisBlockEntity;
import se.obdeza.storage.AlloyChassisMenu;

@Environment(EnvType.CLIENT)
public final class AlloyChassisScreen extends class_465<AlloyChassisMenu> {
    private static final class_2960 CHEST = class_2960.method_60656(
            "textures/gui/container/generic_54.png");
    private class_4185 lights;

    public AlloyChassisScreen(AlloyChassisMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // 214 is 127 + 87, the heights of the two chest-texture pieces stacked in method_2389.
        field_2779 = 214;
        field_25270 = 120;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The label starts empty because method_25394 sets it on every frame. A click passes the
        // menu's field_7763 and button id 0 to field_1761.method_2900, and is skipped if either
        // client object is null.
        lights = method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            if (field_22787 != null && field_22787.field_1761 != null) field_22787.field_1761.method_2900(
                    field_2797.field_7763, 0);
        }).method_46434(field_2776 + 140, field_2800 + 4, 28, 12).method_46431());
    }

    /**
     * The index used is lightMode() - 1, so lightMode must be 1 to 9 whenever the tooltip shows.
     */
    private static final String[] LIGHT_NAMES = {"RGB pulse", "RGB wave", "Purple", "Blue", "Cyan", "Green", "Gold", "Red", "White"};

    @Override protected void method_2389(class_332 graphics, float f, int mouseX, int mouseY) {
        graphics.method_25302(CHEST, field_2776, field_2800, 0, 0, 176, 127);
        // Blanks the slot area of the top texture piece, after which the bottom piece (taken from
        // v 135) is drawn directly below at row 127.
        graphics.method_25294(field_2776 + 7, field_2800 + 17, field_2776 + 169, field_2800 + 127, -3750202);
        graphics.method_25302(CHEST, field_2776, field_2800 + 127, 0, 135, 176, 87);
        // Each 90-pixel strip is five slot cells from the texture, giving two rows of five.
        for (int row = 0; row < 2; row++) graphics.method_25302(CHEST, field_2776 + 43, field_2800 + 52 + row * 18, 7, 17, 90, 18);

        graphics.method_25294(field_2776 + 8, field_2800 + 20, field_2776 + 168, field_2800 + 30, 0xFF373039);
        graphics.method_25294(field_2776 + 8, field_2800 + 94, field_2776 + 168, field_2800 + 104, 0xFF373039);
        // Fills up to 158 pixels in proportion to energy over CAPACITY, capped at full; at half
        // capacity it is 79 pixels.
        graphics.method_25294(field_2776 + 9, field_2800 + 95, field_2776 + 9 + (int) (158 * Math.min(1.0,
                field_2797.energy() / (double) AlloyChassisBlockEntity.CAPACITY)), field_2800 + 103, 0xFFF0A42D);
        long capacity = field_2797.capacity(), used = field_2797.used();
        // Zero capacity gives an empty bar rather than a division by zero. Colour steps at 70% and
        // 90%: 800 of 1000 bytes is 0.8, a 126-pixel bar in the middle colour.
        double fill = capacity == 0 ? 0 : Math.min(1.0, (double) used / capacity);
        graphics.method_25294(field_2776 + 9, field_2800 + 21, field_2776 + 9 + (int) (158 * fill),
                field_2800 + 29, fill > 0.9 ? 0xFFD55B65 : (fill > 0.7 ? 0xFFE2BA4D : 0xFF78BA5C));
    }
    @Override protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51439(field_22793, field_22785, 8, 6, 0xFF373037, false);
        String storage = field_2797.used() + " / " + field_2797.capacity() + " bytes";
        // Shrinks the byte line only when it is wider than 158 pixels, so a 200-pixel string draws
        // at 0.79. The push and pop keep that scale off later text.
        float scale = Math.min(1f, 158f / field_22793.method_1727(storage));
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(8, 34, 0);
        graphics.method_51448().method_22905(scale, scale, 1);
        graphics.method_51433(field_22793, storage, 0, 0, 0xFF373037, false);
        graphics.method_51448().method_22909();
        // Locale.ROOT gives comma grouping, then every comma, including those in the fixed
        // 100,000, becomes a space: 12345 prints as "12 345 / 100 000 RF".
        graphics.method_51433(field_22793, String.format(Locale.ROOT, "%,d / 100,000 RF",
                field_2797.energy()).replace(',', ' '), 8, 107, 0xFF373037, false);
        graphics.method_51439(field_22793, field_29347, 8, 120, 0xFF373037, false);
    }
    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        lights.method_25355(class_2561.method_43470(field_2797.lightMode() + "/9"));
        super.method_25394(graphics, mouseX, mouseY, delta);
        method_2380(graphics, mouseX, mouseY);
        if (lights.method_49606()) graphics.method_51438(field_22793, class_2561.method_43470("Light: " + LIGHT_NAMES[field_2797.lightMode() - 1]), mouseX, mouseY);
    }
}
