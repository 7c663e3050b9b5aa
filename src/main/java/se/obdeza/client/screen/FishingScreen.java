/*
 * Draws a scaled fishing panel with three views on one screen: a paged fish book, the rod list and
 * the server top 10 leaders. The views are chosen by the section field, and all of them read the
 * latest FishingScreenStatePayload that the owner passes in through update. Buttons are built once
 * in method_25426 at already-scaled pixel positions. method_25394 draws the panel under a scale
 * transform and then draws the buttons outside it. Sell buttons send action payloads to the
 * server, while paging and tab buttons only change local fields and the button states that
 * updatePageButtons derives from them.
 */
package se.obdeza.client.screen;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_490;

import se.obdeza.fishing.ObdezaFishingRodItem;
import se.obdeza.fishing.FishCountLeaderboardEntry;
import se.obdeza.fishing.FishLeaderboardEntry;
import se.obdeza.fishing.FishSpecies;
import se.obdeza.fishing.FishValueLeaderboardEntry;
import se.obdeza.fishing.FishingContent;
import se.obdeza.fishing.FishingHabitats;
import se.obdeza.fishing.FishingScreenActionPayload;
import se.obdeza.fishing.FishingScreenStatePayload;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public final class FishingScreen extends class_437 {
    private static final int W = 496;
    private static final int H = 332;
    private static final int ROWS = 10;

    /**
     * Replaced wholesale by update; each draw reads it afresh, so new server data shows on the
     * next frame without rebuilding widgets.
     */
    private FishingScreenStatePayload state;
    private float scale;
    private int left;
    private int top;
    /**
     * Zero-based book page; it only means something while section is 0 and is reset when the
     * section changes.
     */
    private int page;
    /**
     * 0 = fish book, 1 = rods, 2 = server top 10; any other value falls through to the book in
     * method_25394.
     */
    private int section;
    /**
     * 0 = heaviest, 1 = most valuable, 2 = most caught.
     */
    private int topCategory;
    private class_4185 previousPage;
    private class_4185 nextPage;
    private final class_4185[] topButtons = new class_4185[3];

    public FishingScreen(FishingScreenStatePayload state) {
        super(class_2561.method_43470("Obdeza Fishing"));
        this.state = state;
    }

    /**
     * Keeps page, section and category, so a refresh does not move the player's view.
     */
    public void update(FishingScreenStatePayload next) {
        this.state = next;
    }

    protected void method_25426() {
        // Shrink the fixed-size panel so it fits small windows; left/top are in scaled coordinates
        scale = Math.min(1F, Math.min((field_22789 - 12F) / W, (field_22790 - 12F) / H));
        // Dividing the window size by scale gives the width in panel units before centring. With
        // the numbers above, round(400/0.782) = 511, and (511 - 496) / 2 = 7.
        left = (Math.round(field_22789 / scale) - W) / 2;
        top = (Math.round(field_22790 / scale) - H) / 2;
        addButton("Fish book", left + 12, top + 42, 100, 20, () -> selectSection(0));
        addButton("Fishing rods", left + 116, top + 42, 108, 20, () -> selectSection(1));
        addButton("Server top 10", left + 228, top + 42, 112, 20, () -> selectSection(2));
        addButton("Fishing shop", left + W - 140, top + 42, 128, 20,
                () -> field_22787.method_1507(new ShopScreen(this, true)));
        topButtons[0] = addButton("Heaviest fish", left + 14, top + 68, 142, 18, () -> selectTopCategory(0));
        topButtons[1] = addButton("Most valuable", left + 161, top + 68, 142, 18, () -> selectTopCategory(1));
        topButtons[2] = addButton("Most caught", left + 308, top + 68, 174, 18, () -> selectTopCategory(2));
        previousPage = addButton("<", left + W / 2 - 16, top + 297, 32, 20, () -> {
            page = Math.max(0, page - 1);
            updatePageButtons();
        });
        nextPage = addButton(">", left + W / 2 + 20, top + 297, 32, 20, () -> {
            // The last page index is (size - 1) / ROWS. For example, 25 species give 24 / 10 = 2,
            // so pages 0 to 2.
            page = Math.min((FishingContent.SPECIES.size() - 1) / ROWS, page + 1);
            updatePageButtons();
        });
        addButton("Sell held", left + 12, top + 297, 94, 20, () -> send(FishingScreenActionPayload.SELL_HELD));
        addButton("Sell all fish", left + 110, top + 297, 106, 20, () -> send(FishingScreenActionPayload.SELL_ALL));
        addButton("Inventory", left + W - 94, top + 297, 82, 20, this::method_25419);
        // Needed once at the end, because the null guard in updatePageButtons skipped any earlier
        // call.
        updatePageButtons();
    }

    /**
     * Takes panel-unit coordinates and multiplies them by scale, because the widgets are drawn
     * outside the scale transform in method_25394.
     */
    private class_4185 addButton(String label, int x, int y, int w, int h, Runnable action) {
        return method_37063(class_4185.method_46430(class_2561.method_43470(label), button -> action.run())
                .method_46434(Math.round(x * scale), Math.round(y * scale), Math.round(w * scale), Math.round(h * scale))
                .method_46431());
    }

    private void selectSection(int next) {
        section = next;
        page = 0;
        updatePageButtons();
    }

    private void selectTopCategory(int next) {
        topCategory = next;
        updatePageButtons();
    }

    private void updatePageButtons() {
        // The guard keeps the method from touching the arrows before method_25426 has created
        // them.
        if (previousPage == null || nextPage == null) return;
        previousPage.field_22764 = section == 0;
        nextPage.field_22764 = section == 0;
        previousPage.field_22763 = page > 0;
        nextPage.field_22763 = page < (FishingContent.SPECIES.size() - 1) / ROWS;
        // The button of the current category is disabled to mark it as selected, and all three
        // show only on the top-10 view.
        for (int i = 0; i < topButtons.length; i++) if (topButtons[i] != null) {
            topButtons[i].field_22764 = section == 2;
            topButtons[i].field_22763 = topCategory != i;
        }
    }

    private static void send(int action) {
        ClientPlayNetworking.send(new FishingScreenActionPayload(action));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Dims the whole window in unscaled coordinates before the transform is pushed.
        graphics.method_25294(0, 0, field_22789, field_22790, 0xC0100D14);
        graphics.method_51448().method_22903();
        // The push/scale pair is popped before super draws the widgets. Their bounds are already
        // multiplied by scale, and drawing them inside the transform would shrink them a second
        // time.
        graphics.method_51448().method_22905(scale, scale, 1.0F);
        int x = left;
        int y = top;
        graphics.method_25294(x, y, x + W, y + H, 0xFFF9ECF4);
        graphics.method_49601(x, y, W, H, 0xFFA44E80);
        graphics.method_25294(x, y, x + W, y + 36, 0xFF513047);
        graphics.method_51433(field_22793, "OBDEZA FISHING", x + 15, y + 13, 0xFFFFFFFF, false);
        String balance = "Level " + state.level() + " - " + CoinFormat.format(state.coins()) + " Coins";
        graphics.method_51433(field_22793, balance, x + W - 12 - field_22793.method_1727(balance), y + 13, 0xFFFFDE89, false);
        if (section == 1) renderRods(graphics, x, y);
        else if (section == 2) renderTopTen(graphics, x, y);
        else renderBook(graphics, x, y);
        graphics.method_51448().method_22909();
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    private void renderBook(class_332 graphics, int x, int y) {
        int found = 0;
        // Counts species with at least one catch. The catches list is read by species index, in
        // the same order as SPECIES.
        for (int count : state.catches()) if (count > 0) found++;
        graphics.method_51433(field_22793, "DISCOVERED  " + found + " / " + FishingContent.SPECIES.size(),
                x + 14, y + 72, 0xFF513047, false);
        for (int row = 0; row < ROWS; row++) {
            int index = page * ROWS + row;
            // Stops early on the last page when fewer than ROWS species remain.
            if (index >= FishingContent.SPECIES.size()) break;
            FishSpecies species = FishingContent.SPECIES.get(index);
            int ry = y + 88 + row * 20;
            graphics.method_25294(x + 12, ry, x + W - 12, ry + 19, row % 2 == 0 ? 0xFFF2E1EB : 0xFFFFF8FC);
            if (state.catches().get(index) > 0) {
                // FISH is looked up with the same index as SPECIES, so the icon matches the
                // species row.
                class_1799 icon = new class_1799(FishingContent.FISH.get(index));
                graphics.method_51427(icon, x + 17, ry + 1);
                graphics.method_51433(field_22793, species.name() + "  •  " + species.rarity().label(),
                        x + 39, ry + 5, 0xFF342431, false);
                // bestGrams is in grams. For example, 1234 is divided by 1000 and printed as "1.23
                // kg" with a dot, whatever the locale.
                graphics.method_51433(field_22793, state.catches().get(index)
                        + " caught  •  best " + String.format(Locale.ROOT, "%.2f",
                        state.bestGrams().get(index) / 1000.0) + " kg",
                        x + W - 176, ry + 5, 0xFF604053, false);
            } else {
                // Uncaught species hide their name and show only a lowercased habitat hint.
                graphics.method_51433(field_22793, "?", x + 22, ry + 5, 0xFF8A6680, false);
                graphics.method_51433(field_22793, "Unknown species  •  Hint: "
                        + FishingHabitats.hint(species.habitat()).toLowerCase(Locale.ROOT),
                        x + 39, ry + 5, 0xFF604053, false);
            }
        }
        // Rounds up for the total: 25 species give (25 + 9) / 10 = 3 pages.
        graphics.method_51433(field_22793, "Page " + (page + 1) + " / "
                + ((FishingContent.SPECIES.size() + ROWS - 1) / ROWS),
                x + W / 2 - 27, y + 281, 0xFF513047, false);
    }

    private void renderRods(class_332 graphics, int x, int y) {
        graphics.method_51433(field_22793, "RODS  •  choose one for your Fishing level", x + 14, y + 72, 0xFF513047, false);
        // Rods are not paged; every entry in RODS gets a 20-pixel row.
        for (int row = 0; row < FishingContent.RODS.size(); row++) {
            ObdezaFishingRodItem rod = FishingContent.RODS.get(row);
            ObdezaFishingRodItem.Tier tier = rod.tier();
            int ry = y + 88 + row * 20;
            graphics.method_25294(x + 12, ry, x + W - 12, ry + 19, row % 2 == 0 ? 0xFFF2E1EB : 0xFFFFF8FC);
            graphics.method_51427(new class_1799(rod), x + 17, ry + 1);
            graphics.method_51433(field_22793, tier.name(), x + 39, ry + 5, 0xFF342431, false);
            // The tick or "locked" label and its colour both come from comparing the player's
            // level with the tier's required level.
            graphics.method_51433(field_22793, "Level " + tier.requiredLevel()
                    + (state.level() >= tier.requiredLevel() ? "  ✓" : "  locked"),
                    x + 205, ry + 5, state.level() >= tier.requiredLevel() ? 0xFF286443 : 0xFF865C74, false);
            graphics.method_51433(field_22793, "Lure " + tier.lure() + "  •  Luck " + tier.luck(),
                    x + W - 151, ry + 5, 0xFF604053, false);
        }
    }

    private void renderTopTen(class_332 graphics, int x, int y) {
        String title = topCategory == 0 ? "HEAVIEST FISH"
                : topCategory == 1 ? "MOST VALUABLE FISH" : "MOST FISH CAUGHT";
        graphics.method_51433(field_22793, "SERVER TOP 10  •  " + title, x + 14, y + 92, 0xFF513047, false);
        // The row count comes from whichever list matches the chosen category, so all three lists
        // may differ in length.
        int size = topCategory == 0 ? state.leaderboard().size()
                : topCategory == 1 ? state.valueLeaderboard().size() : state.countLeaderboard().size();
        if (size == 0) {
            String empty = "No fish have been recorded yet";
            graphics.method_51433(field_22793, empty, x + (W - field_22793.method_1727(empty)) / 2, y + 175, 0xFF604053, false);
            return;
        }
        for (int row = 0; row < size; row++) {
            int ry = y + 107 + row * 18;
            graphics.method_25294(x + 12, ry, x + W - 12, ry + 18, row % 2 == 0 ? 0xFFF2E1EB : 0xFFFFF8FC);
            graphics.method_51433(field_22793, String.format(Locale.ROOT, "%02d", row + 1),
                    x + 18, ry + 5, row < 3 ? 0xFF9A356D : 0xFF604053, false);
            if (topCategory == 2) {
                FishCountLeaderboardEntry entry = state.countLeaderboard().get(row);
                graphics.method_51433(field_22793, fit(entry.playerName(), 225), x + 42, ry + 5, 0xFF342431, false);
                // Uses grouping separators under Locale.ROOT, so 12345 becomes "12,345 fish".
                graphics.method_51433(field_22793, String.format(Locale.ROOT, "%,d fish", entry.count()),
                        x + W - 140, ry + 5, 0xFF7A335B, false);
                continue;
            }
            int speciesId = topCategory == 0 ? state.leaderboard().get(row).species()
                    : state.valueLeaderboard().get(row).species();
            // Species ids here are 1-based, which is why lookups below use speciesId - 1. An
            // out-of-range id leaves the row with only its stripe and rank.
            if (speciesId < 1 || speciesId > FishingContent.SPECIES.size()) continue;
            String player = topCategory == 0 ? state.leaderboard().get(row).playerName()
                    : state.valueLeaderboard().get(row).playerName();
            int grams = topCategory == 0 ? state.leaderboard().get(row).grams()
                    : state.valueLeaderboard().get(row).grams();
            FishSpecies species = FishingContent.SPECIES.get(speciesId - 1);
            graphics.method_51427(new class_1799(FishingContent.FISH.get(speciesId - 1)), x + 38, ry + 1);
            graphics.method_51433(field_22793, fit(species.name(), 170), x + 60, ry + 5, 0xFF342431, false);
            String metric = topCategory == 0 ? String.format(Locale.ROOT, "%.2f kg", grams / 1000.0)
                    : CoinFormat.format(state.valueLeaderboard().get(row).value()) + " Coins";
            graphics.method_51433(field_22793, metric, x + 258, ry + 5, 0xFF7A335B, false);
            graphics.method_51433(field_22793, fit(player, 110), x + W - 126, ry + 5, 0xFF604053, false);
        }
    }

    /**
     * Returns the text unchanged if it fits. Otherwise it trims to the width minus the ellipsis,
     * then appends the ellipsis, so the result stays within width.
     */
    private String fit(String value, int width) {
        if (field_22793.method_1727(value) <= width) return value;
        return field_22793.method_27523(value, width - field_22793.method_1727("…")) + "…";
    }

    @Override
    public void method_25419() {
        // Closing, including through the Inventory button, opens the player's inventory screen
        // when a player is present. The default close runs only without one.
        if (field_22787 != null && field_22787.field_1724 != null)
            field_22787.method_1507(new class_490(field_22787.field_1724));
        else super.method_25419();
    }

    @Override
    public boolean method_25421() {
        // Returns false so the game keeps running while the screen is open.
        return false;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float tick) {
    }
}
