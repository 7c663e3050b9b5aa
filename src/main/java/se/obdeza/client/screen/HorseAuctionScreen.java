/*
 * Shows a paged list of horse auction listings sent by the server and a detail view for one
 * listing, and sends buy, cancel, return and refresh requests back as HorseAuctionActionPayload
 * values. The constructor parses every encoded row once. rebuild recreates all buttons from the
 * current page, selected row and confirming flag, so it must run after any of them changes. render
 * reads the same state to draw panels that line up with those buttons, and shared layout helpers
 * derive the centred 356-pixel-tall panel from the window size.
 */
package se.obdeza.client.screen;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import se.obdeza.client.ScreenText;
import se.obdeza.horse.HorseAuctionActionPayload;
import se.obdeza.horse.HorseAuctionOpenPayload;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public final class HorseAuctionScreen extends class_437 {
    /**
     * One listing decoded from a pipe-separated string; mine marks the player's own listings,
     * which decides their buttons and fill colour.
     */
    @Environment(EnvType.CLIENT)
    private record Row(String id, String status, String name, String summary, long price,
                       String seller, boolean mine, String buyer, String detail) {
        /**
         * Needs at least eight fields, the fifth a valid long; limit -1 keeps trailing empty
         * fields, so "a|ACTIVE|Bess|Bay|500|Ann|true|" gives an empty buyer rather than a short
         * array. The optional ninth field is URL-safe Base64 of UTF-8 text, and the fallback text
         * stays when that field is missing, blank or throws while decoding.
         */
        static Row parse(String value) {
            String[] f = value.split("\\|", -1);
            String detail = "No extended information was saved for this older listing.";
            if (f.length > 8 && !f[8].isBlank()) {
                try { detail = new String(Base64.getUrlDecoder().decode(f[8]), StandardCharsets.UTF_8); }
                catch (Exception ignored) {}
            }
            return new Row(f[0], f[1], f[2], f[3], Long.parseLong(f[4]), f[5],
                    Boolean.parseBoolean(f[6]), f[7], detail);
        }
    }
    /**
     * Kept for the coin balance in the header; rows holds the parsed form of its row strings.
     */
    private final HorseAuctionOpenPayload payload;
    private final List<Row> rows;
    /**
     * Zero-based page index, with five rows per page.
     */
    private int page;
    /**
     * When non-null, the screen shows the detail view for this row instead of the list.
     */
    private Row selected;
    /**
     * True between the first and second click on the buy button, so a purchase takes two clicks.
     */
    private boolean confirming;

    public HorseAuctionScreen(HorseAuctionOpenPayload payload) {
        super(class_2561.method_43470("Horse Auction House"));
        this.payload = payload;
        this.rows = payload.rows().stream().map(Row::parse).toList();
    }

    /**
     * Panel width is at most 650 pixels and leaves at least a 10-pixel margin on each side of
     * narrower windows.
     */
    private int panel() { return Math.min(650, this.field_22789 - 20); }
    private int left() { return (this.field_22789 - panel()) / 2; }
    /**
     * Centres the 356-pixel panel vertically but never closer than 10 pixels to the top.
     */
    private int top() { return Math.max(10, (this.field_22790 - 356) / 2); }

    /**
     * Returns the string unchanged if it fits, otherwise trims it to the width left after an
     * ellipsis and appends "..."; the zero floor means a tiny maxWidth yields just "...".
     */
    private String fit(String value, int maxWidth) {
        if (this.field_22793.method_1727(value) <= maxWidth) return value;
        return this.field_22793.method_27523(value, Math.max(0,
                maxWidth - this.field_22793.method_1727("..."))) + "...";
    }

    /**
     * Buttons come from rebuild so that paging, selecting and confirming can recreate them without
     * a fresh init.
     */
    @Override protected void method_25426() { rebuild(); }

    private void rebuild() {
        // Removes every existing button first, so each call leaves only the set for the current
        // state.
        this.method_37067();
        int w = panel(), x = left(), y = top();
        // The detail view has Back plus, for an active listing the player does not own, the buy
        // controls; the early return keeps list buttons out.
        if (selected != null) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> {
                // Leaving the details also drops any pending confirmation.
                selected = null; confirming = false; rebuild();
            }).method_46434(x + 16, y + 318, 76, 20).method_46431());
            if (selected.status().equals("ACTIVE") && !selected.mine()) {
                this.method_37063(class_4185.method_46430(class_2561.method_43470(confirming ? "CONFIRM PURCHASE" : "Buy Horse"),
                        b -> {
                            // The second click sends code 1 with the listing id; the screen itself
                            // does not change after sending.
                            if (confirming) ClientPlayNetworking.send(new HorseAuctionActionPayload(1, selected.id()));
                            else { confirming = true; rebuild(); }
                        }).method_46434(x + w - 164, y + 318, 148, 20).method_46431());
                // Cancel appears only during confirmation, left of the buy button, and resets it.
                if (confirming) this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> {
                    confirming = false; rebuild();
                }).method_46434(x + w - 248, y + 318, 76, 20).method_46431());
            }
            return;
        }
        // Rows for the current page, e.g. page 2 covers indexes 10 to 14, stopping early at the
        // end of the list.
        int first = page * 5;
        for (int i = 0; i < 5 && first + i < rows.size(); i++) {
            Row row = rows.get(first + i);
            // Rows are 45 pixels tall starting 79 below the panel top; render uses the same
            // offsets so the buttons sit on their drawn rows.
            int ry = y + 79 + i * 45;
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Details"), b -> {
                selected = row; rebuild();
            }).method_46434(x + w - 158, ry + 8, 70, 20).method_46431());
            // Only the player's own listings get an action: none once SOLD, Cancel while ACTIVE,
            // Return for any other status.
            String action = row.mine()
                    ? (row.status().equals("SOLD") ? "" : (row.status().equals("ACTIVE") ? "Cancel" : "Return")) : "";
            if (!action.isBlank()) {
                // Cancel sends code 3 and Return sends code 2, both with the row id.
                int code = row.status().equals("ACTIVE") ? 3 : 2;
                this.method_37063(class_4185.method_46430(class_2561.method_43470(action),
                        b -> ClientPlayNetworking.send(new HorseAuctionActionPayload(code, row.id())))
                        .method_46434(x + w - 82, ry + 8, 68, 20).method_46431());
            }
        }
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Markets"), b -> MarketHubScreen.open())
                .method_46434(x + 16, y + 318, 76, 20).method_46431());
        // Arrows appear only when a page exists on that side; with 10 rows, page 1 has no next
        // arrow because 2*5 is not below 10.
        if (page > 0) this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> { page--; rebuild(); })
                .method_46434(x + 100, y + 318, 28, 20).method_46431());
        if ((page + 1) * 5 < rows.size())
            this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> { page++; rebuild(); })
                    .method_46434(x + 132, y + 318, 28, 20).method_46431());
        // A refresh is code 0 with an empty id.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Refresh"),
                b -> ClientPlayNetworking.send(new HorseAuctionActionPayload(0, "")))
                .method_46434(x + w - 174, y + 318, 76, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> this.method_25419())
                .method_46434(x + w - 90, y + 318, 72, 20).method_46431());
    }

    /**
     * Left empty because render paints its own full-screen gradient.
     */
    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    @Override public void method_25394(class_332 g, int mx, int my, float partial) {
        g.method_25296(0, 0, this.field_22789, this.field_22790, -803072224, -536016369);
        int w = panel(), x = left(), y = top();
        g.method_25296(x, y, x + w, y + 356, -397323, -1584673);
        g.method_49601(x, y, w, 356, -4634750);
        g.method_25294(x + 1, y + 1, x + w - 1, y + 52, -10276785);

        // The detail view replaces the header and list; the base render still draws the buttons
        // over it.
        if (selected != null) { drawDetails(g, x, y, w); super.method_25394(g, mx, my, partial); return; }

        ScreenText.centered(g, this.field_22793, "HORSE AUCTION HOUSE", x + w / 2, y + 13, -6926);
        g.method_51433(this.field_22793, "Balance: " + CoinFormat.format(payload.coins()) + " Coins",
                x + 16, y + 31, -9864, false);
        g.method_51433(this.field_22793, "Click Details to inspect a horse before buying.", x + 16, y + 62,
                -11979713, false);

        int first = page * 5;
        if (rows.isEmpty())
            ScreenText.centered(g, this.field_22793, "No horses are listed yet", x + w / 2, y + 160, -11979713);

        for (int i = 0; i < 5 && first + i < rows.size(); i++) {
            Row row = rows.get(first + i);
            int ry = y + 79 + i * 45;
            // Own listings get a different fill, and the border colour separates ACTIVE, SOLD and
            // every other status.
            g.method_25294(x + 10, ry, x + w - 10, ry + 39, row.mine() ? -7695 : -1284);
            g.method_49601(x + 10, ry, w - 20, 39,
                    row.status().equals("ACTIVE") ? -2979153
                            : row.status().equals("SOLD") ? -9066359 : -3892636);
            // Name and summary get the width left of the price column and buttons, never less than
            // 80 pixels.
            int infoWidth = Math.max(80, w - 290);
            g.method_51433(this.field_22793, fit(row.name(), infoWidth), x + 18, ry + 6, -13754327, false);
            g.method_51433(this.field_22793, fit(row.summary(), infoWidth), x + 18, ry + 21, -11979713, false);
            int priceX = x + w - 270;
            // Coins show only while active; under the price, a sold listing names its buyer and
            // any other names the seller.
            String price = row.status().equals("ACTIVE") ? CoinFormat.format(row.price()) + " Coins"
                    : row.status().equals("SOLD") ? "SOLD" : "UNSOLD";
            String owner = row.status().equals("SOLD") ? row.buyer() : row.seller();
            g.method_51433(this.field_22793, fit(price, 102), priceX, ry + 6, -9419513, false);
            g.method_51433(this.field_22793, fit(owner, 102), priceX, ry + 21, -11979713, false);
        }
        // The page count rounds up with a minimum of one: 11 rows give (11+4)/5 = 3 pages, and an
        // empty list still shows 1 / 1.
        ScreenText.centered(g, this.field_22793, "Page " + (page + 1) + " / " + Math.max(1, (rows.size() + 4) / 5),
                x + w / 2, y + 324, -11979713);
        super.method_25394(g, mx, my, partial);
    }

    /**
     * Draws the title and price line, two equal panels filled from the decoded detail text, and
     * the confirmation box while a purchase is pending.
     */
    private void drawDetails(class_332 g, int x, int y, int w) {
        ScreenText.centered(g, this.field_22793, fit(selected.name(), w - 40), x + w / 2, y + 13, -6926);
        ScreenText.centered(g, this.field_22793, CoinFormat.format(selected.price()) + " Coins  •  Seller: "
                + selected.seller(), x + w / 2, y + 31, -9864);
        g.method_25294(x + 14, y + 58, x + w / 2 - 5, y + 304, -1284);
        g.method_25294(x + w / 2 + 5, y + 58, x + w - 14, y + 304, -1284);
        g.method_49601(x + 14, y + 58, w / 2 - 19, 246, -3106120);
        g.method_49601(x + w / 2 + 5, y + 58, w / 2 - 19, 246, -3106120);
        String[] lines = selected.detail().split("\\n", -1);
        // Lines flow into a second column once the first is full; anything beyond that is dropped.
        int column = 0, lineY = y + 68;
        for (String line : lines) {
            if (lineY > y + 291) { column++; lineY = y + 68; }
            if (column > 1) break;
            int lineX = x + 24 + column * (w / 2);
            // A non-blank, all-uppercase line under 28 characters uses the heading colour; blank
            // lines advance 6 pixels against 11 for text, so they act as small spacers.
            boolean heading = !line.isBlank() && line.equals(line.toUpperCase()) && line.length() < 28;
            g.method_51433(this.field_22793, fit(line, w / 2 - 40), lineX, lineY,
                    heading ? -5886096 : -13622997, false);
            lineY += line.isBlank() ? 6 : 11;
        }
        // The box overlaps the bottom of the text columns, between y+270 and y+305.
        if (confirming) {
            g.method_25294(x + 110, y + 270, x + w - 110, y + 305, -10004);
            g.method_49601(x + 110, y + 270, w - 220, 35, -2603122);
            ScreenText.centered(g, this.field_22793, "Buy " + fit(selected.name(), 130) + " for "
                    + CoinFormat.format(selected.price()) + " Coins?", x + w / 2, y + 278, -12900814);
            ScreenText.centered(g, this.field_22793, "Press CONFIRM PURCHASE to complete the sale.", x + w / 2, y + 290, -8507048);
        }
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override public boolean method_25421() { return false; }
}
