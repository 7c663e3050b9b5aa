/*
 * Shows the end-of-contest results, all read from the results payload. A ranked list gives each
 * player with a coin total, and a second ranked list gives each caught fish with its player,
 * weight and value. Nothing is sent back; the Done button only closes the screen.
 */
package se.obdeza.client.screen;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.fishing.FishingContestResultsPayload;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public final class FishingContestResultsScreen extends class_437 {
    private final FishingContestResultsPayload results;

    public FishingContestResultsScreen(FishingContestResultsPayload results) {
        super(class_2561.method_43470("Contest results"));
        this.results = results;
    }

    @Override
    protected void method_25426() {
        // Done goes through the normal close path, the same as Escape.
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434(field_22789 / 2 - 60, field_22790 / 2 + 105, 120, 20).method_46431());
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(0, 0, field_22789, field_22790, 0x99000000);
        int x = field_22789 / 2;
        int y = field_22790 / 2;
        graphics.method_25294(x - 205, y - 135, x + 205, y + 135, 0xF31A1720);
        graphics.method_49601(x - 205, y - 135, 410, 270, 0xFF69C9E9);
        // kind 0 marks a weight contest; any other value is shown as the value contest.
        center(graphics, "CONTEST TOP 10 • " + (results.kind() == 0
                ? "HEAVIEST" : "MOST VALUABLE"), x, y - 123, 0xFFFFD776);
        int place = 0;
        for (var entry : results.podium()) {
            place++;
            // Player lines are 13 px apart from y - 106, and first place is drawn in gold.
            center(graphics, place + ". " + entry.player() + " - "
                            + CoinFormat.format(entry.coins()) + " Coins", x, y - 106 + (place - 1) * 13,
                    place == 1 ? 0xFFFFD776 : 0xFFFFFFFF);
        }
        int row = 0;
        for (var fishRow : results.rows()) {
            row++;
            // Grams are shown as kilograms to two decimals, and Locale.ROOT keeps the separator a
            // dot; e.g. 1250 g gives 1.25 kg.
            String line = row + ". " + fishRow.player() + " • " + fishRow.fish() + " • "
                    + String.format(Locale.ROOT, "%.2f kg", fishRow.grams() / 1000.0)
                    + " • " + CoinFormat.format(fishRow.coins()) + " Coins";
            // Fish lines are left-aligned at x - 194 and trimmed to 388 px so they stay inside the
            // 410 px panel.
            graphics.method_51433(field_22793, field_22793.method_27523(line, 388), x - 194,
                    y - 59 + (row - 1) * 12, row == 1 ? 0xFFFFD776 : 0xFFF8EDDD, false);
        }
        // row stays 0 only when the payload has no fish rows.
        if (row == 0) {
            center(graphics, "No fish caught. Entry fees refunded.", x, y - 50, 0xFFFFFFFF);
        }
        center(graphics, "Your contest fish were sold automatically", x, y + 87, 0xFF9AE0F0);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    private void center(class_332 graphics, String text, int x, int y, int color) {
        graphics.method_51433(field_22793, text, x - field_22793.method_1727(text) / 2, y, color, false);
    }
}
