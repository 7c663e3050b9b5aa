/*
 * Builds a two-block Sun Press rig on the integrated server, steps it through a fixed client-tick
 * schedule with screenshots between steps, and closes the client at tick 150. Tick 35 clears a
 * plot and places both press halves, an inlet pipe and stocked chest to the east, an outlet pipe
 * and empty chest to the west, and the player. Tick 60 checks the pipe-fed inputs, face slots and
 * capabilities, then fills RF and water. Ticks 70, 86 and 100 run the press's server tick
 * directly, 2,400 times in all, before the output and exact drain are checked and the outlet pipe
 * is set up. Tick 118 checks the output chest and adds a water supply; tick 145 checks the refill
 * and breaking. Every world change runs through the server's execute, and MASTER fixes the
 * coordinates all steps share.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3612;

import se.obdeza.alloy.SunPressBlock;
import se.obdeza.alloy.SunPressBlockEntity;
import se.obdeza.automation.ItemPipeBlockEntity;
import se.obdeza.content.ObdezaContent;

import team.reborn.energy.api.EnergyStorage;

/** Builds the controller and paired half with real pipes and verifies physical Sun Alloy production. */
@Environment(EnvType.CLIENT)
public final class SunPressCheck {
	private SunPressCheck() {}

	/**
	 * Counts client ticks since the run began and selects which step runs.
	 */
	private static int ticks;
	/**
	 * The controller half; the paired half sits one block west of it.
	 */
	private static final class_2338 MASTER = new class_2338(30, 1, 30);

	public static void tick(class_310 minecraft) {
		ticks++;
		if (ticks == 35) minecraft.method_1576().execute(() -> {
			class_3218 level = minecraft.method_1576().method_30002();
			class_3222 player = minecraft.method_1576().method_3760().method_14571().getFirst();
			// Lays a floor at y 0 and clears y 1 to 4 over x 24 to 36 and z 26 to 36, so the rig
			// starts on an empty plot.
			for (int x = 24; x <= 36; x++)
				for (int z = 26; z <= 36; z++) {
					level.method_8652(new class_2338(x, 0, z), class_2246.field_28896.method_9564(), 3);
					for (int y = 1; y <= 4; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
				}
			class_2680 master = ObdezaContent.SUN_PRESS.method_9564().method_11657(SunPressBlock.FACING, class_2350.field_11035);
			level.method_8652(MASTER, master, 3);
			// The west neighbour gets the same state with RIGHT false, making it the second half.
			level.method_8652(MASTER.method_10067(), master.method_11657(SunPressBlock.RIGHT, false), 3);
			// Inlet pipe and source chest east of the press; outlet pipe and target chest west of it.
			level.method_8652(MASTER.method_10078(), ObdezaContent.ITEM_PIPE.method_9564(), 3);
			level.method_8652(MASTER.method_10089(2), class_2246.field_10034.method_9564(), 3);
			level.method_8652(MASTER.method_10088(2), ObdezaContent.ITEM_PIPE.method_9564(), 3);
			level.method_8652(MASTER.method_10088(3), class_2246.field_10034.method_9564(), 3);
			((class_2595) level.method_8321(MASTER.method_10089(2)))
					.method_5447(0, new class_1799(ObdezaContent.RED_DIAMOND));
			((class_2595) level.method_8321(MASTER.method_10089(2)))
					.method_5447(1, new class_1799(ObdezaContent.OBDEZA_ALLOY, 2));
			// The inlet pipe is set up on its east face, the side toward the source chest, and its
			// mode toggled; by tick 60 the chest's items must be in the press.
			ItemPipeBlockEntity pipe = (ItemPipeBlockEntity) level.method_8321(MASTER.method_10078());
			pipe.edit(class_2350.field_11034);
			pipe.toggleMode();
			// A lit Alloy Crucible beside the source chest.
			level.method_8652(new class_2338(33, 1, 30),
					ObdezaContent.ALLOY_CRUCIBLE.method_9564().method_11657(class_2741.field_12481, class_2350.field_11035)
							.method_11657(class_2741.field_12548, true), 3);
			// Places the player south of the rig, facing it for the screenshots, with a Sun Press
			// item in slot 9.
			player.method_14251(level, 31.3D, 2.0D, 36.3D, 180.0F, 12.0F);
			player.method_31548().method_5447(9, new class_1799(ObdezaContent.SUN_PRESS));
			player.method_31549().field_7479 = true;
			player.method_7355();
			System.out.println("SUN_PRESS_QA: two-block fixture, inlet pipe, outlet pipe and chests placed");
		});

		if (ticks == 60) minecraft.method_1576().execute(() -> {
			class_3218 level = minecraft.method_1576().method_30002();
			SunPressBlockEntity press = (SunPressBlockEntity) level.method_8321(MASTER);
			SunPressBlockEntity other = (SunPressBlockEntity) level.method_8321(MASTER.method_10067());
			// The diamond must be in slot 0 and the 2 Alloy as one stack of 2 in slot 1.
			if (press == null || other == null
					|| !press.method_5438(0).method_31574(ObdezaContent.RED_DIAMOND)
					|| !press.method_5438(1).method_31574(ObdezaContent.OBDEZA_ALLOY)
					|| press.method_5438(1).method_7947() != 2)
				throw new AssertionError("Right-hand item pipe did not feed 1 Red Diamond and 2 Alloy");
			// The controller's east face must expose two slots and the west half's west face one,
			// with the opposite faces exposing none; that split routes inlet and outlet.
			if (press.method_5494(class_2350.field_11034).length != 2 || press.method_5494(class_2350.field_11039).length != 0
					|| other.method_5494(class_2350.field_11039).length != 1 || other.method_5494(class_2350.field_11034).length != 0)
				throw new AssertionError("Sun Press input/output pipe faces are reversed");
			// Energy is looked up on the controller and fluid on the west half, on each of the six
			// sides.
			for (class_2350 direction : class_2350.values())
				if (EnergyStorage.SIDED.find(level, MASTER, direction) == null
						|| FluidStorage.SIDED.find(level, MASTER.method_10067(), direction) == null)
					throw new AssertionError("RF/water capability missing on one press half: " + direction);
			// One outer transaction is committed once; an assertion thrown inside leaves it
			// uncommitted, so nothing is kept.
			try (Transaction transaction = Transaction.openOuter()) {
				// Fill the press with 192,000 RF and one bucket of water.
				for (int i = 0; i < 192; i++)
					if (press.energyStorage().insert(1000L, transaction) != 1000L)
						throw new AssertionError("Sun Press RF insertion rejected");
				// 81,000 is one bucket in Fabric transfer units, the 1,000 mB the final check
				// expects used up.
				if (press.waterStorage().insert(FluidVariant.of(class_3612.field_15910), 81000L, transaction) != 81000L)
					throw new AssertionError("Sun Press water insertion rejected");
				transaction.commit();
			}
			System.out.println("SUN_PRESS_QA: physical item pipe input, side routing and both-half RF/water PASS");
		});
		if (ticks == 66) class_318.method_22690(minecraft.field_1697, "sun-press-heat-qa.png", minecraft.method_1522(), w -> System.out.println("SUN_PRESS_QA: heat image " + w.getString()));
		// Queues 700 direct server ticks of the press; 1100 more follow at tick 86.
		if (ticks == 70) advance(minecraft, 700);
		if (ticks == 76) class_318.method_22690(minecraft.field_1697, "sun-press-press-qa.png", minecraft.method_1522(), w -> System.out.println("SUN_PRESS_QA: press image " + w.getString()));
		if (ticks == 86) advance(minecraft, 1100);
		if (ticks == 92) class_318.method_22690(minecraft.field_1697, "sun-press-cool-qa.png", minecraft.method_1522(), w -> System.out.println("SUN_PRESS_QA: cooling image " + w.getString()));
		if (ticks == 100) minecraft.method_1576().execute(() -> {
			class_3218 level = minecraft.method_1576().method_30002();
			SunPressBlockEntity press = (SunPressBlockEntity) level.method_8321(MASTER);
			// 600 more ticks bring the total to 2,400, after which slot 2 must hold Sun Alloy and
			// both stores be exactly empty, so the run costs all 192,000 RF and 1,000 mB.
			for (int i = 0; i < 600; i++)
				SunPressBlockEntity.serverTick(level, MASTER, level.method_8320(MASTER), press);
			if (!press.method_5438(2).method_31574(ObdezaContent.SUN_ALLOY)
					|| press.storedWaterMb() != 0 || press.storedEnergy() != 0)
				throw new AssertionError("Sun Alloy production or exact RF/water cost failed");
			// The outlet is set up only after the slot-2 check, so the pipe cannot take the alloy
			// out before that check.
			ItemPipeBlockEntity outlet = (ItemPipeBlockEntity) level.method_8321(MASTER.method_10088(2));
			outlet.edit(class_2350.field_11034);
			outlet.toggleMode();
			System.out.println("SUN_PRESS_QA: Sun Alloy completed after 2,400 work ticks, 192,000 RF and 1,000 mB PASS");
		});
		if (ticks == 118) minecraft.method_1576().execute(() -> {
			class_3218 level = minecraft.method_1576().method_30002();
			class_2595 output = (class_2595) level.method_8321(MASTER.method_10088(3));
			if (output == null || !output.method_5438(0).method_31574(ObdezaContent.SUN_ALLOY))
				throw new AssertionError("Left-hand item pipe did not extract Sun Alloy into chest");
			System.out.println("SUN_PRESS_QA: physical left-hand item pipe output PASS");
			// A water pipe and a waterlogged pump north of the press refill its coolant.
			level.method_8652(MASTER.method_10095(), ObdezaContent.WATER_PIPE.method_9564(), 3);
			level.method_8652(MASTER.method_10076(2),
					ObdezaContent.WATER_PUMP.method_9564().method_11657(class_2741.field_12508, true), 3);
			class_3222 viewer = minecraft.method_1576().method_3760().method_14571().getFirst();
			// Opens the west half's menu for the player, captured in the tick-125 screenshot.
			viewer.method_17355((SunPressBlockEntity) level.method_8321(MASTER.method_10067()));
		});
		if (ticks == 125) class_318.method_22690(minecraft.field_1697, "sun-press-menu-qa.png", minecraft.method_1522(), w -> System.out.println("SUN_PRESS_QA: menu image " + w.getString()));
		if (ticks == 145) minecraft.method_1576().execute(() -> {
			class_3218 level = minecraft.method_1576().method_30002();
			SunPressBlockEntity press = (SunPressBlockEntity) level.method_8321(MASTER);
			// 27 client ticks after the pump was placed, coolant must be back to at least 1,000
			// mB.
			if (press.storedWaterMb() < 1_000L)
				throw new AssertionError("Water pipe and pump did not refill press coolant");
			System.out.println("SUN_PRESS_QA: water pipe and submerged pump refill coolant PASS");
			// Breaking one half must remove both and drop exactly one machine item.
			level.method_22352(MASTER.method_10067(), true);
			if (!level.method_8320(MASTER).method_26215() || !level.method_8320(MASTER.method_10067()).method_26215())
				throw new AssertionError("Breaking one press half did not remove both halves");
			// Counts item entities within 3 blocks of the controller holding the Sun Press item;
			// more than one would mean both halves dropped.
			long dropped = level.method_18467(class_1542.class,
					new class_238(MASTER).method_1014(3.0D)).stream()
					.filter(e -> e.method_6983().method_31574(ObdezaContent.SUN_PRESS.method_8389())).count();
			if (dropped != 1)
				throw new AssertionError("Breaking the press dropped " + dropped + " machine items instead of one");
			System.out.println("SUN_PRESS_QA: breaking either half removes both and drops one machine PASS");
		});
		if (ticks == 150) minecraft.method_1592();
	}

	/**
	 * Runs the press's server tick count times inside one server task, always with the
	 * controller's current state, so the press advances far faster than real time.
	 */
	private static void advance(class_310 minecraft, int count) {
		minecraft.method_1576().execute(() -> {
			class_3218 level = minecraft.method_1576().method_30002();
			SunPressBlockEntity press = (SunPressBlockEntity) level.method_8321(MASTER);
			for (int i = 0; i < count; i++)
				SunPressBlockEntity.serverTick(level, MASTER, level.method_8320(MASTER), press);
		});
	}
}
