/*
 * Lists the client's cached shop entries as a paged grid of cards, in either a general or a
 * fishing variant, and hands a clicked card to the quantity modal. entries() filters the cache
 * afresh on every call, so page counts, drawing and click handling all see the latest synced data.
 * Only the navigation controls are widgets. The cards are painted in render and hit-tested again
 * in the mouse handler with the same geometry, so the two must change together.
 */
package se.obdeza.client.screen;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import se.obdeza.client.ClientShopCache;
import se.obdeza.client.ScreenText;
import se.obdeza.fishing.FishingFloats;
import se.obdeza.pet.PetStyle;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public final class ShopScreen extends class_437 {

    /**
     * Eight cards per page, in two columns and four rows.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * The screen reopened by Done or Escape; in fishing mode it is also the target of the Fishing
     * button.
     */
    private final class_437 back;
    /**
     * Chooses which part of the cache is shown, and the title and hint text.
     */
    private final boolean fishing;
    private int page;

    public ShopScreen(class_437 back) {
        this(back, false);
    }

    public ShopScreen(class_437 back, boolean fishing) {
        super(class_2561.method_43470(fishing ? "Fishing Shop" : "Obdeza Shop"));
        this.back = back;
        this.fishing = fishing;
    }

    /**
     * The panel is up to 650 px wide and 356 high; e.g. a width of 500 gives panel 480 and left
     * 10. top is at least 10.
     */
    private int panel() { return Math.min(650, field_22789 - 20); }

    private int left() { return (field_22789 - panel()) / 2; }

    private int top() { return Math.max(10, (field_22790 - 356) / 2); }

    private int pages() {
        List<ClientShopCache.Entry> entries = entries();
        // Ceiling division with a floor of 1, so an empty shop still shows "Page 1 / 1"; 9 entries
        // give (9 + 7) / 8 = 2 pages.
        return Math.max(1, (entries.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private List<ClientShopCache.Entry> entries() {
        // Pet style items are always dropped. Every other item is kept only when its fishing flag
        // matches this screen's mode, so each non-pet item appears in exactly one of the two
        // variants.
        return ClientShopCache.entries().stream()
                .filter(entry -> !PetStyle.shopItem(entry.id()))
                .filter(entry -> FishingFloats.shopItem(entry.id()) == fishing)
                .toList();
    }

    private class_1799 stack(ClientShopCache.Entry entry) {
        class_2960 id = class_2960.method_12829(entry.id());
        // Unparsable ids give an air stack. The stack count is at least 1, so a zero or negative
        // listing count still draws.
        return new class_1799(id == null ? class_1802.field_8162
                : class_7923.field_41178.method_10223(id), Math.max(1, entry.count()));
    }

    /**
     * Returns the text unchanged if it fits. Otherwise it trims the text to maxWidth less the
     * width of "..." and appends the dots; max(0, …) keeps a very narrow width from going
     * negative.
     */
    private String fit(String value, int maxWidth) {
        if (field_22793.method_1727(value) <= maxWidth) return value;
        return field_22793.method_27523(value, Math.max(0, maxWidth - field_22793.method_1727("..."))) + "...";
    }

    @Override
    protected void method_25426() {
        rebuild();
    }

    private void rebuild() {
        method_37067();
        // Clamps page to the last existing page in case the filtered list shrank; with 2 pages, a
        // page of 3 becomes 1.
        page = Math.min(page, pages() - 1);
        int left = left(), top = top(), panel = panel();
        // In fishing mode this button returns to back. Otherwise it reuses back if that is already
        // the market hub, or opens a new hub with a null parent.
        method_37063(class_4185.method_46430(class_2561.method_43470(fishing ? "Fishing" : "Markets"), button ->
                class_310.method_1551().method_1507(fishing ? back
                        : back instanceof MarketHubScreen ? back : new MarketHubScreen(null)))
                .method_46434(left + 16, top + 318, 76, 20)
                .method_46431());
        if (page > 0) {
            method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> {
                        page--;
                        rebuild();
                    })
                    .method_46434(left + 100, top + 318, 28, 20)
                    .method_46431());
        }
        // The arrows only appear when a page exists in that direction, so page stays within 0 to
        // pages() - 1 while the list is unchanged.
        if (page + 1 < pages()) {
            method_37063(class_4185.method_46430(class_2561.method_43470(">"), button -> {
                        page++;
                        rebuild();
                    })
                    .method_46434(left + 132, top + 318, 28, 20)
                    .method_46431());
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434(left + panel - 90, top + 318, 72, 20)
                .method_46431());
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The overlay is drawn in the render method instead.
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25296(0, 0, field_22789, field_22790, 0xD0221720, 0xE00D0A0F);
        int left = left(), top = top(), panel = panel();
        graphics.method_25296(left, top, left + panel, top + 356, 0xFFF9EFF5, 0xFFE7D1DF);
        graphics.method_49601(left, top, panel, 356, 0xFFB94782);
        graphics.method_25294(left + 1, top + 1, left + panel - 1, top + 52, 0xFF63304F);
        ScreenText.centered(graphics, field_22793, fishing ? "FISHING SHOP" : "OBDEZA SHOP", left + panel / 2, top + 13, 0xFFFFE4F2);
        // The coin balance comes from the player's attached progress, falling back to an empty
        // record when there is no client or player.
        PlayerProgress progress = field_22787 != null && field_22787.field_1724 != null
                ? field_22787.field_1724.getAttachedOrElse(Progression.PLAYER_PROGRESS, PlayerProgress.empty())
                : PlayerProgress.empty();
        graphics.method_51433(field_22793, "Balance: " + CoinFormat.format(progress.coins()) + " Coins",
                left + 16, top + 31, 0xFFFFD978, false);
        graphics.method_51433(field_22793, fishing
                        ? "Floats and bait - Shift + right-click your rod to equip"
                        : "Server items", left + 16, top + 62, 0xFF49343F, false);

        List<ClientShopCache.Entry> entries = entries();
        class_1799 hovered = null;
        // Two columns with 10 px margins and a 14 px gutter; at panel 650 each card is 308 wide
        // and the right column starts at left + 332.
        int cardWidth = (panel - 34) / 2;
        for (int index = 0; index < PAGE_SIZE && page * PAGE_SIZE + index < entries.size(); index++) {
            ClientShopCache.Entry entry = entries.get(page * PAGE_SIZE + index);
            class_1799 item = stack(entry);
            int x = left + 10 + (index % 2) * (cardWidth + 14);
            // Rows are 56 px apart with 50 px cards, so the fourth row ends at top + 297, clear of
            // the buttons at top + 318.
            int y = top + 79 + (index / 2) * 56;
            boolean cardHover = mouseX >= x && mouseX < x + cardWidth && mouseY >= y && mouseY < y + 50;
            graphics.method_25294(x, y, x + cardWidth, y + 50, cardHover ? 0xFFFFE1F1 : 0xFFFFFAFC);
            graphics.method_49601(x, y, cardWidth, 50, cardHover ? 0xFFB94782 : 0xFFD8AFC6);
            graphics.method_25294(x + 5, y + 5, x + 43, y + 45, 0xFFF1DEE9);
            graphics.method_49601(x + 5, y + 5, 38, 40, 0xFFD8AFC6);
            graphics.method_51427(item, x + 16, y + 16);
            // Text is limited to cardWidth - 105: 49 px for the icon box on the left and about 50
            // px for the BUY badge on the right.
            graphics.method_51433(field_22793, fit((entry.count() > 1 ? entry.count() + "x " : "")
                            + item.method_7964().getString(), cardWidth - 105),
                    x + 49, y + 9, 0xFF2E2029, false);
            graphics.method_51433(field_22793, fit(CoinFormat.format(entry.price()) + " Coins", cardWidth - 105),
                    x + 49, y + 28, 0xFF704507, false);
            graphics.method_25294(x + cardWidth - 50, y + 15, x + cardWidth - 7, y + 37, cardHover ? 0xFFAD397C : 0xFF8C2E64);
            ScreenText.centered(graphics, field_22793, "BUY", x + cardWidth - 28, y + 21, 0xFFFFFFFF);
            // Remembers the hovered card's stack, so its tooltip can be drawn after the widgets.
            if (cardHover) hovered = item;
        }
        // Any empty filtered list shows the syncing message, including one where the cache holds
        // entries only for the other variant.
        if (entries.isEmpty()) {
            ScreenText.centered(graphics, field_22793, "Shop inventory is syncing...", left + panel / 2, top + 160, 0xFF49343F);
        }
        ScreenText.centered(graphics, field_22793, "Page " + (page + 1) + " / " + pages(),
                left + panel / 2, top + 324, 0xFF49343F);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        // The tooltip is drawn last, so it overlaps the cards and buttons.
        if (hovered != null) graphics.method_51446(field_22793, hovered, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only left clicks open a card. The loop repeats render's card geometry and then checks
        // that the slot under the cursor is filled on this page.
        if (button == 0) {
            int left = left(), top = top(), cardWidth = (panel() - 34) / 2;
            for (int index = 0; index < PAGE_SIZE; index++) {
                int x = left + 10 + (index % 2) * (cardWidth + 14);
                int y = top + 79 + (index / 2) * 56;
                if (mouseX >= x && mouseX < x + cardWidth && mouseY >= y && mouseY < y + 50) {
                    int absolute = page * PAGE_SIZE + index;
                    if (absolute < entries().size()) {
                        if (field_22787 != null && field_22787.field_1724 != null) {
                            // This screen is passed as back, so the modal returns here after a
                            // purchase or a cancel.
                            field_22787.method_1507(new ShopQuantityScreen(this, entries().get(absolute)));
                            return true;
                        }
                    }
                }
            }
        }
        // Clicks outside the cards reach the navigation buttons.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Done and Escape return to back instead of closing all screens.
        class_310.method_1551().method_1507(back);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
