/*
 * A modal that asks how many times to buy one shop entry and clamps the answer to 1–999. It then
 * issues the purchase as an "obdeza buy <id> <count>" chat command and returns to the calling
 * screen. The number lives only in the text field. amount() parses and clamps it for the step
 * buttons, the total line and buy(). render draws the calling screen underneath first, then layers
 * this panel on top.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import se.obdeza.client.ClientShopCache;
import se.obdeza.client.ScreenText;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public final class ShopQuantityScreen extends class_437 {

    private final class_437 back;
    /**
     * The cached listing being bought; its id, its units per purchase and its price per purchase
     * feed the icon, the text lines and the command.
     */
    private final ClientShopCache.Entry entry;

    private class_342 quantity;

    public ShopQuantityScreen(class_437 back, ClientShopCache.Entry entry) {
        super(class_2561.method_43470("Choose quantity"));
        this.back = back;
        this.entry = entry;
    }

    /**
     * The panel is a fixed 280×176 box centred on the window. left and top are recomputed on each
     * call, so init and render agree after a resize.
     */
    private int left() { return field_22789 / 2 - 140; }

    private int top() { return field_22790 / 2 - 88; }

    private int amount() {
        try {
            // Any number is clamped to 1–999, so "0" or "000" become 1. The catch covers the empty
            // field, because the field's filter accepts only digits or nothing; empty text yields
            // 1.
            return Math.max(1, Math.min(999, Integer.parseInt(quantity.method_1882())));
        } catch (Exception ignored) {
            return 1;
        }
    }

    private class_1799 item() {
        // An id that doesn't parse falls back to an air stack rather than failing.
        class_2960 id = class_2960.method_12829(entry.id());
        return new class_1799(id == null ? class_1802.field_8162
                : class_7923.field_41178.method_10223(id));
    }

    @Override
    protected void method_25426() {
        int left = left(), top = top();
        quantity = new class_342(field_22793, left + 101, top + 91, 78, 20,
                class_2561.method_43470("Quantity"));
        // Three characters plus the digit-only filter mean the field holds 0–999 or is empty, and
        // amount() maps every such value onto 1–999.
        quantity.method_1880(3);
        quantity.method_1890(text -> text.isEmpty() || text.chars().allMatch(Character::isDigit));
        quantity.method_1852("1");
        method_37063(quantity);

        // Minus and plus read the clamped amount and write the new value back, so the field never
        // goes below 1 or above 999; minus on an empty field gives 1.
        method_37063(class_4185.method_46430(class_2561.method_43470("\u2212"), button ->
                        quantity.method_1852(Integer.toString(Math.max(1, amount() - 1))))
                .method_46434(left + 73, top + 91, 24, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("+"), button ->
                        quantity.method_1852(Integer.toString(Math.min(999, amount() + 1))))
                .method_46434(left + 183, top + 91, 24, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
                .method_46434(left + 16, top + 143, 102, 22).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Buy"), button -> buy())
                .method_46434(left + 162, top + 143, 102, 22).method_46431());
        // Focuses the quantity field so the player can type at once.
        method_48265(quantity);
        quantity.method_25365(true);
    }

    private void buy() {
        // Without a client or player, nothing is sent and the modal stays open.
        if (field_22787 == null || field_22787.field_1724 == null) return;
        int count = amount();
        // Writes the clamped count back before sending, so the field and the command agree; typing
        // 0 buys once.
        quantity.method_1852(Integer.toString(count));
        field_22787.field_1724.field_3944.method_45730("obdeza buy " + entry.id() + " " + count);
        // Returns straight to the calling screen after sending.
        field_22787.method_1507(back);
    }

    @Override
    public boolean method_25404(int key, int scanCode, int modifiers) {
        // Enter or keypad Enter confirms the purchase.
        if (key == 257 || key == 335) {
            buy();
            return true;
        }
        return super.method_25404(key, scanCode, modifiers);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Keep the shop visible and slightly dimmed behind this small modal.
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The calling screen is drawn first with the mouse far offscreen, so none of its cards
        // show hover highlights or tooltips behind the modal.
        back.method_25394(graphics, -10000, -10000, partialTick);
        graphics.method_51448().method_22903();
        // Everything after this point is shifted 500 units forward in depth, so the dimming, panel
        // and icon render over items drawn by the calling screen. The matching pop comes after
        // super.
        graphics.method_51448().method_46416(0.0f, 0.0f, 500.0f);
        graphics.method_25294(0, 0, field_22789, field_22790, 0x990D0A0F);
        int left = left(), top = top();
        graphics.method_25296(left, top, left + 280, top + 176, 0xFFF9EFF5, 0xFFE7D1DF);
        graphics.method_49601(left, top, 280, 176, 0xFFB94782);
        graphics.method_25294(left + 1, top + 1, left + 279, top + 31, 0xFF63304F);
        ScreenText.centered(graphics, field_22793, "HOW MANY DO YOU WANT?", field_22789 / 2, top + 11, 0xFFFFE4F2);

        class_1799 item = item();
        graphics.method_51427(item, left + 22, top + 45);
        graphics.method_51439(field_22793, item.method_7964(), left + 46, top + 45, 0xFF2E2029, false);
        graphics.method_51433(field_22793, "Each purchase: " + entry.count() + " item" + (entry.count() == 1 ? "" : "s"),
                left + 46, top + 57, 0xFF5C4553, false);

        int count = amount();
        // Long arithmetic keeps large totals from overflowing int; a price of 5,000,000 times 999
        // is about 5.0 billion, above int's limit.
        long total = (long) entry.price() * count;
        ScreenText.centered(graphics, field_22793, "Quantity", field_22789 / 2, top + 78, 0xFF49343F);
        ScreenText.centered(graphics, field_22793, "Total: " + CoinFormat.format(total)
                + " Coins  •  " + ((long) entry.count() * count) + " items", field_22789 / 2, top + 119, 0xFF704507);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_51448().method_22909();
    }

    @Override
    public void method_25419() {
        // Closing by Escape or Cancel returns to the calling screen instead of leaving all
        // screens.
        class_310.method_1551().method_1507(back);
    }

    @Override
    public boolean method_25421() {
        // The game keeps running while the modal is open.
        return false;
    }
}
