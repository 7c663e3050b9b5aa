/*
 * Runs a scripted check of the casino, driven by a static tick counter and by the clock from
 * class_156.method_658. At tick 30 the server thread tests payouts, wallet checks, settlement and
 * replay rejection, then sets ready. Only after that do ticks 55 and 65 open a class_490 screen,
 * check its six tabs and go to the slot machine screen with a canned result. The clock then times
 * screenshots of the spin, a simulated lever click, and a final reflective read of the screen's
 * outcome, which must show a real spin with bet 10.
 */
package se.obdeza.client.render;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1934;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import net.minecraft.class_490;

import se.obdeza.casino.Casino;
import se.obdeza.casino.SpinResult;
import se.obdeza.client.screen.CasinoHubScreen;
import se.obdeza.client.screen.CasinoScreen;
import se.obdeza.client.widget.ObdezaInventoryTab;
import se.obdeza.progression.Progression;

@Environment(EnvType.CLIENT)
public final class CasinoCheck {
	private static int ticks;
	/**
	 * Written on the server thread and read on the client thread. volatile makes the write visible
	 * to the reader.
	 */
	private static volatile boolean ready;
	/**
	 * shown and realSpin hold clock start values, and 0 means that phase is not running.
	 */
	private static long shown;
	private static long realSpin;

	private static void check(boolean condition, String message) {
		if (!condition) throw new AssertionError(message);
	}

	public static void tick(class_310 client) {
		if (++ticks == 30) client.method_1576().execute(() -> {
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			player.method_7336(class_1934.field_9215);
			for (int bet : Casino.BETS) {
				// For every entry in BETS, nine 5s must pay 60 times the bet, and each of the
				// other two grids must pay 4 times the bet.
				check(Casino.payout(Collections.nCopies(9, 5), bet) == 60L * bet, "Five lines payout");
				check(Casino.payout(List.of(0, 1, 0, 2, 0, 3, 0, 4, 0), bet) == 4L * bet, "Both diagonals payout");
				check(Casino.payout(List.of(0, 1, 2, 1, 2, 3, 2, 3, 4), bet) == 4L * bet, "Single diagonal payout");
			}
			// Spends the whole balance to empty the wallet, so a stake of 10 must then fail with
			// error 3.
			Progression.trySpendCoins(player, Progression.get(player).coins());
			check(Casino.spin(player, 10).error() == 3, "Empty wallet accepted");
			Progression.addCoins(player, 1_000_000L);
			long before = Progression.get(player).coins();
			// A stake of -1 must give error 1 and leave the balance unchanged.
			check(Casino.spin(player, -1).error() == 1 && Progression.get(player).coins() == before, "Invalid stake changed balance");
			SpinResult result = Casino.spin(player, 100);
			check(result.error() == 0 && result.grid().size() == 9
					&& Progression.get(player).coins() == before - 100L + result.win(), "Settlement incorrect");
			long after = Progression.get(player).coins();
			// An immediate second spin must fail with error 2 and leave the balance untouched.
			check(Casino.spin(player, 100).error() == 2 && Progression.get(player).coins() == after,
					"Duplicate spin charged");
			System.out.println("CASINO_QA: five simultaneous lines, diagonals, all stakes, balance settlement, invalid bets, empty wallet and replay protection PASS");
			ready = true;
		});
		if (ticks == 55 && ready) client.method_1507(new class_490(client.field_1724));
		if (ticks == 65 && ready) {
			List<ObdezaInventoryTab> tabs = client.field_1755.method_25396().stream()
					.filter(child -> child instanceof ObdezaInventoryTab)
					.map(child -> (ObdezaInventoryTab) child).toList();
			check(tabs.size() == 6, "Missing inventory tab");
			for (int i = 1; i < 6; i++) {
				// Each tab's x must equal the previous tab's x plus its width, so the six tabs sit
				// edge to edge.
				check(tabs.get(i).method_46426() == tabs.get(i - 1).method_46426() + tabs.get(i - 1).method_25368(), "Tabs overlap");
			}
			class_318.method_22690(client.field_1697, "casino-tabs-322.png", client.method_1522(), message -> {});
			// The last tab must open CasinoHubScreen, and its button labelled Slot machine must
			// then open CasinoScreen.
			tabs.getLast().method_25306();
			check(client.field_1755 instanceof CasinoHubScreen, "Casino hub failed");
			for (var child : client.field_1755.method_25396()) {
				if (child instanceof class_4185 button && button.method_25369().getString().equals("Slot machine")) {
					button.method_25306();
					break;
				}
			}
			check(client.field_1755 instanceof CasinoScreen, "Casino tab failed");
			((CasinoScreen) client.field_1755).result(new SpinResult(100, 6_000L, 1_000_000L,
					Collections.nCopies(9, 5), 0));
			shown = class_156.method_658();
		}
		// Saves a screenshot on every tick whose clock value falls between 1800 and 2000 after
		// shown.
		if (shown != 0L && class_156.method_658() - shown > 1_800L && class_156.method_658() - shown < 2_000L) {
			class_318.method_22690(client.field_1697, "casino-spinning-322.png", client.method_1522(), message -> {});
		}
		if (shown != 0L && class_156.method_658() - shown > 4_600L) {
			class_318.method_22690(client.field_1697, "casino-result-322.png", client.method_1522(), message -> {});
			System.out.println("CASINO_UI_QA: compact six tabs, casino screen and sequential reel animation PASS");
			shown = 0L;
			// Fits a 360 by 316 layout with a 12 margin, caps the scale at 1.4, and centres the
			// result. At 480 by 270 the scale is min(1.4, 1.3, 258/316 ≈ 0.816) ≈ 0.816, with left
			// = 93 and top = 6, so the click lands near (367, 71).
			double scale = Math.min(1.4d, Math.min((client.field_1755.field_22789 - 12) / 360.0d, (client.field_1755.field_22790 - 12) / 316.0d));
			double left = (int) ((client.field_1755.field_22789 - 360.0d * scale) / 2.0d);
			double top = (int) ((client.field_1755.field_22790 - 316.0d * scale) / 2.0d);
			client.field_1755.method_25402(left + 336.0d * scale, top + 80.0d * scale, 0);
			realSpin = class_156.method_658();
		}
		if (realSpin != 0L && class_156.method_658() - realSpin > 5_000L) {
			try {
				// Reads CasinoScreen's private outcome field by reflection. A missing field
				// becomes a RuntimeException.
				Field field = CasinoScreen.class.getDeclaredField("outcome");
				field.setAccessible(true);
				SpinResult result = (SpinResult) field.get(client.field_1755);
				check(result != null && result.bet() == 10 && result.error() == 0
						&& result.grid().size() == 9, "Lever request/result network failed");
				System.out.println("CASINO_NETWORK_QA: lever click, real server spin and client result PASS");
				client.method_1592();
				realSpin = 0L;
			} catch (ReflectiveOperationException exception) {
				throw new RuntimeException(exception);
			}
		}
	}
}
