package se.obdeza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CoinFormatTest {
    @Test
    void groupsThousandsWithSpaces() {
        assertEquals("1 234 567", CoinFormat.format(1234567));
        assertEquals("-1 000", CoinFormat.format(-1000));
    }
}
