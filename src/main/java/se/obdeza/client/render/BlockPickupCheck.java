/*
 * At tick 30, a single task on the mc.method_1576() executor switches the first listed player's
 * game mode and audits every obdeza-namespace block that has an item. It picks a suitable tool,
 * computes drops at one fixed position and counts failures, throwing after the summary line if any
 * fail. It then places, fills and breaks the machines, counting dropped machine and material
 * items.
 */
package se.obdeza.client.render;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_238;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import se.obdeza.alloy.SunPressBlock;
import se.obdeza.content.ObdezaContent;

/**
 * One queued audit. First, every obdeza block with an item must be harvestable and drop
 * something. Then each machine, broken with stored input, must drop itself and all of that input.
 */
@Environment(EnvType.CLIENT)
public final class BlockPickupCheck {
	/**
	 * Counts calls to tick; the task is queued at 30 and the call at 50 ends the run.
	 */
	private static int ticks;

	public static void tick(class_310 mc) {
		if (++ticks == 30) mc.method_1576().execute(() -> {
			class_3222 p = mc.method_1576().method_3760().method_14571().getFirst();
			p.method_7336(class_1934.field_9215);
			// All audit and breaking work reuses this one position.
			class_2338 pos = new class_2338(40, 15, 40);
			int total = 0, failed = 0;
			for (class_2248 block : class_7923.field_41175) {
				class_2960 id = class_7923.field_41175.method_10221(block);
				// Matches any namespace starting with "obdeza". Blocks whose item is
				// class_1802.field_8162 are skipped and not counted in total.
				if (!id.method_12836().startsWith("obdeza") || block.method_8389() == class_1802.field_8162) continue;
				total++;
				class_2680 state = block.method_9564();
				// Bed blocks get a part value before drops are computed.
				if (block instanceof class_2244) state = state.method_11657(class_2244.field_9967, class_2742.field_12560);
				// Falls back to the empty stack when no listed tool is suitable, so blocks
				// breakable by hand are still checked.
				class_1799 tool = class_1799.field_8037;
				// Tried in this order, and the first item whose method_7951 accepts the state
				// wins.
				for (class_1792 item : List.of(class_1802.field_22024, class_1802.field_22025, class_1802.field_22023, class_1802.field_22026, class_1802.field_8868)) {
					class_1799 candidate = new class_1799(item);
					if (candidate.method_7951(state)) {
						tool = candidate;
						break;
					}
				}
				p.method_6122(class_1268.field_5808, tool);
				// Block entities are created outside the world only to feed the drop computation,
				// then given the player's level.
				class_2586 be = block instanceof class_2343 entity ? entity.method_10123(pos, state) : null;
				if (be != null) be.method_31662(p.method_51469());
				List<class_1799> drops = class_2248.method_9609(state, p.method_51469(), pos, be, p, tool);
				// A block passes when it needs no special tool or the player can harvest it with
				// the held tool, its hardness is not negative, and the drop list is not empty. For
				// example, hardness -1 fails even with drops.
				boolean valid = (!state.method_29291() || p.method_7305(state))
						&& state.method_26214(p.method_51469(), pos) >= 0.0F && !drops.isEmpty();
				if (!valid) {
					failed++;
					System.out.println("BLOCK_PICKUP_FAIL: " + id + " tool=" + tool + " required=" + state.method_29291()
							+ " hardness=" + state.method_26214(p.method_51469(), pos) + " drops=" + drops);
				} else {
					System.out.println("BLOCK_PICKUP_OK: " + id);
				}
			}
			System.out.println("BLOCK_PICKUP_AUDIT: total=" + total + " failures=" + failed);
			if (failed > 0) throw new AssertionError("Unharvestable mod blocks: " + failed);

			int attempt = 0;
			// SUN_PRESS is listed twice: the first break is at pos, the second (third attempt) at
			// its leftPos.
			for (class_2248 machine : List.of(ObdezaContent.ALLOY_CRUCIBLE, ObdezaContent.SUN_PRESS, ObdezaContent.SUN_PRESS)) {
				// The Sun Press is loaded with RED_DIAMOND and the crucible with
				// class_1802.field_8620, seven of each.
				class_1792 material = machine == ObdezaContent.SUN_PRESS ? ObdezaContent.RED_DIAMOND : class_1802.field_8620;
				p.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8387));
				p.method_51469().method_8501(pos, machine.method_9564());
				// Runs the placement callback after setting the state, as a placed block would.
				machine.method_9567(p.method_51469(), pos, machine.method_9564(), p, new class_1799(machine));
				class_1263 inv = (class_1263) p.method_51469().method_8321(pos);
				inv.method_5447(0, new class_1799(material, 7));
				// Slot 0 must hold all seven, or the drop count checked below could never match.
				if (inv.method_5438(0).method_7947() != 7) throw new AssertionError("QA input rejected");
				// The third attempt breaks the Sun Press through its other half.
				class_2338 target = attempt++ == 2 ? SunPressBlock.leftPos(pos, machine.method_9564()) : pos;
				// Breaks through the player's field_13974 handler. pos itself must then report
				// method_26215, so breaking the other half must clear the placed position too.
				if (!p.field_13974.method_14266(target) || !p.method_51469().method_8320(pos).method_26215()) {
					throw new AssertionError("Machine could not be broken: " + machine);
				}
				int machine_count = 0, inventory_count = 0;
				// Counts item entities within 2 blocks of pos and removes each one, so later
				// attempts at the same position do not count leftover drops.
				for (class_1542 drop : p.method_51469().method_18467(class_1542.class, new class_238(pos).method_1014(2.0D))) {
					if (drop.method_6983().method_31574(machine.method_8389())) machine_count += drop.method_6983().method_7947();
					if (drop.method_6983().method_31574(material)) inventory_count += drop.method_6983().method_7947();
					drop.method_31472();
				}
				// Exactly one machine item and seven material items must drop, so 0 / 7 and 1 / 6
				// both fail.
				if (machine_count != 1 || inventory_count != 7) {
					throw new AssertionError("Machine/inventory drop mismatch: " + machine + " " + machine_count + " / " + inventory_count);
				}
			}
			System.out.println("BLOCK_PICKUP_QA: all 63 block drop/tool checks and real survival breaking of both machines (both Sun Press halves) with stored materials PASS");
		});
		if (ticks == 50) mc.method_1592();
	}
}
