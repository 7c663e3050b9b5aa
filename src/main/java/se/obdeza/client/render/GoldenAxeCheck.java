/*
 * Checks golden-axe upgrades and golden-apple replacement on the server during a client run. tick
 * queues one server task at tick 30 and stops the client at tick 50, whether or not the task
 * passed. The task upgrades an axe from level 1 to 10 and checks the chance and the drop
 * replacement at each level, then breaks a log under placed leaves and rolls real leaf loot to
 * check tree attribution, the shears case and unrelated or placed leaves. A failure inside the
 * task asks the client thread to stop and rethrows.
 */
package se.obdeza.client.render;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

import se.obdeza.gameplay.ObdezaUpgrades;
import se.obdeza.gameplay.GoldenApples;

/** Real gameplay QA for golden-axe progression and natural golden-apple replacement. */
@Environment(EnvType.CLIENT)
public final class GoldenAxeCheck {
	private static int ticks;

	private static void check(boolean condition, String message) {
		if (!condition) throw new AssertionError(message);
	}

	public static void tick(class_310 client) {
		// Pre-increment, so the task is queued on the 30th call; every other call only waits, and
		// the 50th ends the run.
		if (++ticks != 30) {
			if (ticks == 50) client.method_1592();
			return;
		}
		client.method_1576().execute(() -> {
			// The catch asks the client thread to stop before rethrowing, so a failed check also
			// ends the run.
			try {
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			class_3218 level = player.method_51469();
			player.method_7336(class_1934.field_9215);
			class_1799 axe = new class_1799(class_1802.field_8556);
			int previousGold = 0;
			// Each upgrade must raise the level by one and the chance by 5, so level 10 gives 50.
			for (int expected = 1; expected <= 10; expected++) {
				check(ObdezaUpgrades.eligible(axe), "Axe not eligible");
				axe = ObdezaUpgrades.preview(axe);
				check(ObdezaUpgrades.level(axe) == expected && GoldenApples.chance(axe) == expected * 5, "Wrong upgrade chance");
				ArrayList<class_1799> drops = new ArrayList<>();
				// 10,000 apples and 5 other items; the same seed 42 at each level makes the golden
				// count comparable from one level to the next.
				drops.add(new class_1799(class_1802.field_8279, 10000));
				drops.add(new class_1799(class_1802.field_17535, 5));
				GoldenApples.replace(drops, GoldenApples.chance(axe), class_5819.method_43049(42L));
				int golden = drops.stream().filter(s -> s.method_31574(class_1802.field_8463)).mapToInt(class_1799::method_7947).sum();
				int normal = drops.stream().filter(s -> s.method_31574(class_1802.field_8279)).mapToInt(class_1799::method_7947).sum();
				// The golden count must rise at each level while golden plus normal stays at
				// 10,000 and the 5 other items are kept.
				check(golden > previousGold && golden + normal == 10000 && drops.stream().filter(s -> s.method_31574(class_1802.field_17535)).mapToInt(class_1799::method_7947).sum() == 5, "Replacement lost items or progression");
				previousGold = golden;
			}
			// After level 10 the axe is no longer eligible, and a base axe or another tool has
			// chance 0.
			check(!ObdezaUpgrades.eligible(axe) && GoldenApples.chance(new class_1799(class_1802.field_8556)) == 0 && GoldenApples.chance(new class_1799(class_1802.field_8377)) == 0, "Wrong tool/level cap");

			class_2338 leaves = new class_2338(40, 20, 40);
			// Leaves with field_11200 set false; the check at 326 expects the true variant to get
			// no chance.
			class_2680 decayingLeaves = class_2246.field_10503.method_9564().method_11657(class_2397.field_11200, false);
			level.method_8501(leaves, decayingLeaves);
			player.method_6122(class_1268.field_5808, axe);
			class_2338 log = leaves.method_10074();
			// Fires the after-break event for the log under the leaves with the upgraded axe in
			// hand, which ties those leaves to the tree; the next check expects chance 50 there.
			PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, log, class_2246.field_10431.method_9564(), null);
			check(GoldenApples.chance(level, leaves, decayingLeaves, class_1799.field_8037) == 50, "Chopped tree not attributed");
			int goldenFromLeaves = 0, appleFromLeaves = 0;
			// 12,000 real loot rolls with an empty tool; the check needs at least one golden and
			// one normal apple.
			for (int i = 0; i < 12_000; i++) for (class_1799 drop : class_2248.method_9609(decayingLeaves, level, leaves, null, player, class_1799.field_8037)) {
				if (drop.method_31574(class_1802.field_8463)) goldenFromLeaves += drop.method_7947();
				if (drop.method_31574(class_1802.field_8279)) appleFromLeaves += drop.method_7947();
			}
			check(goldenFromLeaves > 0 && appleFromLeaves > 0, "Actual decay loot not converted");
			// With field_8868 as the tool, 100 rolls must give neither kind of apple.
			for (int i = 0; i < 100; i++) check(
					class_2248.method_9609(decayingLeaves, level, leaves, null, player, new class_1799(class_1802.field_8868)).stream()
							.noneMatch(s -> s.method_31574(class_1802.field_8279) || s.method_31574(class_1802.field_8463)),
					"Shears created apples");
			// Leaves 20 blocks away along one axis must get chance 0.
			check(GoldenApples.chance(level, leaves.method_10089(20), decayingLeaves, class_1799.field_8037) == 0, "Unrelated leaves gained chance");
			check(GoldenApples.chance(level, leaves, decayingLeaves.method_11657(class_2397.field_11200, true), axe) == 0, "Placed leaves gained chance");
			System.out.println("GOLDEN_AXE_QA: upgrades +1..+10, 5..50 percent, replacement conservation, ordinary tools, nearby tree attribution, real leaf loot (gold=" + goldenFromLeaves + ", normal=" + appleFromLeaves + "), shears and unrelated leaves PASS");
			} catch (Throwable t) {
				client.execute(client::method_1592);
				throw new RuntimeException(t);
			}
		});
	}
}
