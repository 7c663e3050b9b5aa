/*
 * Shared base for server-driven game tables. Init requests state with send(0, 0) when none is
 * held. update takes TableState for the matching game and calls changed only when the revision
 * string differs. send blocks further actions until an update clears pending. Render lays out a
 * 440 by 350 scaled panel, lets the subclass draw through table, then adds bet and Back buttons.
 * Each button call records its rectangle, so the click handler runs the first enabled control
 * under the pointer.
 */
package se.obdeza.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import se.obdeza.casino.Casino;
import se.obdeza.casino.TableAction;
import se.obdeza.casino.TableState;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

@Environment(EnvType.CLIENT)
public abstract class CasinoTableScreen extends class_437 {
    /**
     * Hit box captured while drawing; disabled controls are kept in the list but never run.
     */
    @Environment(EnvType.CLIENT)
    private record Control(int x, int y, int w, int h, boolean enabled, Runnable action) {
    }

    protected final class_437 back;
    protected final int game;
    protected TableState state;
    protected boolean pending;
    protected int bet = 10;
    /**
     * Time of the last revision change, used as the zero point for age().
     */
    protected long received;
    protected double scale;
    protected int left, top;
    private final List<Control> controls = new ArrayList<>();

    protected CasinoTableScreen(class_437 back, int game, String title) {
        super(class_2561.method_43470(title));
        this.back = back;
        this.game = game;
    }

    @Override
    protected void method_25426() {
        if (state == null) send(0, 0);
    }

    public void update(TableState next) {
        // States for other games are dropped, so one handler can feed every table. pending clears
        // on any matching state, even one with an unchanged revision, which unlocks the buttons
        // after a refused action.
        if (next.game() != game) return;
        TableState previous = state;
        boolean changed = previous == null || !previous.revision().equals(next.revision());
        state = next;
        pending = false;
        if (changed) {
            received = class_156.method_658();
            changed(previous, next);
        }
    }

    protected void changed(TableState previous, TableState next) {
    }

    protected double age() {
        return (class_156.method_658() - received) / 1000.0;
    }

    protected void send(int action, int selection) {
        // At most one action is in flight. The current revision travels with it, or an empty
        // string before the first state arrives.
        if (pending) return;
        pending = true;
        ClientPlayNetworking.send(new TableAction(game, action, bet, selection,
                state == null ? "" : state.revision()));
    }

    protected void text(class_332 g, String s, int x, int y, int color) {
        g.method_51433(field_22793, s, x, y, color, false);
    }

    protected void center(class_332 g, String s, int x, int y, int color) {
        text(g, s, x - field_22793.method_1727(s) / 2, y, color);
    }

    protected String coins(long n) {
        return CoinFormat.format(n);
    }

    // Draws a button and registers its area for the next click.
    protected void button(class_332 g, String label, int x, int y, int w, int h,
                          boolean enabled, boolean selected, Runnable action) {
        g.method_25294(x, y, x + w, y + h, selected ? 0xFFE7BD62 : (enabled ? 0xFF614B67 : 0xFF35313E));
        g.method_49601(x, y, w, h, selected ? 0xFFFFE5A0 : 0xFF937B92);
        center(g, label, x + w / 2, y + (h - 8) / 2,
                enabled ? 0xFFF9EAD6 : 0xFF918595);
        controls.add(new Control(x, y, w, h, enabled, action));
    }

    protected abstract void table(class_332 g);

    protected abstract boolean locked();

    protected abstract String rules();

    @Override
    public void method_25394(class_332 g, int mx, int my, float pt) {
        g.method_25294(0, 0, field_22789, field_22790, 0xD5100C18);
        scale = Math.min(1.35, Math.min((field_22789 - 12) / 440.0, (field_22790 - 12) / 350.0));
        left = (int) ((field_22789 - 440 * scale) / 2);
        top = (int) ((field_22790 - 350 * scale) / 2);
        // Cleared before drawing, so only controls from this frame take clicks.
        controls.clear();
        g.method_51448().method_22903();
        g.method_51448().method_46416(left, top, 0);
        g.method_51448().method_22905((float) scale, (float) scale, 1);
        g.method_25294(0, 0, 440, 350, 0xFFAF833C);
        g.method_25294(3, 3, 437, 347, 0xFF241C2D);
        g.method_25294(8, 40, 432, 250, 0xFF17493F);
        g.method_49601(8, 40, 424, 210, 0xFF8F743C);
        center(g, field_22785.getString().toUpperCase(Locale.ROOT), 220, 15, 0xFFFFDF8A);
        table(g);
        for (int i = 0; i < 5; i++) {
            int stake = Casino.BETS[i];
            // Bet buttons are disabled while locked() is true; each lambda captures its own stake.
            button(g, coins(stake), 36 + i * 75, 263, 69, 20, !locked(), bet == stake, () -> bet = stake);
        }
        long balance = field_22787.field_1724 == null ? 0
                : field_22787.field_1724.getAttachedOrElse(Progression.PLAYER_PROGRESS,
                        PlayerProgress.empty()).coins();
        // While locked with status 2, the payout is taken off state.coins(), so the wallet
        // excludes it until locked() turns false.
        if (state != null && locked() && state.status() == 2)
            balance = state.coins() - state.payout();
        center(g, "Wallet: " + coins(balance) + " Coins", 220, 320, 0xFFFFDF8A);
        center(g, rules(), 220, 335, 0xFFBEACBF);
        // Registered last, so a control drawn earlier over the same area takes the click first.
        button(g, "Back", 10, 10, 42, 19, true, false, this::method_25419);
        g.method_51448().method_22909();
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (button != 0) return false;
        double x = (mx - left) / scale;
        double y = (my - top) / scale;
        // Checks controls in registration order and stops at the first enabled hit; each edge test
        // uses >= at the start and < at the end.
        for (Control control : controls) if (control.enabled && x >= control.x && x < control.x + control.w
                && y >= control.y && y < control.y + control.h) {
            control.action.run();
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(back);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
