/*
 * Drives coin payments, item trades and the player shop between the host player, named Player, and
 * a second player Buyer who joins for each test. start zeroes both balances, clears both
 * inventories and selects slot 0 before granting coins; as runs a command as a given player, told
 * checks that player's received messages, and press clicks a labelled button on the open client
 * screen. Host commands go through HostLauncher.command and the buyer's through as, and the buyer
 * is removed after each test.
 */
package se.obdeza.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import se.obdeza.client.screen.PlayerShopScreen;

/** Job 9: /pay, /trade offer|accept|decline, /playershop and /ps with PlayerShopAction, between two players. */
class PlayerCommerceTest {
    /**
     * Shared by the helpers and reassigned by start for each test.
     */
    private static class_3222 host, other;

    /** Host gets hostCoins and an empty inventory; a second player "Buyer" joins with otherCoins. */
    private static void start(long hostCoins, long otherCoins) {
        HostLauncher.start();
        host = HostLauncher.player;
        // The UUID is derived from the name's bytes, so Buyer gets the same one on each run.
        other = HostLauncher.join(new class_3222(HostLauncher.server, HostLauncher.overworld, new GameProfile(UUID.nameUUIDFromBytes("Buyer".getBytes()), "Buyer")));
        for (class_3222 p : new class_3222[] {host, other}) {
            p.method_31548().method_5448();
            // Slot 0 is selected so items put in slot 0 are the held ones used for offers and
            // listings.
            p.method_31548().field_7545 = 0;
            // Spending the whole balance brings each player to 0 before the grants below.
            Progression.trySpendCoins(p, Progression.get(p).coins());
        }
        Progression.addCoins(host, hostCoins);
        Progression.addCoins(other, otherCoins);
        HostLauncher.output();
    }

    @AfterEach
    void leave() {
        HostLauncher.server.method_3760().removePlayer(other);
        HostLauncher.client.method_1507(null);
    }

    /**
     * Any exception from parsing or running the command yields 0, the same value the refused
     * commands return.
     */
    private static int as(class_3222 player, String command) {
        try {
            int result = HostLauncher.server.method_3734().method_9235().execute(command, player.method_5671());
            HostLauncher.tick(1);
            return result;
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean told(class_3222 player, String text) {
        // Compares whole message strings for exact equality, not substrings.
        return player.messages.stream().map(class_2561::getString).anyMatch(text::equals);
    }

    private static void press(String label) {
        // Fails the test through orElseThrow if the open screen has no button with exactly this
        // label.
        HostLauncher.client.field_1755.method_25396().stream().filter(w -> w instanceof class_4185 b && b.method_25369().getString().equals(label))
                .map(w -> (class_4185) w).findFirst().orElseThrow().method_25306();
        HostLauncher.tick(1);
    }

    @Test
    void payTradeAndPlayerShopPurchase() {
        start(500, 1_000);
        // 100 moves from host to buyer: 500 to 400 and 1,000 to 1,100.
        assertEquals(1, HostLauncher.command("/pay Buyer 100"));
        assertEquals(400, Progression.get(host).coins());
        assertEquals(1_100, Progression.get(other).coins());
        assertTrue(told(other, "Player paid you 100 Coins."));

        host.method_31548().method_5447(0, new class_1799(class_1802.field_8477, 4));
        // The offer takes the 4 held items, leaving the host's hand empty until the trade settles.
        assertEquals(1, HostLauncher.command("/trade offer Buyer 300"));
        assertTrue(host.method_6047().method_7960());
        assertEquals(1, as(other, "trade accept Player"));
        // Accepting moves 300 coins: host 400 + 300 = 700, buyer 1,100 − 300 = 800.
        assertEquals(700, Progression.get(host).coins());
        assertEquals(800, Progression.get(other).coins());
        assertEquals(4, other.method_31548().method_18861(class_1802.field_8477));

        other.method_31548().method_5447(0, new class_1799(class_1802.field_8687, 10));
        // The 10 items listed at 20 each sell for 200: host 700 − 200 = 500, buyer 800 + 200 =
        // 1,000.
        assertEquals(1, as(other, "ps sell 20"));
        assertTrue(other.method_6047().method_7960());
        HostLauncher.command("/ps");
        assertInstanceOf(PlayerShopScreen.class, HostLauncher.client.field_1755);
        press("Buy");
        press("Confirm purchase");
        assertEquals(500, Progression.get(host).coins());
        assertEquals(1_000, Progression.get(other).coins());
        assertEquals(10, host.method_31548().method_18861(class_1802.field_8687));
        assertTrue(other.messages.getLast().getString().matches("Player bought your .* for 200 Coins\\."));
    }

    @Test
    void refusedPaymentsTradesAndListings() {
        start(50, 0);
        // Paying yourself and paying 60 out of 50 are both refused, and the 50 stays.
        assertEquals(0, HostLauncher.command("/pay Player 10"));
        assertEquals(0, HostLauncher.command("/pay Buyer 60"));
        assertEquals(50, Progression.get(host).coins());
        assertTrue(HostLauncher.output().containsAll(java.util.List.of("[chat] You cannot pay yourself.", "[chat] You do not have enough Coins.")));

        // With nothing in hand the offer fails; after the 100-coin offer is made, a second offer
        // for 5 is refused.
        assertEquals(0, HostLauncher.command("/trade offer Buyer 10"));
        host.method_31548().method_5447(0, new class_1799(class_1802.field_8477, 2));
        assertEquals(1, HostLauncher.command("/trade offer Buyer 100"));
        assertEquals(0, HostLauncher.command("/trade offer Buyer 5"));
        // The buyer has 0 coins, so accepting fails; declining returns the 2 items, and afterwards
        // no trade is left to accept.
        assertEquals(0, as(other, "trade accept Player"));
        assertTrue(told(other, "You do not have enough Coins."));
        assertEquals(1, as(other, "trade decline Player"));
        assertEquals(2, host.method_31548().method_18861(class_1802.field_8477));
        assertEquals(0, as(other, "trade accept Player"));
        assertTrue(told(other, "No pending trade from that player."));

        host.method_31548().method_5447(0, new class_1799(class_1802.field_8687, 64));
        // A price of 20,000,000 per item is refused and all 64 stay in hand, while a price of 1 is
        // listed.
        assertEquals(0, HostLauncher.command("/ps sell 20000000"));
        assertEquals(64, host.method_6047().method_7947());
        assertEquals(1, HostLauncher.command("/ps sell 1"));
        HostLauncher.output();
        // Cancel is pressed on the screen open after the listing; it returns all 64 items.
        press("Cancel");
        assertTrue(HostLauncher.output().contains("[chat] Listing cancelled; your item was returned."));
        assertEquals(64, host.method_31548().method_18861(class_1802.field_8687));
        assertEquals(0, as(other, "ps buy zzz"));
        assertTrue(told(other, "No shop listing matches that ID."));
    }
}
