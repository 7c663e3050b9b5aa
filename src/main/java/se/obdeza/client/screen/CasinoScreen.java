/*
 * Client-side slot machine. A click on the lever sends a SpinRequest with the chosen bet, and the
 * server's SpinResult comes back through result, which either shows an error or seeds three
 * 42-symbol reel strips so that rows 36 to 38 hold the returned grid. Render then scrolls each
 * reel to offset 36 with a cubic ease-out and plays one stop sound per reel. Once busy() turns
 * false it outlines matching lines, reports the payout and runs the celebration. The flag pending
 * covers the wait for the server and began covers the 4.2 second animation; together they block
 * new spins and bet changes.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_5819;

import se.obdeza.casino.Casino;
import se.obdeza.casino.SpinRequest;
import se.obdeza.casino.SpinResult;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public final class CasinoScreen extends class_437 {
    /**
     * Symbol ids in strips and in Casino.MULTIPLIERS index this array, so its order must match the
     * multiplier table, and its six entries match the random bound of 6 and the % 6 fill in the
     * constructor.
     */
    private static final class_1792[] SYMBOLS = {
            class_1802.field_8279, class_1802.field_8713, class_1802.field_8620,
            class_1802.field_8695, class_1802.field_8687, class_1802.field_8477
    };

    private final class_437 back;
    private int bet = 10;
    private boolean pending;
    /**
     * Time of the last accepted result; zero means no spin has run yet, and seconds(), busy() and
     * the reel offsets all treat that as still.
     */
    private long began;
    /**
     * The last successful result, or null while waiting or after an error; render reads its grid,
     * win, bet and coins.
     */
    private SpinResult outcome;

    /**
     * Celebration state is reset first so each new win plays sound and confetti again. On any
     * error began is left as it was, so an earlier animation keeps its timing.
     */
    public void result(SpinResult result) {
        celebrated = false;
        celebrationStart = 0;
        celebrationNotes = 0;
        pending = false;
        if (result.error() != 0) {
            outcome = null;
            message = switch (result.error()) {
                case 2 -> "The machine is finishing its last spin.";
                case 3 -> "Not enough Coins.";
                default -> "Invalid bet.";
            };
            return;
        }
        outcome = result;
        began = class_156.method_658();
        message = "Spinning...";
        // Each strip gets random filler, then the rows that end in view are overwritten with the
        // grid in row-major order: grid index 5 is row 1, column 2, and goes to strips[2][37].
        // stopped is cleared so each reel's stop sound plays once per spin.
        class_5819 random = class_5819.method_43047();
        for (int c = 0; c < 3; c++) {
            stopped[c] = 0;
            for (int i = 0; i < 42; i++) strips[c][i] = random.method_43048(6);
            // Rows 36-38 are the ones in view once the reel stops.
            for (int r = 0; r < 3; r++) strips[c][36 + r] = result.grid().get(r * 3 + c);
        }
    }

    /**
     * Ignored while busy, so clicks during the wait or the animation send nothing. Clearing
     * outcome hides the old win lines and the wallet adjustment at once.
     */
    private void spin() {
        if (busy()) return;
        pending = true;
        outcome = null;
        message = "Waiting for server...";
        ClientPlayNetworking.send(new SpinRequest(bet));
    }

    /**
     * Three reels of 42 symbol ids; render reads them with floorMod 42, so the extra rows above
     * and below the window wrap around.
     */
    private final int[][] strips = new int[3][42];
    /**
     * Per-reel flag, set to 1 once that reel's stop sound has played.
     */
    private final int[] stopped = {0, 0, 0};
    /**
     * Set by each render pass and read back by the click handler to undo the same transform.
     */
    private double scale;
    private int left;
    private int top;

    private boolean celebrated;
    private boolean bigWin;
    private long celebrationStart;
    private int celebrationNotes;
    private static final int[] CONFETTI_COLORS =
            {0xFFFFD66B, 0xFFFF6DB0, 0xFF67E8D1, 0xFFAC8CFF, 0xFF8CDD6E};

    /**
     * Runs every frame but does its setup once per result, guarded by celebrated. A big win needs
     * a win of at least ten times the bet, for example a bet of 10 and a win of 100. Notes are
     * released 0.14 seconds apart by comparing age with celebrationNotes * 0.14, so after a slow
     * frame several can play in one pass. Small wins get two rising notes and big wins get four.
     */
    private void celebration(class_332 g, boolean spinning) {
        if (outcome == null || spinning || outcome.win() <= 0L) return;
        if (!celebrated) {
            celebrated = true;
            bigWin = outcome.win() >= outcome.bet() * 10L;
            celebrationStart = class_156.method_658();
            celebrationNotes = 0;
            field_22787.method_1483().method_4873(class_1109.method_4758(
                    class_3417.field_14627, 1.3F));
        }
        double age = (class_156.method_658() - celebrationStart) / 1000.0;
        int notes = bigWin ? 4 : 2;
        float[] pitches = {1.0F, 1.25F, 1.5F, 2.0F};
        while (celebrationNotes < notes && age >= celebrationNotes * 0.14) {
            field_22787.method_1483().method_4873(class_1109.method_4758(
                    class_3417.field_14622.comp_349(), pitches[celebrationNotes]));
            celebrationNotes++;
        }
        // Only big wins draw confetti, and only for 2.8 seconds after the celebration started.
        if (!bigWin || age >= 2.8) return;

        // Confetti bursts from both sides of the machine and fades out near the end.
        g.method_51448().method_22903();
        // Offsets the third axis by 400 so the confetti and the repeated banner layer above what
        // render drew earlier.
        g.method_51448().method_46416(0, 0, 400);
        for (int i = 0; i < 64; i++) {
            // Pieces leave in eight waves 0.035 seconds apart. Even indexes start at x 43 and
            // drift right, odd ones start at 296 and drift left. Each follows a parabola: for i =
            // 0, y = 98 - 90t + 105t², which reaches 113 at t = 1.
            double delay = (i % 8) * 0.035;
            double t = age - delay;
            if (t < 0) continue;
            double direction = i % 2 == 0 ? 1 : -1;
            double x = (i % 2 == 0 ? 43 : 296) + direction * (35 + i * 17 % 90) * t
                    + Math.sin(t * 8 + i) * 5;
            double y = 98 - (90 + i * 13 % 100) * t + 105 * t * t;
            // Pieces outside the machine body are skipped rather than drawn partly.
            if (x < 20 || x > 316 || y < 6 || y > 291) continue;
            // Alpha stays full until 0.6 seconds before the end; at age 2.5 it is 255 * 0.3 / 0.6
            // = 127.
            int alpha = (int) (255 * Math.min(1.0, (2.8 - age) / 0.6));
            int color = alpha << 24 | CONFETTI_COLORS[i % CONFETTI_COLORS.length] & 0xFFFFFF;
            int w = Math.abs(Math.sin(i + t * 12)) > 0.5 ? 4 : 2;
            g.method_25294((int) x, (int) y, (int) x + w, (int) y + 3, color);
        }
        // Repaints the title plate so BIG WIN! replaces the casino name above the confetti.
        g.method_25294(42, 5, 298, 38, 0xFF342234);
        center(g, "BIG WIN!", 170, 18, 0xFFFFDF8A);
        g.method_51448().method_22909();
    }

    private String message = "Choose your bet, then pull the lever.";

    public CasinoScreen(class_437 back) {
        super(class_2561.method_43470("Casino"));
        this.back = back;
        for (int c = 0; c < 3; c++)
            for (int i = 0; i < 42; i++) strips[c][i] = (i + c * 2) % 6;
    }

    private double seconds() {
        return began == 0 ? 0 : (class_156.method_658() - began) / 1000.0;
    }

    /**
     * 4.2 seconds is the last reel's duration, 2.4 + 2 * 0.9, so spins and bet changes unlock
     * exactly when the third reel stops.
     */
    private boolean busy() {
        return pending || (began != 0 && seconds() < 4.2);
    }

    private void text(class_332 g, String text, int x, int y, int color) {
        g.method_51433(field_22793, text, x, y, color, false);
    }

    private void center(class_332 g, String text, int x, int y, int color) {
        text(g, text, x - field_22793.method_1727(text) / 2, y, color);
    }

    private String coins(long v) {
        return CoinFormat.format(v);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partial) {
        g.method_25294(0, 0, field_22789, field_22790, 0xD5100C18);
        // Fits the 360 by 316 design into the window minus a 12 unit margin, capped at 1.4. A 480
        // by 330 window gives min(468 / 360, 318 / 316) = min(1.3, 1.006) = 1.006.
        scale = Math.min(1.4, Math.min((field_22789 - 12) / 360.0, (field_22790 - 12) / 316.0));
        left = (int) ((field_22789 - 360 * scale) / 2);
        top = (int) ((field_22790 - 316 * scale) / 2);
        g.method_51448().method_22903();
        g.method_51448().method_46416(left, top, 0);
        g.method_51448().method_22905((float) scale, (float) scale, 1);

        double elapsed = seconds();
        boolean spinning = busy();

        g.method_25294(15, 12, 326, 307, 0xFF100E18);
        g.method_25294(20, 8, 320, 300, 0xFFB88838);
        g.method_25294(23, 11, 317, 297, 0xFF443044);
        g.method_25294(27, 15, 313, 293, 0xFF201B2A);
        g.method_25294(39, 2, 301, 41, 0xFFB88838);
        g.method_25294(42, 5, 298, 38, 0xFF342234);
        center(g, "OBDEZA CASINO", 170, 12, 0xFFFFDF8A);
        center(g, "THREE OF A KIND", 170, 25, 0xFFC7A6BB);

        for (int x = 32; x < 310; x += 18) {
            g.method_25294(x, 46, x + 5, 51, 0xFFFFD879);
            g.method_25294(x, 193, x + 5, 198, 0xFFFFD879);
        }
        g.method_25294(59, 56, 281, 189, 0xFFB88838);
        g.method_25294(62, 59, 278, 186, 0xFF090A11);

        for (int c = 0; c < 3; c++) {
            int x = 65 + c * 71;
            g.method_25294(x, 62, x + 68, 183, 0xFFF5EBD5);
            // Each reel stops later than the one before it, easing out over 36 rows.
            double duration = 2.4 + c * 0.9;
            double t = began == 0 ? 0 : Math.min(1, elapsed / duration);
            // t reaches 1 after the reel's duration. The ease-out 1 - (1 - t)³ is fast at first:
            // halfway through, the offset is already 36 * 0.875 = 31.5. It ends exactly on row 36,
            // where the server grid sits.
            double offset = began == 0 ? 0 : 36.0 * (1 - Math.pow(1 - t, 3));
            int first = (int) offset;
            double frac = offset - first;
            // This rectangle is in window pixels, converted by hand with left, top and scale, and
            // is paired with method_44380 after the gradients.
            g.method_44379((int) (left + x * scale), (int) (top + 63 * scale),
                    (int) (left + (x + 68) * scale), (int) (top + 182 * scale));
            // Draws one row above and one below the three visible rows so that partly scrolled
            // symbols fill the edges. Rows are 39 units apart, and frac slides them between whole
            // offsets.
            for (int row = -1; row < 4; row++) {
                int index = Math.floorMod(first + row, 42);
                int y = (int) (64 + (row - frac) * 39);
                g.method_51448().method_22903();
                g.method_51448().method_46416(x + 17, y + 3, 0);
                g.method_51448().method_22905(2, 2, 1);
                g.method_51427(new class_1799(SYMBOLS[strips[c][index]]), 0, 0);
                g.method_51448().method_22909();
            }
            g.method_25296(x, 63, x + 68, 81, 0x990D0D18, 0x000D0D18);
            g.method_25296(x, 164, x + 68, 182, 0x000D0D18, 0x990D0D18);
            g.method_44380();
            // Plays each reel's stop sound once, with the pitch rising by 0.15 per reel.
            if (began != 0 && t == 1 && stopped[c] == 0) {
                stopped[c] = 1;
                field_22787.method_1483().method_4873(class_1109.method_47978(
                        class_3417.field_15015, 0.7F + c * 0.15F));
            }
        }
        text(g, "1", 46, 79, 0xFFFFD879);
        text(g, "2", 46, 118, 0xFFFFD879);
        text(g, "3", 46, 157, 0xFFFFD879);

        // Highlights and the message wait until busy() is false, so results stay hidden while the
        // reels turn. Each Casino.LINES entry holds three grid cells; cell 4 is column 1, row 1,
        // outlined at 65 + 71, 64 + 39.
        if (outcome != null && !spinning) {
            int count = 0;
            for (int[] line : Casino.LINES) if (outcome.grid().get(line[0]).equals(outcome.grid().get(line[1]))
                    && outcome.grid().get(line[0]).equals(outcome.grid().get(line[2]))) {
                count++;
                for (int cell : line) g.method_49601(65 + (cell % 3) * 71, 64 + (cell / 3) * 39, 68, 39, 0xFF65F6A2);
            }
            // Rewritten on every frame while an outcome is shown.
            message = outcome.win() > 0L
                    ? count + " winning lines! Paid " + coins(outcome.win()) + " Coins"
                    : "No matching line this time.";
        }

        // For the first 0.65 seconds the lever dips along half a sine wave, reaching 55 units
        // lower at 0.325 seconds, then rests at 70.
        int leverY = 70 + (int) (began != 0 && elapsed < 0.65 ? Math.sin(elapsed / 0.65 * Math.PI) * 55 : 0);
        g.method_25294(319, 145, 341, 161, 0xFF80662F);
        g.method_25294(333, leverY + 8, 340, 153, 0xFF51515C);
        g.method_25294(334, leverY + 8, 337, 151, 0xFFD4D0CA);
        g.method_25294(326, leverY - 3, 347, leverY + 17, 0xFF711F38);
        g.method_25294(329, leverY - 6, 344, leverY + 14, 0xFFE95169);
        g.method_25294(332, leverY - 3, 338, leverY + 2, 0xFFFFA3A8);
        text(g, "PULL", 322, 168, 0xFFFFDF8A);

        center(g, "5 lines included | Matching wins add together", 170, 202, 0xFFC8BFCB);
        for (int i = 0; i < 5; i++) {
            int x = 31 + i * 56;
            g.method_25294(x, 217, x + 53, 236, bet == Casino.BETS[i] ? 0xFFCEA24D : 0xFF514055);
            center(g, coins(Casino.BETS[i]), x + 26, 223, bet == Casino.BETS[i] ? 0xFF17121C : 0xFFF5EBD5);
        }
        center(g, "Bet: " + coins(bet) + " Coins", 170, 242, 0xFFFFDF8A);
        center(g, message, 170, 255, 0xFFF5EBD5);
        // Uses the attached progress coins, or 0 when field_1724 is null.
        long balance = field_22787.field_1724 == null ? 0
                : field_22787.field_1724.getAttachedOrElse(Progression.PLAYER_PROGRESS,
                        PlayerProgress.empty()).coins();
        // While the reels turn, show the wallet as it was before the payout.
        if (spinning && outcome != null) balance = outcome.coins() - outcome.win();
        center(g, "Wallet: " + coins(balance) + " Coins", 170, 269, 0xFFFFDF8A);
        text(g, "Back", 31, 284, 0xFFC8BFCB);
        center(g, "Each line pays bet x symbol:", 179, 284, 0xFFC8BFCB);
        // The pay table pairs SYMBOLS[i] with Casino.MULTIPLIERS[i] by index.
        for (int i = 0; i < SYMBOLS.length; i++) {
            int x = 30 + i * 49;
            g.method_51427(new class_1799(SYMBOLS[i]), x, 299);
            text(g, "x" + Casino.MULTIPLIERS[i], x + 18, 304, 0xFFFFDF8A);
        }
        // Celebration is drawn last and inside the scaled pose, so it covers everything and uses
        // the design coordinates.
        celebration(g, spinning);
        g.method_51448().method_22909();
    }

    /**
     * Maps the pointer into design units with the latest frame's scale and offsets; with left 20
     * and scale 1.0, a click at x 359 becomes 339, inside the lever strip from 319 to 355. The
     * lever area always calls spin, which checks busy itself, while the bet buttons check busy()
     * here.
     */
    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (button != 0) return false;
        double x = (mx - left) / scale;
        double y = (my - top) / scale;
        if (x >= 25 && x <= 68 && y >= 278 && y <= 297) {
            method_25419();
            return true;
        }
        if (x >= 319 && x <= 355 && y >= 57 && y <= 187) {
            spin();
            return true;
        }
        if (!busy() && y >= 217 && y < 236) {
            // Bet columns are 53 wide on a 56 step, matching the drawn buttons, so the 3 unit gaps
            // select nothing.
            for (int i = 0; i < 5; i++) if (x >= 31 + i * 56 && x < 84 + i * 56) {
                bet = Casino.BETS[i];
                return true;
            }
        }
        return super.method_25402(mx, my, button);
    }

    /**
     * Passes the stored back screen to method_1507, the same path the Back hit box takes.
     */
    @Override
    public void method_25419() {
        field_22787.method_1507(back);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
