/*
 * Draws the Alloy Crucible panel entirely in the background pass: a bevelled stone frame, a dark
 * header with title and gear, a recipe strip with three slots and a progress meter, water and
 * energy meters with compact readouts, and the player inventory grid. Progress, water and energy
 * come from field_2797 on every frame and are clamped before they reach the shared meter helper.
 * The label pass is left empty, so all text is positioned here relative to the origin field_2776,
 * field_2800.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

import se.obdeza.alloy.AlloyCrucibleBlockEntity;
import se.obdeza.alloy.AlloyCrucibleMenu;

/**
 * GUI for the Alloy Crucible, drawn from flat fills and the vanilla slot graphic.
 */
@Environment(EnvType.CLIENT) public final class AlloyCrucibleScreen extends class_465<AlloyCrucibleMenu> {
    private static final class_2960 VANILLA_SLOTS = class_2960.method_60656(
            "textures/gui/container/generic_54.png");
    private static final int STONE = 0xFFC6C6C6;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int SHADOW = 0xFF555555;
    private static final int DARK = 0xFF292F34;
    private static final int DARKER = 0xFF1C2226;
    private static final int LABEL = 0xFFECECEC;

    public AlloyCrucibleScreen(AlloyCrucibleMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // The two label offsets are pushed to -1000, and the title is drawn in method_2389
        // instead.
        field_2792 = 208; field_2779 = 208; field_25267 = -1000; field_25269 = -1000;
    }

    @Override protected void method_2389(class_332 g, float delta, int mouseX, int mouseY) {
        int x = field_2776, y = field_2800;
        // Order matters because later fills paint over earlier ones: the stone base first, then
        // white top and left edges, then shadow bottom and right edges 2 pixels wide.
        g.method_25294(x, y, x + field_2792, y + field_2779, STONE);
        g.method_25294(x, y, x + field_2792, y + 2, WHITE);
        g.method_25294(x, y, x + 2, y + field_2779, WHITE);
        g.method_25294(x + field_2792 - 2, y, x + field_2792, y + field_2779, SHADOW);
        g.method_25294(x, y + field_2779 - 2, x + field_2792, y + field_2779, SHADOW);
        g.method_25294(x + 4, y + 4, x + field_2792 - 4, y + 31, SHADOW);
        g.method_25294(x + 5, y + 5, x + field_2792 - 5, y + 30, DARK);
        g.method_51439(field_22793, field_22785, x + 11, y + 14, LABEL, false);
        // The gear sits at x + 190, inside the 198-pixel inner width of the header.
        gear(g, x + 190, y + 16);

        g.method_25294(x + 9, y + 33, x + 199, y + 72, DARKER);
        g.method_25294(x + 10, y + 34, x + 198, y + 71, 0xFF343D43);
        slot(g, x + 40, y + 39); slot(g, x + 76, y + 39); slot(g, x + 148, y + 39);
        g.method_51433(field_22793, "+", x + 65, y + 45, LABEL, false);
        g.method_51433(field_22793, ">", x + 133, y + 45, LABEL, false);
        // Clamping to 0..DURATION keeps both the meter and the percentage in range. DURATION must
        // be nonzero for the division below.
        int progress = Math.max(0, Math.min(AlloyCrucibleBlockEntity.DURATION,
                field_2797.progress()));
        meter(g, x + 105, y + 41, 23, 13, progress, AlloyCrucibleBlockEntity.DURATION,
                0xFFEF6E2F, 0xFFFFAA59);
        // Integer division truncates, so progress at one third of DURATION reads "33%". The text
        // is centred on x + 116, the middle of the 23-pixel meter.
        String pct = progress * 100 / AlloyCrucibleBlockEntity.DURATION + "%";
        g.method_51433(field_22793, pct, x + 116 - field_22793.method_1727(pct) / 2,
                y + 58, LABEL, false);

        // Water is capped at the 10000 meter maximum. Energy is only floored at zero because meter
        // itself caps the bar length.
        int water = Math.max(0, Math.min(10000,
                field_2797.waterMb()));
        int energy = Math.max(0, field_2797.energy());
        g.method_51433(field_22793, "W", x + 10, y + 76, 0xFF2185AD, false);
        meter(g, x + 25, y + 76, 114, 8, water, 10000,
                0xFF1598CA, 0xFF7CDEF2);
        String waterText = compact(water) + "/10k mB";
        g.method_51433(field_22793, waterText, x + 198 - field_22793.method_1727(waterText),
                y + 75, 0xFF303030, false);

        g.method_51433(field_22793, "RF", x + 8, y + 92, 0xFFAF5E10, false);
        meter(g, x + 25, y + 92, 96, 8, energy, 80000,
                0xFFE57922, 0xFFFFB957);
        String energyText = compact(energy) + " RF | 40/t";
        g.method_51433(field_22793, energyText, x + 198 - field_22793.method_1727(energyText),
                y + 91, 0xFF303030, false);

        g.method_51433(field_22793, "Inventory", x + 22, y + 114, 0xFF404040, false);
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++)
            slot(g, x + 22 + col * 18, y + 125 + row * 18);
        for (int col = 0; col < 9; col++) slot(g, x + 22 + col * 18, y + 183);
    }

    /**
     * Draws an outer dark frame, a lighter border and a trough, each inset by one pixel, then a
     * bar inside the trough with a 2-pixel highlight along its top. Maximum must be nonzero.
     */
    private static void meter(class_332 g, int x, int y, int width, int height,
            int value, int maximum, int base, int highlight) {
        g.method_25294(x, y, x + width, y + height, 0xFF090C0D);
        g.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF4B5357);
        g.method_25294(x + 2, y + 2, x + width - 2, y + height - 2, 0xFF1B2428);
        // The long product avoids int overflow for large values, and the cap keeps overfull values
        // inside the trough. For water 2500 of 10000 in the 114-pixel meter, the inner width is
        // 110 and the fill is 27.
        int fill = Math.min(width - 4, (int) ((long) Math.max(0, value) * (width - 4) / maximum));
        if (fill > 0) {
            g.method_25294(x + 2, y + 2, x + 2 + fill, y + height - 2, base);
            g.method_25294(x + 2, y + 2, x + 2 + fill, y + 4, highlight);
        }
    }

    private static void slot(class_332 g, int x, int y) { g.method_25302(VANILLA_SLOTS, x, y, 7, 17, 18, 18); }

    private static String compact(int value) {
        // Values of 1000 or more keep one truncated decimal digit, without rounding: 2000 gives
        // "2k", 2550 gives "2.5k", and 999 stays "999".
        if (value < 1000) return Integer.toString(value);
        return value % 1000 == 0 ? (value / 1000) + "k"
                : (value / 1000) + "." + ((value % 1000) / 100) + "k";
    }

    /**
     * Two crossing bars and a 9-pixel square form the teeth, and a dark 5-pixel square punches the
     * hole.
     */
    private static void gear(class_332 g, int x, int y) {
        g.method_25294(x - 5, y - 1, x + 6, y + 2, 0xFFADB6B9);
        g.method_25294(x - 1, y - 5, x + 2, y + 6, 0xFFADB6B9);
        g.method_25294(x - 4, y - 4, x + 5, y + 5, 0xFFADB6B9);
        g.method_25294(x - 2, y - 2, x + 3, y + 3, DARK);
    }

    @Override protected void method_2388(class_332 g, int mouseX, int mouseY) {
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // method_2380 runs after the parent render so its output lands on top.
        super.method_25394(g, mouseX, mouseY, delta); method_2380(g, mouseX, mouseY);
    }
}
