/*
 * Runs a one-shot self test of the casino tables and then of their screens. At the 30th tick, tick
 * schedules server() on the integrated server's executor. server() resets the first player's coins
 * to 1,000,000, checks hand totals, every roulette payout and several blackjack rules against
 * hand-built hands, and sets the volatile ready flag last. Later ticks are each gated on ready.
 * They open the hub, press its Blackjack button, click panel coordinates, read the open screen's
 * private state by reflection and save captures. The hand that server() leaves attached is the one
 * the screen later shows, so server() must finish before tick 60 or no screen step runs.
 */
package se.obdeza.client.render;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_156;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3222;
import net.minecraft.class_364;
import net.minecraft.class_4185;

import se.obdeza.casino.Casino;
import se.obdeza.casino.CasinoTables;
import se.obdeza.casino.TableAction;
import se.obdeza.casino.TableState;
import se.obdeza.client.screen.CasinoHubScreen;
import se.obdeza.client.screen.CasinoTableScreen;
import se.obdeza.client.screen.RouletteScreen;
import se.obdeza.progression.Progression;

/** QA hook that checks the casino tables on the integrated server and then drives the table screens. */
@Environment(EnvType.CLIENT)
public final class CasinoTablesCheck {
    /**
     * Counts calls to tick; each step fires on one exact count, so each runs at most once.
     */
    private static int ticks;
    /**
     * Written on the server thread by server() and read on the client thread by tick, hence
     * volatile.
     */
    private static volatile boolean ready;
    /**
     * Value of class_156.method_658() when the spin was clicked; 0 means no spin is pending, and
     * the 2_000 and 6_000 thresholds are measured from it.
     */
    private static long wheelStarted;
    /**
     * Keeps the mid-spin capture to a single one.
     */
    private static boolean shot;

    /**
     * Throws explicitly, so checks run whether or not JVM assertions are enabled.
     */
    private static void check(boolean condition, String message) {
        if (!condition) throw new AssertionError(message);
    }

    /**
     * Reads a static AttachmentType field of CasinoTables by name through reflection, so the test
     * can read and replace the player's attachments directly; any reflection failure is rethrown
     * unchecked.
     */
    private static AttachmentType<class_2487> type(String name) {
        try {
            Field field = CasinoTables.class.getDeclaredField(name);
            field.setAccessible(true);
            return (AttachmentType<class_2487>) field.get(null);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Replaces the player's HAND attachment with a compound holding Status 1, Bet 100, a fresh
     * random Revision and the given player, dealer and deck card arrays.
     */
    private static void fixture(class_3222 player, int[] cards, int[] dealer, int[] deck) {
        class_2487 active = new class_2487();
        active.method_10569("Status", 1);
        active.method_10569("Bet", 100);
        active.method_10582("Revision", UUID.randomUUID().toString());
        active.method_10539("Cards", cards);
        active.method_10539("Dealer", dealer);
        active.method_10539("Deck", deck);
        player.setAttached(type("HAND"), active);
    }

    /**
     * Two requests are sent: a kind-0 request on table 1 yields the current revision, then the
     * given kind is sent with stake 100 and that revision, so every call carries a current
     * revision. Only the second state is returned.
     */
    private static TableState action(class_3222 player, int kind) {
        TableState open = CasinoTables.handle(player, new TableAction(1, 0, 0, 0, ""));
        return CasinoTables.handle(player, new TableAction(1, kind, 100, 0, open.revision()));
    }

    /**
     * Reads the private state field of whatever screen client.field_1755 holds; a screen of
     * another type or no screen makes field.get throw, and that is wrapped as RuntimeException.
     */
    private static TableState state(class_310 client) {
        try {
            Field field = CasinoTableScreen.class.getDeclaredField("state");
            field.setAccessible(true);
            return (TableState) field.get(client.field_1755);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Mirrors the table layout: a 440×350 panel scaled to fit the screen minus 12, capped at 1.35,
     * then centred. For an 800×480 screen the scale is min(788/440, 468/350) = 1.337, so left =
     * 105 and top = 6. The Stand point (260, 302) then lands at about (452.6, 409.8), and a press
     * with button 0 is sent there.
     */
    private static void click(class_310 client, double x, double y) {
        double scale = Math.min(1.35, Math.min((client.field_1755.field_22789 - 12) / 440.0,
                (client.field_1755.field_22790 - 12) / 350.0));
        int left = (int) ((client.field_1755.field_22789 - 440 * scale) / 2.0);
        int top = (int) ((client.field_1755.field_22790 - 350 * scale) / 2.0);
        client.field_1755.method_25402(left + x * scale, top + y * scale, 0);
    }

    /**
     * Runs on the server thread; every check throws on failure, so ready is only set when all
     * pass.
     */
    private static void server(class_310 client) {
        class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
        // Spending the whole balance and adding a million gives later wallet checks a known
        // starting balance.
        Progression.trySpendCoins(player, Progression.get(player).coins());
        Progression.addCoins(player, 1_000_000L);
        // Both hands contain card 0 but expect different totals, 12 and 17.
        check(CasinoTables.total(List.of(0, 13, 9)) == 12 && CasinoTables.total(List.of(0, 5)) == 17, "Ace totals");
        // For each number 0 to 36 and each stake in Casino.BETS, a straight bet on that number
        // must pay 36 times the stake. A bet on the next number (36 wraps to 0) must pay nothing.
        for (int n = 0; n <= 36; n++) for (int bet : Casino.BETS) {
                check(CasinoTables.roulettePayout(n, n, bet) == 36L * bet, "Straight payout");
                check(CasinoTables.roulettePayout(n, (n + 1) % 37, bet) == 0, "Wrong straight won");
                for (int kind = 37; kind <= 42; kind++) {
                    // Expected outside-bet win for kinds 37 to 42: nothing on 0. Otherwise 2× the
                    // stake for red, non-red, odd, even, 1 to 18 and 19 to 36 respectively. For
                    // example, n = 7 and stake 10 gives 20 for kind 39 and 0 for kind 40.
                    long win = n == 0 ? 0 : switch (kind) {
                        case 37 -> CasinoTables.red(n) ? 2L * bet : 0;
                        case 38 -> n > 0 && !CasinoTables.red(n) ? 2L * bet : 0;
                        case 39 -> n % 2 == 1 ? 2L * bet : 0;
                        case 40 -> n > 0 && n % 2 == 0 ? 2L * bet : 0;
                        case 41 -> n <= 18 ? 2L * bet : 0;
                        default -> n >= 19 ? 2L * bet : 0;
                    };
                    check(CasinoTables.roulettePayout(n, kind, bet) == win, "Outside payout");
                }
            }
        // Hidden dealer card, resume, soft 17 and replay protection.
        fixture(player, new int[]{9, 6}, new int[]{0, 5}, new int[]{9});
        // A kind-0 request opens the table without acting; the dealer's second card must come back
        // as -1.
        TableState hidden = CasinoTables.handle(player, new TableAction(1, 0, 0, 0, ""));
        check(hidden.dealer().equals(List.of(0, -1)), "Dealer secret leaked");
        // Copying the compound and reattaching it stands in for a reload; reopening must report
        // the same revision.
        class_2487 saved = player.getAttached(type("HAND")).method_10553();
        player.setAttached(type("HAND"), saved);
        check(CasinoTables.handle(player, new TableAction(1, 0, 0, 0, "")).revision().equals(hidden.revision()),
                "Resume lost revision");
        // On this hand the dealer must end with exactly its two cards and the result must pay back
        // the 100 stake.
        TableState push = action(player, 3);
        check(push.payout() == 100 && push.dealer().size() == 2, "Soft 17 did not stand / push");
        long before = Progression.get(player).coins();
        // Resending the settled action with the revision from before it must not change the
        // balance.
        CasinoTables.handle(player, new TableAction(1, 3, 100, 0, hidden.revision()));
        check(Progression.get(player).coins() == before, "Replay paid twice");
        // With 9 and 5 against a deck of 9, kind 2 must settle with status 2 and no payout.
        fixture(player, new int[]{9, 5}, new int[]{9, 6}, new int[]{9});
        check(action(player, 2).payout() == 0 && action(player, 2).status() == 2, "Bust handling");
        fixture(player, new int[]{4, 5}, new int[]{9, 6}, new int[]{9});
        before = Progression.get(player).coins();
        // The balance is read before the action. Doubling charges a further 100 and then pays 400
        // on a 200 bet, so the net change must be exactly +300.
        TableState doubled = action(player, 4);
        check(doubled.bet() == 200 && doubled.payout() == 400
                && Progression.get(player).coins() == before + 300, "Double settlement");
        // With a three-card hand, kind 4 must be refused: the status stays 1 and no coins move.
        fixture(player, new int[]{2, 3, 4}, new int[]{9, 6}, new int[]{9});
        before = Progression.get(player).coins();
        check(action(player, 4).status() == 1 && Progression.get(player).coins() == before, "Invalid double accepted");
        // Server owns the bet, result and settlement.
        TableState wheel = CasinoTables.handle(player, new TableAction(2, 0, 0, 0, ""));
        before = Progression.get(player).coins();
        // Target 43 lies outside the 0 to 42 targets tested above; it must be rejected with status
        // 0 and no charge.
        TableState rejected = CasinoTables.handle(player, new TableAction(2, 1, 10, 43, wheel.revision()));
        check(rejected.status() == 0 && Progression.get(player).coins() == before, "Invalid roulette charged");
        // Stake 10 on target 0: the reported coins must equal the old balance minus 10 plus the
        // payout. The payout must match roulettePayout, for example 360 if 0 comes up.
        TableState spin = CasinoTables.handle(player, new TableAction(2, 1, 10, 0, wheel.revision()));
        check(spin.coins() == before - 10 + spin.payout()
                && spin.payout() == CasinoTables.roulettePayout(spin.number(), 0, 10), "Roulette wallet");
        before = Progression.get(player).coins();
        // An immediate second spin with the new revision must leave the balance unchanged.
        CasinoTables.handle(player, new TableAction(2, 1, 10, 0, spin.revision()));
        check(Progression.get(player).coins() == before, "Roulette cooldown");
        // Seeded deals until a player natural, a dealer natural and a natural push have each been seen.
        boolean natural = false;
        boolean dealerNatural = false;
        boolean push21 = false;
        // Stops early once all three outcomes are seen; after 2,000 seeds without all three, the
        // check after the loop fails.
        for (int seed = 0; seed < 2_000 && (!natural || !dealerNatural || !push21); seed++) {
            // An empty hand plus a reseeded generator from player.method_59922() makes each deal
            // depend only on the seed.
            player.setAttached(type("HAND"), new class_2487());
            player.method_59922().method_43052(seed);
            TableState opened = CasinoTables.handle(player, new TableAction(1, 0, 0, 0, ""));
            TableState begun = CasinoTables.handle(player, new TableAction(1, 1, 10, 0, opened.revision()));
            // Only deals that settled at once are classified; any other status is skipped.
            if (begun.status() != 2) continue;
            int playerTotal = CasinoTables.total(begun.cards());
            int dealerTotal = CasinoTables.total(begun.dealer());
            if (playerTotal == 21 && dealerTotal == 21) {
                push21 = true;
                // With stake 10, a natural push returns 10 and a player natural returns 25 (10
                // back plus 15 at 3:2). Any other settled deal is counted as a dealer natural and
                // must pay 0.
                check(begun.payout() == 10, "Natural push");
            } else if (playerTotal == 21) {
                natural = true;
                check(begun.payout() == 25, "Natural must pay 3:2");
            } else {
                dealerNatural = true;
                check(begun.payout() == 0, "Dealer natural");
            }
        }
        check(natural && dealerNatural && push21, "Natural fixtures incomplete");
        // Start from a clean roulette cooldown for the client flow.
        player.setAttached(type("WHEEL_STATE"), new class_2487());
        // Reinstalls the hidden-dealer hand so the blackjack screen opens on a known deal, whose
        // Stand later expects the same 100 payout as the server-side check.
        fixture(player, new int[]{9, 6}, new int[]{0, 5}, new int[]{9});
        System.out.println("CASINO_TABLES_QA: all roulette numbers/stakes/bets, blackjack ace"
                + " rules, soft17, bust, double, naturals, resume, hidden cards and replay"
                + " protection PASS");
        ready = true;
    }

    /**
     * Called once per client tick; every screen step after the first depends on ready.
     */
    public static void tick(class_310 client) {
        if (++ticks == 30)
            client.method_1576().execute(() -> server(client));
        if (ticks == 60 && ready) {
            client.field_1690.method_57702().method_41748(10);
            client.method_1507(new CasinoHubScreen(null));
        }
        if (ticks == 70 && ready)
            class_318.method_22690(client.field_1697, "casino-hub-325.png",
                    client.method_1522(), text -> {});
        // Open blackjack through the hub's button.
        if (ticks == 70 && ready) {
            // Presses the first button whose label is exactly "Blackjack"; if none exists nothing
            // happens and the check at tick 100 fails.
            for (class_364 child : client.field_1755.method_25396())
                if (child instanceof class_4185 button
                        && button.method_25369().getString().equals("Blackjack")) {
                    button.method_25306();
                    break;
                }
        }
        if (ticks == 100 && ready) {
            // A -1 in the dealer cards shows the screen received the hidden-card hand from
            // server().
            check(state(client) != null && state(client).dealer().contains(-1), "Blackjack screen/server sync");
            class_318.method_22690(client.field_1697, "blackjack-active-325.png",
                    client.method_1522(), text -> {});
            click(client, 260, 302); // Stand
        }
        if (ticks == 125 && ready) {
            // Twenty-five ticks after the Stand click, the hand must be settled with the 100 stake
            // returned.
            check(state(client).status() == 2 && state(client).payout() == 100, "Stand click/network failed");
            class_318.method_22690(client.field_1697, "blackjack-result-325.png",
                    client.method_1522(), text -> {});
        }
        if (ticks == 135 && ready) client.method_1507(new RouletteScreen(null));
        if (ticks == 160 && ready) {
            check(state(client) != null, "Roulette open sync failed");
            // Both points are panel coordinates scaled by click; the bet is chosen before the spin
            // is pressed.
            click(client, 369, 55); // bet selection
            click(client, 220, 302); // spin
            wheelStarted = class_156.method_658();
        }
        // Takes one capture while the wheel is still turning.
        if (wheelStarted != 0 && !shot && class_156.method_658() - wheelStarted > 2_000) {
            class_318.method_22690(client.field_1697, "roulette-spinning-325.png",
                    client.method_1522(), text -> {});
            shot = true;
        }
        // Clearing wheelStarted makes this final block run once: it checks that the spin settled
        // on 0 to 36, saves the last capture, prints the pass line and calls client.method_1592().
        if (wheelStarted != 0 && class_156.method_658() - wheelStarted > 6_000) {
            check(state(client).status() == 2 && state(client).number() >= 0 && state(client).number() <= 36,
                    "Roulette spin/network failed");
            class_318.method_22690(client.field_1697, "roulette-result-325.png",
                    client.method_1522(), text -> {});
            System.out.println("CASINO_TABLES_UI_QA: hub, dealt cards, hidden dealer, Stand button, "
                    + "roulette selection/spin and result sync PASS");
            wheelStarted = 0;
            client.method_1592();
        }
    }
}
