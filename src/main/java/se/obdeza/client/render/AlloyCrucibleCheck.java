/*
 * Builds a small test scene on the integrated server and then checks the alloy crucible's slots,
 * its energy and water inputs and two full recipes, with screenshots taken along the way. One
 * static tick counter drives a fixed schedule: world changes and assertions are queued onto the
 * server's executor, while screenshots run directly on the client. The checks depend on that
 * order: setup runs at 35, the pump-filled crucible is checked at 66, the menu opens at 70, and
 * the two recipe checks run at 245 and 455. Any failed check throws an AssertionError, and each
 * passing step prints an ALLOY_QA line.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3612;

import se.obdeza.alloy.AlloyCrucibleBlock;
import se.obdeza.alloy.AlloyCrucibleBlockEntity;
import se.obdeza.content.ObdezaContent;

import team.reborn.energy.api.EnergyStorage;

// Scripted in-world QA run for the alloy crucible, driven by the client tick count.
@Environment(EnvType.CLIENT)
public final class AlloyCrucibleCheck {
	/**
	 * Counts calls to tick and is never reset, so each step, which matches one exact value, runs
	 * once per class load.
	 */
	private static int ticks;
	private AlloyCrucibleCheck() { }

	public static void tick(class_310 mc) {
		ticks++;
		// World and block entity changes are queued onto the server thread rather than made from
		// the client tick. getFirst needs at least one connected player and throws on an empty
		// list.
		if (ticks == 35) mc.method_1576().execute(() -> {class_3218 level = mc.method_1576().method_30002();
			class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			// Clears an 11 by 10 area (x 2 to 12, z 3 to 12): one block type goes at y 0 and a
			// second fills y 1 to 4, so the machines stand on an even floor.
			for (int x = 2; x <= 12; x++) for (int z = 3; z <= 12; z++) {
				level.method_8652(new class_2338(x,0,z), class_2246.field_28896.method_9564(), 3);
				for (int y = 1; y <= 4; y++) level.method_8652(new class_2338(x,y,z), class_2246.field_10124.method_9564(), 3);
			}
			// Only the idle crucible is fed by the pump and pipe chain placed north of it; the lit
			// one gets its energy and water inserted directly below.
			class_2338 idle = new class_2338(5,1,6), hot = new class_2338(8,1,6);
			level.method_8652(idle, ObdezaContent.ALLOY_CRUCIBLE.method_9564().method_11657(AlloyCrucibleBlock.FACING, class_2350.field_11035), 3);
			level.method_8652(hot, ObdezaContent.ALLOY_CRUCIBLE.method_9564().method_11657(AlloyCrucibleBlock.FACING, class_2350.field_11035).method_11657(AlloyCrucibleBlock.LIT, true), 3);
			level.method_8652(new class_2338(9,1,6), ObdezaContent.POWER_CABLE.method_9564(), 3);
			level.method_8652(new class_2338(10,1,6), ObdezaContent.POWER_CABLE.method_9564(), 3);
			level.method_8652(new class_2338(5,1,5), ObdezaContent.WATER_PIPE.method_9564(), 3);
			level.method_8652(new class_2338(5,1,4), ObdezaContent.WATER_PUMP.method_9564().method_11657(class_2741.field_12508, true), 3);
			player.method_14251(level, 6.8D, 1.5D, 11.0D, 180.0F, 8.0F);
			player.method_31549().field_7479 = true; player.method_7355();
			// Casting assumes the block placed above created a crucible block entity; otherwise
			// this throws.
			AlloyCrucibleBlockEntity machine = (AlloyCrucibleBlockEntity) level.method_8321(hot);
			machine.method_5447(0, new class_1799(ObdezaContent.RAW_OBDEZA));
			machine.method_5447(1, new class_1799(class_1802.field_33400));
			// Both inserts share one outer transaction: 20 pulses of 400 make 8,000 RF, and 81,000
			// fluid units is the 1,000 mB in the log line. If an assertion throws before commit,
			// closing the transaction discards every insert.
			try (Transaction transaction = Transaction.openOuter()) {
				for (int pulse = 0; pulse < 20; pulse++) if (machine.energyStorage().insert(400L, transaction) != 400L) throw new AssertionError("Energy input rejected");
				if (machine.waterStorage().insert(FluidVariant.of(class_3612.field_15910), 81000L, transaction) != 81000L) throw new AssertionError("Water input rejected");
				transaction.commit();
			}
			// Slots 0 and 1 must each accept either input item, even with the two items swapped,
			// and slot 2 must reject insertion.
			if (!machine.method_5437(0, new class_1799(class_1802.field_33400)) || !machine.method_5437(1, new class_1799(ObdezaContent.RAW_OBDEZA)) || machine.method_5437(2, new class_1799(class_1802.field_33400))) throw new AssertionError("Generic input or protected output slots failed");
			// All six faces must expose both a fluid and an energy storage.
			for (class_2350 side : class_2350.values()) {
				if (FluidStorage.SIDED.find(level, hot, side) == null) throw new AssertionError("Water side missing: " + side);
				if (EnergyStorage.SIDED.find(level, hot, side) == null) throw new AssertionError("Energy side missing: " + side);
			}
			System.out.println("ALLOY_QA: generic input slots, protected output, 8,000 RF and 1,000 mB input PASS");});
		// Thirty-one ticks after setup, any nonzero water in the idle crucible shows that the pump
		// pushed water through the pipe.
		if (ticks == 66) mc.method_1576().execute(() -> {AlloyCrucibleBlockEntity idle = (AlloyCrucibleBlockEntity) mc.method_1576().method_30002().method_8321(new class_2338(5,1,6));
			if (idle.storedWaterMb() == 0) throw new AssertionError("Water pump and pipe failed to fill crucible");
			class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			player.method_14251(player.method_51469(), 10.5D, 1.8D, 9.6D, 155.0F, 8.0F);
			System.out.println("ALLOY_QA: water pump via pipe and all six water/RF input faces PASS");});
		// This world screenshot at 65 runs one tick before the water check and player move at 66,
		// so it shows the original camera position.
		if (ticks == 65) class_318.method_22690(mc.field_1697, "alloy-crucible-world-qa.png", mc.method_1522(), c -> System.out.println("ALLOY_QA: world screenshot " + c.getString()));
		if (ticks == 69) class_318.method_22690(mc.field_1697, "alloy-crucible-close-qa.png", mc.method_1522(), c -> System.out.println("ALLOY_QA: close screenshot " + c.getString()));
		if (ticks == 70) mc.method_1576().execute(() -> {class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			// Passes the lit crucible's block entity to the player so that the menu screenshot at
			// tick 95 can capture it.
			player.method_17355((AlloyCrucibleBlockEntity) player.method_51469().method_8321(new class_2338(8,1,6)));});
		if (ticks == 95) class_318.method_22690(mc.field_1697, "alloy-crucible-menu-qa.png", mc.method_1522(), c -> System.out.println("ALLOY_QA: menu screenshot " + c.getString()));
		// Runs 210 ticks after setup, which leaves the 200-tick recipe some margin. A pass needs
		// alloy in slot 2 and both stores back at exactly zero.
		if (ticks == 245) mc.method_1576().execute(() -> {AlloyCrucibleBlockEntity machine = (AlloyCrucibleBlockEntity) mc.method_1576().method_30002().method_8321(new class_2338(8,1,6));
			if (!machine.method_5438(2).method_31574(ObdezaContent.OBDEZA_ALLOY) || machine.storedWaterMb() != 0 || machine.storedEnergy() != 0) throw new AssertionError("200-tick recipe, 8,000 RF, or 1,000 mB cost incorrect");
			System.out.println("ALLOY_QA: 200 ticks -> 1 alloy, exactly 8,000 RF and 1,000 mB PASS");
			// Empties the output and loads the second input pair, then refills the same 8,000 RF
			// and 1,000 mB for the second recipe.
			machine.method_5441(2); machine.method_5447(0, new class_1799(class_1802.field_8725)); machine.method_5447(1, new class_1799(class_1802.field_8477));
			try (Transaction transaction = Transaction.openOuter()) {
				for (int pulse = 0; pulse < 20; pulse++) if (machine.energyStorage().insert(400L, transaction) != 400L) throw new AssertionError("Red Diamond energy input rejected");
				if (machine.waterStorage().insert(FluidVariant.of(class_3612.field_15910), 81000L, transaction) != 81000L) throw new AssertionError("Red Diamond water input rejected");
				transaction.commit();
			}});
		if (ticks == 455) mc.method_1576().execute(() -> {AlloyCrucibleBlockEntity machine = (AlloyCrucibleBlockEntity) mc.method_1576().method_30002().method_8321(new class_2338(8,1,6));
			// Again 210 ticks after the refill at 245; the same zero-balance rule confirms that
			// this recipe uses the same cost.
			if (!machine.method_5438(2).method_31574(ObdezaContent.RED_DIAMOND) || machine.storedWaterMb() != 0 || machine.storedEnergy() != 0) throw new AssertionError("Red Diamond recipe or its RF/water costs are incorrect");
			System.out.println("ALLOY_QA: redstone + diamond -> Red Diamond, exactly 8,000 RF and 1,000 mB PASS");});
		// The last scheduled step, ten ticks after the final check.
		if (ticks == 465) mc.method_1592();
	}
}
