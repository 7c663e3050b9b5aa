/*
 * Shows pickup notices in a screen corner, folding repeat pickups of a matching stack into one
 * counted row, plus a running total of shipping-sale coins. accept and sale record input with a
 * five-second expiry that each further matching input pushes back, and render prunes expired rows,
 * then draws the sale row lowest with the notices newest-first above it. All state is static and
 * shared, so clear resets the notices and the sale total together.
 */
package se.obdeza.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

import se.obdeza.content.ObdezaContent;
import se.obdeza.util.CoinFormat;

/**
 * Screen-corner notices for picked-up items, merging repeats of the same item
 * into one counted line, plus a shipping-sale coin line. All fade after a few
 * seconds without new input.
 */
@Environment(EnvType.CLIENT)
public final class PickupToast {
    private static final long DURATION_MS = 5000;
    private static final int MAX_VISIBLE = 6;

    /**
     * Ordered oldest first; the last element is the newest and is drawn lowest.
     */
    private static final List<Notice> NOTICES = new ArrayList<>();
    private static long saleCoins;
    private static long saleExpires;

    private PickupToast() {}

    public static void sale(long coins) {
        if (coins <= 0) return;
        long now = System.currentTimeMillis();
        // A sale arriving after the previous total expired starts a fresh sum: 10 coins then 5
        // within five seconds shows 15, but 5 arriving later shows just 5. The add below saturates
        // at Long.MAX_VALUE instead of wrapping negative.
        if (saleExpires <= now) saleCoins = 0;
        saleCoins = coins > Long.MAX_VALUE - saleCoins ? Long.MAX_VALUE : saleCoins + coins;
        saleExpires = now + DURATION_MS;
    }

    public static void accept(class_1799 stack, int count) {
        if (stack.method_7960() || count <= 0) return;
        long now = System.currentTimeMillis();
        // Expired rows are pruned first so a pickup after a row has faded starts a new row instead
        // of reviving the old count.
        NOTICES.removeIf(n -> n.expiresAt <= now);

        for (Notice notice : NOTICES) {
            if (class_1799.method_31577(notice.stack, stack)) {
                notice.count = (int) Math.min(Integer.MAX_VALUE, (long) notice.count + count);
                notice.expiresAt = now + DURATION_MS;
                // Moving the row to the end inside the for-each relies on returning right after,
                // so the iterator is never advanced past the change.
                NOTICES.remove(notice);
                NOTICES.add(notice); // most recent at the bottom
                return;
            }
        }
        // Oldest falls off the top when the corner fills up
        if (NOTICES.size() >= MAX_VISIBLE) NOTICES.removeFirst();
        // The list keeps the method_46651(1) result rather than the caller's stack, with the
        // amount held in count; the sale row does not count toward MAX_VISIBLE.
        NOTICES.add(new Notice(stack.method_46651(1), count, now + DURATION_MS));
    }

    public static void clear() {
        NOTICES.clear();
        saleCoins = 0;
        saleExpires = 0;
    }

    /** Amount currently shown for {@code stack} (0 if none). */
    public static int visibleCount(class_1799 stack) {
        long now = System.currentTimeMillis();
        for (Notice notice : NOTICES) {
            // Expiry is checked here as well because rows are only pruned by accept and render;
            // the first matching live row wins.
            if (notice.expiresAt > now && class_1799.method_31577(notice.stack, stack)) {
                return notice.count;
            }
        }
        return 0;
    }

    /** Draw the queue stacking upwards above {@code bottomY}, starting above the first {@code xpRows} rows. */
    public static void render(class_332 graphics, class_327 font, int bottomY, int xpRows) {
        long now = System.currentTimeMillis();
        NOTICES.removeIf(n -> n.expiresAt <= now);
        // Starting at xpRows puts these rows above that many existing rows, 22 pixels apart: with
        // bottomY 200, row 0 sits at y 181 and row 1 at 159.
        int row = xpRows;
        if (saleExpires > now) {
            class_2561 text = class_2561.method_43469("hud.obdeza.shipping_sale", CoinFormat.format(saleCoins));
            int width = font.method_27525(text) + 27;
            int x = graphics.method_51421() - width - 4;
            int y = bottomY - 19 - row++ * 22;
            graphics.method_25294(x, y, x + width, y + 16, 0xDD18131B);
            graphics.method_49601(x, y, width, 16, 0xFFB59C6D);
            graphics.method_51427(new class_1799(ObdezaContent.SHIPPING_CHEST), x + 3, y);
            graphics.method_51439(font, text, x + 21, y + 4, 0xFFFFD36A, false);
        }
        // Walking backwards draws the newest notice on the lowest free row.
        for (int i = NOTICES.size() - 1; i >= 0; i--) {
            Notice notice = NOTICES.get(i);
            class_2561 text = notice.stack.method_7964().method_27661()
                    .method_27693(" +" + notice.count);
            int width = font.method_27525(text) + 27;
            int x = graphics.method_51421() - width - 4;
            int y = bottomY - 19 - row++ * 22;
            graphics.method_25294(x, y, x + width, y + 16, 0xDD18131B);
            graphics.method_49601(x, y, width, 16, 0xFFB59C6D);
            graphics.method_51427(notice.stack, x + 3, y);
            graphics.method_51439(font, text, x + 21, y + 4, 0xFFF8EDDD, false);
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class Notice {
        private final class_1799 stack;
        private int count;
        private long expiresAt;

        private Notice(class_1799 stack, int count, long expiresAt) {
            this.stack = stack;
            this.count = count;
            this.expiresAt = expiresAt;
        }
    }
}
