/*
 * Drives the casino through its network payloads. Each test opens a client screen and sends a
 * SpinRequest or a TableAction through send. The tick in send lets the server answer, and the test
 * then reads the reply the screen keeps in a private field. setUp sets the coin balance and
 * removes the named attachments first, so a pending spin or table state left from earlier cannot
 * change the new round. The slot tests cover stake, payout and refusals; the table tests cover a
 * blackjack and a roulette round and the refusals for stale revisions, bad bets, missing coins and
 * a wheel still turning.
 */
package se.obdeza.casino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_8710;
import org.junit.jupiter.api.Test;
import se.obdeza.Obdeza;
import se.obdeza.client.screen.BlackjackScreen;
import se.obdeza.client.screen.CasinoScreen;
import se.obdeza.client.screen.RouletteScreen;
import se.obdeza.progression.Progression;

/** Jobs 2 and 3: casino slots (SpinRequest → SpinResult) and tables (TableAction → TableState). */
class CasinoTest {
    /** Starts the host, clears the given casino attachments and leaves the player with exactly {@code coins}. */
    private static void setUp(long coins, String... attachments) {
        HostLauncher.start();
        for (String id : attachments) HostLauncher.player.removeAttached(AttachmentRegistry.get(Obdeza.id(id)));
        // Spends the whole current balance before adding, so the wallet ends at exactly coins
        // whatever earlier tests left behind.
        Progression.trySpendCoins(HostLauncher.player, Progression.get(HostLauncher.player).coins());
        Progression.addCoins(HostLauncher.player, coins);
    }

    private static long coins() { return Progression.get(HostLauncher.player).coins(); }

    /** The player's client sends the payload; returns the named field of the screen after the server's reply. */
    private static Object send(Object screen, class_8710 payload, String field) throws ReflectiveOperationException {
        ClientPlayNetworking.send(payload);
        // One tick lets the server handle the payload and lets its reply reach the screen; the
        // field is read only after that.
        HostLauncher.tick(1);
        // Walks up from the screen's class through its superclasses, since the field may be
        // declared on a parent screen; the NoSuchFieldException is rethrown only once Object is
        // reached without a match.
        for (Class<?> type = screen.getClass(); ; type = type.getSuperclass()) {
            try {
                var f = type.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(screen);
            } catch (NoSuchFieldException e) { if (type == Object.class) throw e; }
        }
    }

    @Test
    void spinChargesTheStakeAndPaysTheGrid() throws Exception {
        setUp(1_000, "casino_next_spin");
        var screen = new CasinoScreen(null);
        HostLauncher.client.method_1507(screen);
        // A stake of 100 from 1 000 leaves 900, so the wallet must equal 900 plus the win that
        // Casino.payout gives for the nine-cell grid.
        SpinResult result = (SpinResult) send(screen, new SpinRequest(100), "outcome");
        assertEquals(0, result.error());
        assertEquals(9, result.grid().size());
        assertEquals(Casino.payout(result.grid(), 100), result.win());
        assertEquals(900 + result.win(), coins());
        assertEquals(coins(), result.coins());
    }

    @Test
    void spinRefusesEmptyWalletBadStakeAndRepeat() throws Exception {
        setUp(50, "casino_next_spin");
        var screen = new CasinoScreen(null);
        HostLauncher.client.method_1507(screen);
        // With 50 coins, a stake of 100 is refused for lack of coins and a stake of 7 as invalid,
        // and neither changes the wallet.
        assertEquals("Not enough Coins.", send(screen, new SpinRequest(100), "message"));
        assertEquals("Invalid bet.", send(screen, new SpinRequest(7), "message"));
        assertEquals(50, coins());
        // A stake of 10 goes through; a second spin right after is refused while the first one
        // finishes, the next reply carries a null outcome, and the wallet stays at 40 plus the
        // first win.
        SpinResult first = (SpinResult) send(screen, new SpinRequest(10), "outcome");
        assertEquals(40 + first.win(), coins());
        assertEquals("The machine is finishing its last spin.", send(screen, new SpinRequest(10), "message"));
        assertNull(send(screen, new SpinRequest(10), "outcome"));
        assertEquals(40 + first.win(), coins());
    }

    @Test
    void blackjackAndRouletteRoundsSettleCoins() throws Exception {
        setUp(1_000, "blackjack_table", "roulette_table");
        var blackjack = new BlackjackScreen(null);
        HostLauncher.client.method_1507(blackjack);
        // The first TableAction number picks the table, 1 for blackjack and 2 for roulette. Action
        // 0 with an empty revision returns the current state, and the following bet must echo that
        // state's revision.
        TableState state = (TableState) send(blackjack, new TableAction(1, 0, 0, 0, ""), "state");
        state = (TableState) send(blackjack, new TableAction(1, 1, 100, 0, state.revision()), "state");
        assertEquals(2, state.cards().size());
        // Action 3 is sent only while the status is 1; afterward the status must be 2, with no -1
        // entry left among the dealer's cards.
        if (state.status() == 1) state = (TableState) send(blackjack, new TableAction(1, 3, 0, 0, state.revision()), "state");
        assertEquals(2, state.status());
        assertFalse(state.dealer().contains(-1));
        // The 100 stake settles to one of 0, 100, 200 or 250, and the wallet is then 900 plus that
        // payout.
        assertTrue(List.of(0L, 100L, 200L, 250L).contains(state.payout()), state.message());
        long wallet = 900 + state.payout();
        assertEquals(wallet, coins());

        var roulette = new RouletteScreen(null);
        HostLauncher.client.method_1507(roulette);
        state = (TableState) send(roulette, new TableAction(2, 0, 0, 0, ""), "state");
        state = (TableState) send(roulette, new TableAction(2, 1, 10, 17, state.revision()), "state");
        assertTrue(state.number() >= 0 && state.number() <= 36);
        // A 10 stake on 17 pays 360, 36 times the stake, only when the number is 17; the wallet
        // drops by 10 and gains the payout.
        assertEquals(state.number() == 17 ? 360 : 0, state.payout());
        assertEquals(wallet - 10 + state.payout(), coins());
        assertEquals(coins(), state.coins());
    }

    @Test
    void tablesRefuseStaleBadAndUnaffordableActions() throws Exception {
        setUp(50, "blackjack_table", "roulette_table");
        var blackjack = new BlackjackScreen(null);
        HostLauncher.client.method_1507(blackjack);
        TableState state = (TableState) send(blackjack, new TableAction(1, 0, 0, 0, ""), "state");
        String revision = state.revision();
        // A revision of "old" does not match the table's current revision, so the bet is refused.
        assertEquals("Table updated. Please try again.", ((TableState) send(blackjack, new TableAction(1, 1, 10, 0, "old"), "state")).message());
        assertEquals("No active hand.", ((TableState) send(blackjack, new TableAction(1, 2, 0, 0, revision), "state")).message());
        // With 50 coins, a bet of 50 is called invalid while a bet of 100 is unaffordable; the
        // wallet stays at 50 through all four refusals.
        assertEquals("Invalid bet.", ((TableState) send(blackjack, new TableAction(1, 1, 50, 0, revision), "state")).message());
        assertEquals("Not enough Coins.", ((TableState) send(blackjack, new TableAction(1, 1, 100, 0, revision), "state")).message());
        assertEquals(50, coins());

        var roulette = new RouletteScreen(null);
        HostLauncher.client.method_1507(roulette);
        state = (TableState) send(roulette, new TableAction(2, 0, 0, 0, ""), "state");
        // The number 43 is refused as an invalid bet, while 37 is accepted and the wallet becomes
        // 40 plus the payout.
        assertEquals("Invalid bet.", ((TableState) send(roulette, new TableAction(2, 1, 10, 43, state.revision()), "state")).message());
        state = (TableState) send(roulette, new TableAction(2, 1, 10, 37, state.revision()), "state");
        long afterSpin = coins();
        assertEquals(40 + state.payout(), afterSpin);
        // Sending the same revision right after the spin gets the still-spinning refusal and
        // leaves the wallet unchanged.
        assertEquals("The wheel is still spinning.", ((TableState) send(roulette, new TableAction(2, 1, 10, 37, state.revision()), "state")).message());
        assertEquals(afterSpin, coins());
    }
}
