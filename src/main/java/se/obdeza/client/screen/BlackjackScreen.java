/*
 * Client blackjack table built on CasinoTableScreen: it animates cards sliding from the deck,
 * shows totals, the status message and stake, and offers Deal, Hit, Stand and Double buttons that
 * call send with action codes 1 to 4. When changed receives a new TableState, it records how many
 * cards were already on the table and works out how long dealing the rest takes. locked, table and
 * hand then compare age() with that duration to stage the animation and hold the controls back. A
 * status of 1 is treated as a hand in play, and status 2 triggers a single win sound.
 */
package se.obdeza.client.screen;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import se.obdeza.casino.CasinoTables;
import se.obdeza.casino.TableState;

@Environment(EnvType.CLIENT) public final class BlackjackScreen extends CasinoTableScreen {
    /**
     * previousCards and previousDealer count the cards already on screen before the latest state;
     * duration is in age() units.
     */
    private int previousCards, previousDealer; private double duration;
    private boolean announced;
    public BlackjackScreen(class_437 back) { super(back, CasinoTables.BLACKJACK, "Blackjack"); }
    @Override protected void changed(TableState before, TableState next) {
        // Only a state that was in play continues a hand; otherwise every card in the next state
        // animates from the deck.
        boolean newHand = before == null || before.status() != 1;
        previousCards = newHand ? 0 : before.cards().size();
        previousDealer = newHand ? 0 : before.dealer().size();
        // When the face-down dealer card is revealed, only the first dealer card counts as already dealt.
        if (!newHand && before.dealer().contains(-1) && !next.dealer().contains(-1)) previousDealer = 1;
        // Each new card adds 0.17 to a base 0.25: a fresh deal of two player and two dealer cards
        // gives 0.25 + 0.17 * 4 = 0.93.
        duration = 0.25 + 0.17 * (Math.max(0, next.cards().size() - previousCards) +
                Math.max(0, next.dealer().size() - previousDealer));
        // A table first seen already at status 2 counts as announced, so no win sound plays for
        // it.
        announced = before == null && next.status() == 2;
    }
    @Override protected boolean locked() {
        // True while a request is pending, no state is known, a hand is in play, or the deal
        // animation is still running.
        return pending || state == null || state.status() == 1 || age() < duration;
    }
    @Override protected String rules() {
        return "Blackjack 3:2 | Dealer stands on soft 17 | No split / insurance";
    }
    private void card(class_332 g, int value, int x, int y) {
        g.method_25294(x + 2, y + 2, x + 39, y + 55, 0x66000000);
        boolean back = value < 0; g.method_25294(x, y, x + 37, y + 53, back ? 0xFF50305F : 0xFFF4EAD6);
        g.method_49601(x, y, 37, 53, 0xFFBDA16D);
        if (back) { for (int dx = 4; dx < 32; dx += 6) for (int dy = 5; dy < 48; dy += 6)
            g.method_25294(x + dx, y + dy, x + dx + 3, y + dy + 3, 0xFFB18DC1); return; }
        // Values 0 to 51 encode rank then suit: 25 gives rank 13, "K", in suit 1, hearts. Suits 1
        // and 2 are drawn red. A negative value is a face-down card.
        int rank = value % 13 + 1, suit = value / 13;
        String label = rank == 1 ? "A" : rank == 11 ? "J" : rank == 12 ? "Q" :
                rank == 13 ? "K" : Integer.toString(rank);
        int color = suit == 1 || suit == 2 ? 0xFFB72D46 : 0xFF292333;
        text(g, label, x + 4, y + 4, color);
        text(g, label, x + 29 - field_22793.method_1727(label), y + 41, color);
        center(g, new String[] {"\u2660", "\u2665", "\u2666", "\u2663"}[suit], x + 18, y + 23, color);
    }
    private void hand(class_332 g, List<Integer> cards, int y, int previous, double delay) {
        // Spacing shrinks once the hand outgrows 330 pixels, and the row stays centred on x 220.
        // Three cards use gap 44, width 125 and start 158; ten cards use gap 33, width 334 and
        // start 53.
        int gap = Math.min(44, 330 / Math.max(1, cards.size())), start = 220 -
                (cards.size() * gap + 37 - gap) / 2;
        for (int i = 0; i < cards.size(); i++) {
            // Cards dealt earlier sit in place. Each new card starts 0.17 after the one before it
            // (plus delay) and slides for 0.25, with a cubic ease-out from near the deck at (369,
            // 80).
            double progress = i < previous ? 1 :
                Math.clamp((age() - delay - (i - previous) * 0.17) / 0.25, 0.0, 1.0);
            if (progress <= 0) continue;
            double ease = 1 - Math.pow(1 - progress, 3);
            int x = (int) (369 + (start + i * gap - 369) * ease);
            int cy = (int) (80 + (y - 80) * ease); card(g, cards.get(i), x, cy);
        }
    }
    @Override protected void table(class_332 g) {
        int cx = 220; card(g, -1, cx + 159, 79); text(g, "DECK", cx + 163, 139, 0xFFBAAD89);
        if (state == null) { center(g, "Opening table...", cx, 139, 0xFFF4EAD6); return; }
        boolean animating = age() < duration, active = state.status() == 1;
        center(g, "DEALER" + (active || animating || state.dealer().isEmpty() ? "" :
                "  " + CasinoTables.total(state.dealer())), cx, 49, 0xFFD6C599);
        // Dealer cards are delayed by the player's new cards, so they arrive after the player's.
        hand(g, state.dealer(), 64, previousDealer, Math.max(0, state.cards().size() - previousCards) * 0.17);
        hand(g, state.cards(), 151, previousCards, 0);
        center(g, "YOU" + (animating || state.cards().isEmpty() ? "" : "  " +
                CasinoTables.total(state.cards())), cx, 213, 0xFFD6C599);
        // Priority: waiting on the server, then dealing, then the server's message, then a default
        // prompt chosen by whether a hand is in play.
        String message = pending ? "Waiting for server..." : animating ? "Dealing..." :
                state.message().isEmpty() ? active ? "Hit, Stand, or Double?" :
                "Choose your stake and deal." : state.message();
        center(g, message, cx, 233, 0xFFFFE1A2);
        boolean controls = !pending && !animating;
        button(g, "Deal", cx - 163, 291, 73, 23, controls && !active, false, () -> send(1, 0));
        button(g, "Hit", cx - 79, 291, 73, 23, controls && active, false, () -> send(2, 0));
        button(g, "Stand", cx + 5, 291, 73, 23, controls && active, false, () -> send(3, 0));
        button(g, "Double", cx + 89, 291, 73, 23, controls && active &&
                state.cards().size() == 2, false, () -> send(4, 0));
        // Uses the table's bet once it is positive, otherwise the locally chosen bet.
        text(g, "Stake: " + coins(state.bet() > 0 ? (long) state.bet() : bet), cx - 203, 49, 0xFFD6C599);
        if (!announced && !animating && state.status() == 2) {
            // Runs once per finished hand after dealing ends. The sound plays only when the payout
            // exceeds the bet, so a push stays silent.
            announced = true; if (state.payout() > state.bet()) field_22787.method_1483()
                    .method_4873(class_1109.method_4758(class_3417.field_14709, 1.2f));
        }
    }
}
