/*
 * Shows a client-side list of player market listings taken from an open payload, sorted and paged
 * six rows at a time, and sends buy, cancel and refresh actions to the server. The constructor
 * copies the payload's parallel lists into source rows, applySort derives the visible rows from
 * them, and rebuild recreates the buttons for the current page or for the purchase confirmation
 * view. The confirm field switches both rebuild and the render method into the confirmation
 * layout. The render method repeats rebuild's x, y and width arithmetic so that drawn rows line up
 * with their buttons.
 */
package se.obdeza.client.screen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.progression.PlayerShopActionPayload;
import se.obdeza.progression.PlayerShopOpenPayload;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public final class PlayerShopScreen extends class_437 {
    private final long coins;
    /**
     * The total is the unit price times the stack count; a unit price of 40 on a stack of 16 gives
     * 640.
     */
    @Environment(EnvType.CLIENT) private record Row(String id, String seller, long unit, long created, boolean mine, class_1799 stack) {
        long total() { return unit * stack.method_7947(); }
    }
    @Environment(EnvType.CLIENT) private enum Sort { LATEST, PRICE_LOW, PRICE_HIGH, NAME }
    private final List<Row> source = new ArrayList<>();
    private List<Row> rows = List.of();
    private int page;
    private Sort sort = Sort.LATEST;
    /**
     * The listing picked with Buy; while it is non-null, the confirmation view replaces the list.
     */
    private Row confirm;
    public PlayerShopScreen(PlayerShopOpenPayload payload) {
        super(class_2561.method_43470("Player Shop")); coins = payload.coins();
        // All payload lists are read at the same index, so each must hold at least as many entries
        // as ids.
        for (int i = 0; i < payload.ids().size(); i++) source.add(new Row(payload.ids().get(i), payload.sellers().get(i), payload.unitPrices().get(i), payload.created().get(i), payload.mine().get(i), payload.stacks().get(i)));
        applySort();
    }
    private void applySort() {
        Comparator<Row> c = switch (sort) {
            case LATEST -> Comparator.comparingLong(Row::created).reversed();
            case PRICE_LOW -> Comparator.comparingLong(Row::unit);
            case PRICE_HIGH -> Comparator.comparingLong(Row::unit).reversed();
            case NAME -> Comparator.comparing(r -> r.stack().method_7964().getString(), String.CASE_INSENSITIVE_ORDER);
        };
        // The page is clamped to the last page index, (size - 1) / 6: 13 rows allow pages 0 to 2,
        // and no rows give (-1) / 6 = 0 in integer division, so page 0.
        rows = source.stream().sorted(c).toList(); page = Math.min(page, Math.max(0, (rows.size() - 1) / 6));
    }
    protected void method_25426() { rebuild(); }
    private void rebuild() {
        // The panel is at most 650 wide and keeps a 10 px margin on each side; its 356-high box is
        // centred vertically but never starts above y = 10.
        method_37067(); int w = Math.min(650, field_22789 - 20), x = (field_22789 - w) / 2, y = Math.max(10, (field_22790 - 356) / 2);
        // shop action codes: 0 = refresh, 1 = buy, 2 = cancel listing
        if (confirm != null) {
            // Only Confirm sends BUY, with the listing's id, so picking Buy on a row never buys on
            // its own.
            method_37063(class_4185.method_46430(class_2561.method_43470("Confirm purchase"), b -> ClientPlayNetworking.send(new PlayerShopActionPayload(PlayerShopActionPayload.BUY, confirm.id()))).method_46434(x + w - 166, y + 316, 150, 22).method_46431());
            // Back clears confirm and rebuilds the list. The return keeps the list buttons out of
            // the confirmation view.
            method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> { confirm = null; rebuild(); }).method_46434(x + 16, y + 316, 70, 22).method_46431()); return;
        }
        int first = page * 6;
        for (int i = 0; i < 6 && first + i < rows.size(); i++) {
            // Rows start 83 px below the panel top with a 39 px pitch, the same values the render
            // loop uses.
            Row r = rows.get(first + i); int ry = y + 83 + i * 39;
            // The player's own listings get Cancel, which sends CANCEL at once. Other listings
            // open the confirmation view instead.
            if (r.mine()) method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> ClientPlayNetworking.send(new PlayerShopActionPayload(PlayerShopActionPayload.CANCEL, r.id()))).method_46434(x + w - 84, ry + 7, 66, 20).method_46431());
            else method_37063(class_4185.method_46430(class_2561.method_43470("Buy"), b -> { confirm = r; rebuild(); }).method_46434(x + w - 84, ry + 7, 66, 20).method_46431());
        }
        // Cycles through Sort in declaration order, wrapping from NAME back to LATEST. applySort
        // re-clamps the page before the buttons are rebuilt.
        method_37063(class_4185.method_46430(class_2561.method_43470(sortLabel()), b -> { sort = Sort.values()[(sort.ordinal() + 1) % Sort.values().length]; applySort(); rebuild(); }).method_46434(x + 16, y + 55, 148, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Markets"), b -> MarketHubScreen.open()).method_46434(x + 16, y + 318, 76, 20).method_46431());
        if (page > 0) method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> { page--; rebuild(); }).method_46434(x + 174, y + 318, 32, 20).method_46431());
        // The next-page button appears only if rows remain past this page; on page 1 with 13 rows,
        // 12 < 13, so it shows.
        if ((page + 1) * 6 < rows.size()) method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> { page++; rebuild(); }).method_46434(x + 210, y + 318, 32, 20).method_46431());
        // REFRESH carries no listing, so it sends an empty id.
        method_37063(class_4185.method_46430(class_2561.method_43470("Refresh"), b -> ClientPlayNetworking.send(new PlayerShopActionPayload(PlayerShopActionPayload.REFRESH, ""))).method_46434(x + w - 174, y + 318, 76, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419()).method_46434(x + w - 90, y + 318, 72, 20).method_46431());
    }
    private String sortLabel() { return "Sort: " + switch (sort) { case LATEST -> "Latest"; case PRICE_LOW -> "Price ↑"; case PRICE_HIGH -> "Price ↓"; case NAME -> "Name"; }; }
    /**
     * Left empty because the render method paints its own full-screen gradient.
     */
    @Override public void method_25420(class_332 g, int mx, int my, float pt) {}
    @Override public void method_25394(class_332 g, int mx, int my, float pt) {
        g.method_25296(0, 0, field_22789, field_22790, 0xD0221720, 0xE00D0A0F);
        int w = Math.min(650, field_22789 - 20), x = (field_22789 - w) / 2, y = Math.max(10, (field_22790 - 356) / 2);
        g.method_25296(x, y, x + w, y + 356, 0xFFF9EFF5, 0xFFE7D1DF); g.method_49601(x, y, w, 356, 0xFFB94782);
        g.method_25294(x + 1, y + 1, x + w - 1, y + 52, 0xFF63304F); ScreenText.centered(g, field_22793, "PLAYER SHOP", x + w / 2, y + 13, 0xFFFFE4F2);
        g.method_51433(field_22793, "Balance: " + CoinFormat.format(coins) + " Coins", x + 16, y + 30, 0xFFFFD978, false);
        // The confirmation panel draws the chosen stack, its unit and total prices and the seller,
        // then draws the widgets and returns before the list.
        if (confirm != null) { g.method_25294(x + 72, y + 58, x + w - 72, y + 218, 0xFFFFF9FC); g.method_49601(x + 72, y + 58, w - 144, 160, 0xFFD98AB4); ScreenText.centered(g, field_22793, "CONFIRM PURCHASE", x + w / 2, y + 68, 0xFF8A285D); g.method_51427(confirm.stack(), x + w / 2 - 8, y + 94); ScreenText.centered(g, field_22793, confirm.stack().method_7947() + "x " + confirm.stack().method_7964().getString(), x + w / 2, y + 121, 0xFF30212B); ScreenText.centered(g, field_22793, CoinFormat.format(confirm.unit()) + " Coins each  •  " + CoinFormat.format(confirm.total()) + " Coins total", x + w / 2, y + 142, 0xFF9A6512); ScreenText.centered(g, field_22793, "Seller: " + confirm.seller(), x + w / 2, y + 162, 0xFF69505F); super.method_25394(g, mx, my, pt); return; }
        int first = page * 6; if (rows.isEmpty()) ScreenText.centered(g, field_22793, "No items are listed yet", x + w / 2, y + 150, 0xFF5C4553);
        // The price text is right-aligned to end 94 px from the panel's right edge, clear of the
        // row button. A tooltip appears while the mouse is over the 16 px item icon at x + 18, ry
        // + 9.
        for (int i = 0; i < 6 && first + i < rows.size(); i++) { Row r = rows.get(first + i); int ry = y + 83 + i * 39; g.method_25294(x + 10, ry, x + w - 10, ry + 34, r.mine() ? 0xFFFFE1F1 : 0xFFFFFAFC); g.method_49601(x + 10, ry, w - 20, 34, r.mine() ? 0xFFD15B9A : 0xFFD88956); g.method_25294(x + 13, ry + 3, x + 38, ry + 31, 0xFFF1DEE9); g.method_51427(r.stack(), x + 18, ry + 9); g.method_51433(field_22793, r.stack().method_7947() + "x " + r.stack().method_7964().getString(), x + 42, ry + 5, 0xFF2E2029, false); g.method_51433(field_22793, "Seller: " + r.seller(), x + 42, ry + 18, 0xFF725967, false); String price = r.unit() + " each  •  " + r.total() + " total"; g.method_51433(field_22793, price, x + w - 94 - field_22793.method_1727(price), ry + 12, 0xFF93600B, false); if (mx >= x + 18 && mx < x + 34 && my >= ry + 9 && my < ry + 25) g.method_51446(field_22793, r.stack(), mx, my); }
        // The page count rounds up, (size + 5) / 6, with at least 1: 13 rows give 3, and none give
        // 1.
        ScreenText.centered(g, field_22793, "Page " + (page + 1) + " / " + Math.max(1, (rows.size() + 5) / 6), x + w / 2, y + 324, 0xFF614B58); super.method_25394(g, mx, my, pt);
    }
    @Override public boolean method_25421() { return false; }
}
