/*
 * Draws a camera-facing text board above the block from a newline-separated string the block
 * entity supplies. A fixed title and column headers come first; each later line is a tab-separated
 * row of title, name, coin amount and a decimal colour for the title. The string's first line is
 * never drawn, since rows start at index 1.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import org.joml.Matrix4f;

import se.obdeza.progression.WealthLeaderboardBlockEntity;

/** Renders the leaderboard text as a camera-facing board above the block. */
@Environment(EnvType.CLIENT)
public final class WealthLeaderboardRenderer implements class_827<WealthLeaderboardBlockEntity> {
    public WealthLeaderboardRenderer(class_5614.class_5615 context) {}

    @Override
    public void method_3569(WealthLeaderboardBlockEntity board, float partialTick, class_4587 pose, class_4597 buffers,
                       int light, int overlay) {
        String[] lines = board.displayText().split("\n");
        // split drops trailing empty strings, so this return is hit only when the text is nothing
        // but newlines; an empty string still yields one element.
        if (lines.length == 0) return;
        pose.method_22903();
        float scale = 0.018F;
        // Height grows by 10 units per line after the first; for 6 lines, (26 + 50) × 0.018 ≈
        // 1.37, which keeps the board's bottom near 0.78 above the block as rows are added.
        float renderedHeight = (26 + Math.max(0, lines.length - 1) * 10) * scale;
        pose.method_22904(0.5, 0.78 + renderedHeight, 0.5);
        pose.method_22907(class_310.method_1551().method_1561().method_24197());
        // The negative y scale makes the font's downward-growing lines run top to bottom in the
        // world.
        pose.method_22905(scale, -scale, scale);
        Matrix4f m = pose.method_23760().method_23761();
        class_327 font = class_310.method_1551().field_1772;
        String title = "RICHEST PLAYERS";
        font.method_27521(title, -font.method_1727(title) / 2F, 0, 0xFFFFE27A, true, m, buffers,
                class_327.class_6415.field_33995, 0, 0xF000F0);
        font.method_27521("TITLE", -145, 13, 0xFFB9A8B4, false, m, buffers, class_327.class_6415.field_33995, 0,
                0xF000F0);
        font.method_27521("NAME", -42, 13, 0xFFB9A8B4, false, m, buffers, class_327.class_6415.field_33995, 0,
                0xF000F0);
        String coins = "COINS";
        font.method_27521(coins, 145 - font.method_1727(coins), 13, 0xFFFFD35A, false, m, buffers,
                class_327.class_6415.field_33995, 0, 0xF000F0);
        for (int i = 1; i < lines.length; i++) {
            // Limit -1 keeps empty trailing columns, so a row with a blank colour still has four;
            // shorter rows are skipped.
            String[] columns = lines[i].split("\t", -1);
            if (columns.length < 4) continue;
            float y = 16 + i * 10;
            int color;
            try {
                // The column holds RGB as a decimal integer and OR-ing in full alpha makes it
                // opaque; unparseable or empty text falls back to grey.
                color = 0xFF000000 | Integer.parseInt(columns[3]);
            } catch (NumberFormatException ignored) {
                color = 0xFFB8B8B8;
            }
            font.method_27521(columns[0], -145, y, color, false, m, buffers, class_327.class_6415.field_33995, 0,
                    0xF000F0);
            font.method_27521(columns[1], -42, y, 0xFFFFFFFF, false, m, buffers, class_327.class_6415.field_33995, 0,
                    0xF000F0);
            String amount = columns[2];
            // Amounts are right-aligned to x = 145 by subtracting their drawn width, matching the
            // COINS header.
            font.method_27521(amount, 145 - font.method_1727(amount), y, 0xFFFFD35A, false, m, buffers,
                    class_327.class_6415.field_33995, 0, 0xF000F0);
        }
        pose.method_22909();
    }

    @Override
    public boolean method_3563(WealthLeaderboardBlockEntity board) {
        return true;
    }

    public int method_33893() {
        return 64;
    }
}
