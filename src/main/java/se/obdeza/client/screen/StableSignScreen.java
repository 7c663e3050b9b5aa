/*
 * Client screen for a stable sign menu: seven check boxes, two per row, each toggle one piece of
 * horse information that the sign shows. They are drawn over a hand-painted wood panel with one
 * slot and the player's inventory grid. A click sends the box's index to the server through
 * method_2900, flips the same option locally with toggleLocal, then rebuilds every box. Each box
 * reads optionEnabled from the menu whenever it draws, so its tick follows the local state at
 * once.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_465;
import net.minecraft.class_6382;

import se.obdeza.client.ScreenText;
import se.obdeza.horse.StableSignMenu;

@Environment(EnvType.CLIENT)
public final class StableSignScreen extends class_465<StableSignMenu> {
    /**
     * OPTIONS and LABELS are parallel arrays: entry i of each describes the same box, and i is
     * also the index sent to the server, so both must keep the same length and order.
     */
    private static final int[] OPTIONS = {StableSignMenu.LEVEL_XP, StableSignMenu.HEALTH, StableSignMenu.MOOD,
            StableSignMenu.HUNGER, StableSignMenu.WELLBEING, StableSignMenu.RACES, StableSignMenu.RARE};
    private static final String[] LABELS = {"Level / XP", "Health", "Mood", "Hunger", "Wellbeing", "Race stats",
            "Rare bloodline"};
    private static final int WOOD = 0xFF2B2118, PANEL = 0xFF3B2D21, EDGE = 0xFF9B7951,
            CREAM = 0xFFF2DFC0, MUTED = 0xFFC7AF8C;

    public StableSignScreen(StableSignMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        // field_2792 and field_2779 serve as the panel width and height in method_2389, and
        // field_25269/field_25270 place the label drawn in method_2388.
        this.field_2792 = 194;
        this.field_2779 = 226;
        this.field_25267 = 12;
        this.field_25268 = 8;
        this.field_25269 = 17;
        this.field_25270 = 133;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        rebuildOptions();
    }

    private void rebuildOptions() {
        // Runs first so each rebuild starts from no widgets instead of stacking a second set of
        // seven boxes on the old ones.
        this.method_37067();
        for (int i = 0; i < OPTIONS.length; i++) {
            final int index = i;
            final int option = OPTIONS[i];
            // Two columns 91 px apart, rows 19 px apart; e.g. i = 5 gives col 1, row 2, so the box
            // sits at left + 104, top + 89. Seven entries leave the fourth row with a single box.
            int col = i % 2;
            int row = i / 2;
            this.method_37063(new CheckBox(this.field_2776 + 13 + col * 91, this.field_2800 + 51 + row * 19, 87, 15,
                    option, LABELS[i], () -> {
                // The server receives the position in OPTIONS, not the option constant;
                // toggleLocal then updates the client copy so the tick changes right away, and the
                // rebuild redraws every box.
                this.field_22787.field_1761.method_2900(this.field_2797.field_7763, index);
                this.field_2797.toggleLocal(option);
                this.rebuildOptions();
            }));
        }
    }

    @Override
    protected void method_2389(class_332 graphics, float tick, int mouseX, int mouseY) {
        // Coordinates here add the panel origin field_2776/field_2800; method_2388 works in
        // panel-local coordinates instead.
        int x = this.field_2776, y = this.field_2800;
        graphics.method_25294(x, y, x + this.field_2792, y + this.field_2779, WOOD);
        graphics.method_25294(x + 4, y + 4, x + this.field_2792 - 4, y + 129, PANEL);
        graphics.method_25294(x, y, x + this.field_2792, y + 3, EDGE);
        graphics.method_25294(x, y + this.field_2779 - 3, x + this.field_2792, y + this.field_2779, EDGE);
        graphics.method_25294(x + 5, y + 32, x + this.field_2792 - 5, y + 33, 0xFF6D5137);
        slot(graphics, x + 88, y + 25);
        // Player inventory as three rows of nine from y + 144, then the hotbar at y + 202, leaving
        // a 4 px gap after the last row (144 + 3 × 18 = 198).
        for (int row = 0; row < 3; ++row) for (int col = 0; col < 9; ++col) slot(graphics, x + 16 + col * 18, y + 144 + row * 18);
        for (int col = 0; col < 9; ++col) slot(graphics, x + 16 + col * 18, y + 202);
        ScreenText.centered(graphics, this.field_22793, "HORSE PASSPORT", x + this.field_2792 / 2, y + 15, CREAM);
        graphics.method_51433(this.field_22793, "Information shown above the sign", x + 12, y + 38, MUTED, false);
    }

    /**
     * Paints an 18x18 slot as three nested fills: a dark 1 px rim, a light 1 px ring and a dark
     * 14x14 interior.
     */
    private static void slot(class_332 graphics, int x, int y) {
        graphics.method_25294(x, y, x + 18, y + 18, 0xFF17130F);
        graphics.method_25294(x + 1, y + 1, x + 17, y + 17, 0xFFB89A70);
        graphics.method_25294(x + 2, y + 2, x + 16, y + 16, 0xFF463728);
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        // Draws field_29347 at (17, 133) as set in the constructor; no panel origin is added here.
        graphics.method_51439(this.field_22793, this.field_29347, this.field_25269, this.field_25270, MUTED, false);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float tick) {
        // Order matters: super draws the backdrop first, and method_2380 runs last so its output
        // lands on top.
        super.method_25394(graphics, mouseX, mouseY, tick);
        this.method_2380(graphics, mouseX, mouseY);
    }

    @Environment(EnvType.CLIENT)
    private final class CheckBox extends class_4264 {
        private final int option;
        private final Runnable action;

        private CheckBox(int x, int y, int width, int height, int option, String label, Runnable action) {
            super(x, y, width, height, class_2561.method_43470(label));
            this.option = option;
            this.action = action;
        }

        @Override
        public void method_25306() {
            // All click behaviour lives in the lambda built by rebuildOptions.
            this.action.run();
        }

        @Override
        protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
            int boxY = this.method_46427() + 2;
            // Both the box border and the label text brighten while method_49606 is true.
            int border = this.method_49606() ? 0xFFE1B978 : 0xFF9B7951;
            graphics.method_25294(this.method_46426(), boxY, this.method_46426() + 11, boxY + 11, border);
            graphics.method_25294(this.method_46426() + 2, boxY + 2, this.method_46426() + 9, boxY + 9, 0xFF18130F);
            // The tick is read from the menu on every draw rather than cached, so it shows
            // whatever toggleLocal last set.
            if (StableSignScreen.this.field_2797.optionEnabled(this.option)) {
                graphics.method_51433(StableSignScreen.this.field_22793, "✓", this.method_46426() + 2, boxY - 1, 0xFF9FD27A, false);
            }
            graphics.method_51439(StableSignScreen.this.field_22793, this.method_25369(), this.method_46426() + 16,
                    this.method_46427() + 3, this.method_49606() ? 0xFFFFFFFF : CREAM, false);
        }

        @Override
        protected void method_47399(class_6382 output) {
            this.method_37021(output);
        }
    }
}
