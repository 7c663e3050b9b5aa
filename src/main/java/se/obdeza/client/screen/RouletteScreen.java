/*
 * Draws a European roulette table: a spinning wheel, a ball, an outside-bet column and a 0–36
 * number grid, and sends the chosen bet with a SPIN button. `progress()` turns the server's
 * `state.remaining()` plus `age()` into a 0–1 spin fraction. `table` eases that fraction to turn
 * the wheel and the ball, and `locked()` uses it to keep bets disabled until the animation ends.
 * `selection` holds 0–36 for a single number or 37–42 for an outside bet. `announced` makes the
 * win sound play once per result.
 */
package se.obdeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1921;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

import se.obdeza.casino.CasinoTables;
import se.obdeza.casino.TableState;

@Environment(EnvType.CLIENT)
public final class RouletteScreen extends CasinoTableScreen {
    /**
     * Starts at 37, the first outside bet ("Red"), because `outside[selection - 37]` names any
     * value above 36.
     */
    private int selection = 37;
    /**
     * Set true when the screen opens on a spin that has already ended, so reopening the table does
     * not replay the result sound.
     */
    private boolean announced;

    public RouletteScreen(class_437 back) { super(back, CasinoTables.ROULETTE, "European Roulette"); }

    @Override protected void changed(TableState previous, TableState next) {
        announced = previous == null && next.remaining() == 0;
    }

    /**
     * Treats `remaining()` as milliseconds of a 5200 spin and adds `age()`. With remaining 2600
     * and age 0 it gives (5200 - 2600) / 1000 / 5.2 = 0.5. A remaining of 0 jumps straight to 1,
     * and having no result yet gives 0.
     */
    private double progress() {
        if (state == null || state.number() < 0) return 0;
        return state.remaining() == 0 ? 1 : Math.min(1, ((5200 - state.remaining()) / 1000.0 + age()) / 5.2);
    }

    @Override protected boolean locked() {
        // `&&` binds tighter than `||`, so a shown result locks input only while its spin
        // animation is still running.
        return pending || state == null || state.number() >= 0 && progress() < 1;
    }

    @Override protected String rules() {
        return "Single zero | Number pays 36x | Outside bets pay 2x (stake included)";
    }

    private void disc(class_332 graphics, double rotation) {
        Matrix4f matrix = graphics.method_51448().method_23760().method_23761();
        class_4588 buffer = graphics.method_51450().getBuffer(class_1921.method_51784());
        // Each ring has 148 wedges, 4 per pocket, so `i / 4` finds the pocket. Rings are drawn
        // largest first (rim at 101, pockets at 96, hub at 69), and each smaller ring covers the
        // middle of the one before it.
        for (int ring = 0; ring < 3; ring++) for (int i = 0; i < 148; i++) {
            // The `- Math.PI / 2` offset starts pocket 0 at the top of the wheel.
            double angle = (i + 1) * Math.PI * 2 / 148 + rotation - Math.PI / 2;
            double previous = i * Math.PI * 2 / 148 + rotation - Math.PI / 2;
            double outer = ring == 0 ? 101 : ring == 1 ? 96 : 69;
            int number = CasinoTables.WHEEL[i / 4];
            int color = ring == 0 ? 0xFFB68C46 : ring == 2 ? 0xFF70482F
                : number == 0 ? 0xFF229968 : CasinoTables.red(number) ? 0xFFAB2940 : 0xFF201D27;
            // The centre point is sent twice, which makes each four-vertex wedge a triangle fanned
            // from (112, 139).
            buffer.method_22918(matrix, 112, 139, 0).method_39415(color);
            buffer.method_22918(matrix, (float) (112 + Math.cos(angle) * outer), (float) (139 + Math.sin(angle) * outer), 0).method_39415(color);
            buffer.method_22918(matrix, (float) (112 + Math.cos(previous) * outer), (float) (139 + Math.sin(previous) * outer), 0).method_39415(color);
            buffer.method_22918(matrix, 112, 139, 0).method_39415(color);
        }
        for (int i = 0; i < 37; i++) {
            // Labels sit at radius 85, in the middle of each pocket's arc, which lies between the
            // hub (69) and the pocket edge (96).
            double angle = (i + 0.5) * Math.PI * 2 / 37 + rotation - Math.PI / 2;
            graphics.method_51448().method_22903();
            graphics.method_51448().method_22904(112 + Math.cos(angle) * 85, 139 + Math.sin(angle) * 85, 0);
            graphics.method_51448().method_22905(0.7f, 0.7f, 1);
            center(graphics, Integer.toString(CasinoTables.WHEEL[i]), 0, -4, 0xFFFFF2DB);
            graphics.method_51448().method_22909();
        }
        // Draws the cross bars and the centre block on top of the hub.
        graphics.method_25294(78, 137, 146, 142, 0xFFB68C46);
        graphics.method_25294(110, 105, 115, 173, 0xFFB68C46);
        graphics.method_25294(105, 132, 120, 147, 0xFFFFD68A);
    }

    @Override protected void table(class_332 graphics) {
        double t = progress();
        // Cubic ease-out, so the wheel slows down near the end; t = 0.5 gives 0.875.
        double ease = 1 - Math.pow(1 - t, 3);
        // Varies the wheel's resting angle with the result, from 1.1 up to 1.1 + 6 × 0.12 = 1.82
        // radians.
        double end = state == null || state.number() < 0 ? 0 : 1.1 + state.number() % 7 * .12;
        // At ease 1 the wheel has turned four full turns plus `end`, so its final angle matches
        // `end` modulo 2π.
        double rotation = (8 * Math.PI + end) * ease;
        disc(graphics, rotation);
        int index = 0;
        // Finds the pocket position of the winning number. If none matches, index stays 0.
        if (state != null) for (int i = 0; i < 37; i++) if (CasinoTables.WHEEL[i] == state.number()) index = i;
        double target = end + (index + 0.5) * Math.PI * 2 / 37 - Math.PI / 2;
        // The ball turns eight turns the other way. At ease 1, -16π drops out modulo 2π and the
        // ball ends at the centre of the winning pocket, which matches the angle `disc` uses
        // there.
        double angle = (-16 * Math.PI + target) * ease;
        // The ball drops from 101 to 81 as t⁴ grows, so it stays on the rim for most of the spin
        // and falls into the pocket band at the end.
        double radius = state == null || state.number() < 0 ? 100 : 101 - 20 * Math.pow(t, 4);
        int bx = (int) (112 + Math.cos(angle) * radius);
        int by = (int) (139 + Math.sin(angle) * radius);
        graphics.method_25294(bx - 3, by - 3, bx + 4, by + 4, 0xFFB6AC9C);
        graphics.method_25294(bx - 2, by - 3, bx + 3, by + 2, 0xFFFFFDF1);

        boolean enabled = !locked();
        String[] outside = {"Red", "Black", "Odd", "Even", "1-18", "19-36"};
        for (int i = 0; i < 6; i++) {
            // Outside bets take ids 37–42, in the same order as `outside`.
            int pick = 37 + i;
            button(graphics, outside[i], 222, 70 + i * 25, 87, 21, enabled, selection == pick, () -> selection = pick);
        }
        button(graphics, "0", 318, 48, 102, 16, enabled, selection == 0, () -> selection = 0);
        for (int row = 0; row < 12; row++) for (int col = 0; col < 3; col++) {
            // Rows run upward three at a time: row 2, col 1 gives number 8.
            int number = row * 3 + col + 1;
            int x = 318 + col * 35;
            int y = 68 + row * 14;
            graphics.method_25294(x, y, x + 32, y + 13, CasinoTables.red(number) ? 0xFF92263B : 0xFF151520);
            button(graphics, Integer.toString(number), x, y, 32, 13, enabled, selection == number, () -> selection = number);
            // Repainted after the button so the red or black cell colour covers the button face
            // and leaves a 1-pixel border. The number label is then drawn on top.
            graphics.method_25294(x + 1, y + 1, x + 31, y + 12, CasinoTables.red(number) ? 0xFF92263B : 0xFF151520);
            center(graphics, Integer.toString(number), x + 16, y + 2, selection == number ? 0xFFFFDF8A : 0xFFF4EAD6);
        }
        String name = selection <= 36 ? "Number " + selection : outside[selection - 37];
        center(graphics, "Selected: " + name, 318, 242, 0xFFFFDF8A);
        // The checks run in order: no state, a pending request, a running spin, no result yet, and
        // finally the result with its message.
        String message = state == null ? "Opening table..." : pending ? "Waiting for server..." : locked() ? "Wheel spinning..."
            : state.number() < 0 ? "Choose a number or outside bet." : state.number() + " - " + state.message();
        center(graphics, message, 220, 252, 0xFFFFDF8A);
        // Sends request 1 with the current selection. The bet size comes from `bet`.
        button(graphics, "SPIN - " + coins(bet) + " Coins", 120, 291, 200, 23, enabled, false, () -> send(1, selection));
        // Runs once, on the first frame after the spin finishes. The sound plays only when the
        // result paid out.
        if (!announced && state != null && state.number() >= 0 && !locked()) {
            announced = true; if (state.payout() > 0) field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_14709, 1.3f));
        }
    }
}
