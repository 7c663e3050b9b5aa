/*
 * Formats coin amounts with space-separated thousands, so 1234567 becomes "1 234 567".
 */
package se.obdeza.util;

import java.util.Locale;

public final class CoinFormat {

    private CoinFormat() {
    }

    public static String format(long amount) {
        return String.format(Locale.ROOT, "%,d", amount).replace(',', ' ');
    }
}
