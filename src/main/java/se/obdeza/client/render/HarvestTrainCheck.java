/*
 * Runs a one-shot in-game self-test of the alloy crucible and the harvest train, then stages a
 * scene, saves a screenshot and stops the client. `tick` is called once per client tick. On the
 * 30th call it hands `run` to the integrated server's executor, so every world change happens on
 * the server thread. `run` throws `AssertionError` through `require` at the first failed
 * expectation. Its last step sets the volatile `ready` flag, which `tick` then uses to time the
 * screenshot and the shutdown.
 */
package se.obdeza.client.render;


import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2443;
import net.minecraft.class_2487;
import net.minecraft.class_2768;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.Obdeza;
import se.obdeza.alloy.AlloyCrucibleBlockEntity;
import se.obdeza.conduit.ConnectionGeometry;
import se.obdeza.conduit.SurfaceConduitBlock;
import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.EnergyNetwork;
import se.obdeza.train.HarvestTrainEntity;
import se.obdeza.train.RailPath;
import se.obdeza.train.RailPower;
import se.obdeza.train.TrainUnloaderBlockEntity;

import team.reborn.energy.api.base.SimpleEnergyStorage;

@Environment(EnvType.CLIENT)
public final class HarvestTrainCheck {
	/**
	 * Client tick counter; `run` is scheduled only on the tick where it reaches exactly 30.
	 */
	private static int ticks;
	/**
	 * Counts ticks only after `ready` is set: the screenshot is taken at 45 and the stop is
	 * requested at 65. It stays 0 until `ready`, so the check on 65 cannot fire early.
	 */
	private static int readyTicks;
	/**
	 * Volatile because `run` writes it on the server thread while `tick` reads it on the client
	 * thread.
	 */
	private static volatile boolean ready;

	/**
	 * Throws explicitly, so checks fail whether or not JVM assertions are enabled.
	 */
	private static void require(boolean condition, String message) { if (!condition) throw new AssertionError(message); }
	/**
	 * Lays a support block first with flags 3, then the rail with the given shape using flag 2
	 * only, without the neighbour-notify bit used for the support block.
	 */
	private static void rail(class_3218 level, class_2338 position, class_2768 shape) {
		level.method_8652(position.method_10074(), class_2246.field_10340.method_9564(), 3);
		level.method_8652(position, class_2246.field_10167.method_9564().method_11657(class_2443.field_11369, shape), 2);
	}
	/**
	 * Advances an entity by hand: bumps its age counter, then runs its tick. The test trains are
	 * never added to the world, so nothing else ticks them.
	 */
	private static void step(HarvestTrainEntity train) {
		++train.field_6012;
		train.method_5773();
	}

	public static void tick(class_310 client) {
		// World edits must run on the server thread, so `run` is queued there instead of called
		// from the render thread.
		if (++ticks == 30) client.method_1576().execute(() -> run(client));
		if (ready && ++readyTicks == 45) class_318.method_22690(client.field_1697, "harvest-train-qa.png",
			client.method_1522(), component -> System.out.println("HARVEST_TRAIN_QA: screenshot " + component.getString()));
		// Twenty ticks after the screenshot request, the client is asked to stop.
		if (readyTicks == 65) client.method_1592();
	}

	private static void run(class_310 client) {
		// Whatever yaw comes in, including both signs, values near ±180 and values past 360,
		// `alignedYaw` must return a multiple of 180 on the Z axis (sine ≈ 0) and an odd multiple
		// of 90 on the X axis (cosine ≈ 0).
		for (float yaw : new float[] {-179f, -93f, -7f, 7f, 87f, 179f, 183f, 359f}) {
			require(Math.abs(Math.sin(Math.toRadians(HarvestTrainEntity.alignedYaw(yaw, class_2350.class_2351.field_11051))))
				< .0001, "North/south visual tilt");
			require(Math.abs(Math.cos(Math.toRadians(HarvestTrainEntity.alignedYaw(yaw, class_2350.class_2351.field_11048))))
				< .0001, "East/west visual tilt");
		}
		// Takes the first joined player; with no player in the list `getFirst` throws and the test
		// aborts.
		class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
		class_3218 level = player.method_51469();
		class_2338 origin = new class_2338(32, 100, 32);
		// The crucible sits 20 blocks east, outside the box cleared later (x up to +15), so the
		// track setup cannot wipe it.
		class_2338 crucible = origin.method_10069(20, 0, 0);
		level.method_8652(crucible, ObdezaContent.ALLOY_CRUCIBLE.method_9564(), 3);
		AlloyCrucibleBlockEntity crucibleEntity = (AlloyCrucibleBlockEntity) level.method_8321(crucible);
		// Runs the recipe twice, with the two ingredients swapped between slots 0 and 1 and the
		// output slot emptied each time, to prove input order does not matter.
		for (boolean reversed : new boolean[] {false, true}) {
			crucibleEntity.method_5447(0, new class_1799(reversed ? class_1802.field_8797 : ObdezaContent.SUN_ALLOY));
			crucibleEntity.method_5447(1, new class_1799(reversed ? ObdezaContent.SUN_ALLOY : class_1802.field_8797));
			crucibleEntity.method_5447(2, class_1799.field_8037);
			crucibleEntity.fillBucket();
			// Each of the 200 ticks offers 40 energy in its own committed transaction (up to 8000
			// in total), then calls the block entity's server tick directly. The check then
			// demands exactly one ingot and both inputs used up.
			for (int tick = 0; tick < 200; ++tick) {
				try (var transaction = Transaction.openOuter()) {
					crucibleEntity.energyStorage().insert(40L, transaction);
					transaction.commit();
				}
				AlloyCrucibleBlockEntity.serverTick(level, crucible, level.method_8320(crucible), crucibleEntity);
			}
			require(crucibleEntity.method_5438(2).method_31574(ObdezaContent.DARK_SUN_ALLOY)
				&& crucibleEntity.method_5438(2).method_7947() == 1
				&& crucibleEntity.method_5438(0).method_7960() && crucibleEntity.method_5438(1).method_7960(),
				"Dark Sun Alloy recipe/input consumption");
		}
		System.out.println("DARK_SUN_ALLOY_QA: both input orders produce exactly one ingot and consume ingredients PASS");
		// Clears a box from x −3..15, z −5..12, y −1..3 around the origin: the y = −1 layer
		// becomes a stone floor and everything above becomes air.
		for (int x = -3; x <= 15; ++x) for (int z = -5; z <= 12; ++z) for (int y = -1; y <= 3; ++y)
			level.method_8652(origin.method_10069(x, y, z), y == -1
				? class_2246.field_10340.method_9564() : class_2246.field_10124.method_9564(), 2);
		// Straight rail from x 0 to 8, nine blocks, which later gives the train a dead end at x
		// +8.
		for (int x = 0; x <= 8; ++x) rail(level, origin.method_10069(x, 0, 0), class_2768.field_12674);
		// Capacity and both transfer limits are 10,000, so only the 200 requested below limits the
		// push. The amount is set directly to start the store full.
		SimpleEnergyStorage store = new SimpleEnergyStorage(10_000L, 10_000L, 10_000L);
		store.amount = 10_000L;
		// The cable at x −1 bridges the push source at x −2 and the first rail at x 0; the push
		// must deliver all 200.
		level.method_8652(origin.method_10069(-1, 0, 0), ObdezaContent.POWER_CABLE.method_9564(), 3);
		long sent = EnergyNetwork.push(level, origin.method_10069(-2, 0, 0), store, 200L);
		require(sent == 200L, "Pink cable failed to feed ordinary rail");
		// Port coordinates use 32 units per block. For this origin the port must sit at x = 32·32
		// + 5 = 1029 and y = 100·32 + 3 = 3203, measured toward the cable block to the west.
		ConnectionGeometry.Point portPoint = SurfaceConduitBlock.view(level).terminalPort(
			SurfaceConduitBlock.point(origin), 1, SurfaceConduitBlock.point(origin.method_10067()));
		require(portPoint.x() == origin.method_10263() * 32 + 5
			&& portPoint.y() == origin.method_10264() * 32 + 3,
			"Cable must end at near rail edge, above the sleepers");
		// Drawing 40 at x +8 proves that power entering at x 0 spreads along the whole run.
		require(RailPower.get(level).take(level, origin.method_10069(8, 0, 0), 40L) == 40L,
			"Rail network did not carry power to far end");
		// A rail two blocks south, touching nothing, must yield 0 even for a request of 1.
		rail(level, origin.method_10069(4, 0, 2), class_2768.field_12674);
		require(RailPower.get(level).take(level, origin.method_10069(4, 0, 2), 1L) == 0L,
			"Parallel disconnected rail received power");
		// The train is created but not spawned, and placed facing east at x +3. After 10 manual
		// steps it must be past x +3.5.
		HarvestTrainEntity train = ObdezaContent.HARVEST_TRAIN_ENTITY.method_5883(level);
		train.place(RailPath.at(level, origin.method_10069(3, 0, 0)), class_2350.field_11034);
		for (int tick = 0; tick < 10; ++tick) step(train);
		require(train.method_23317() > origin.method_10263() + 3.5, "Powered locomotive did not move");
		// Each crop is cast to the crop block type, so every entry, including the two custom
		// crops, must extend it. The crop is planted at max age on farmland. A harvest must
		// succeed and leave the same block at age 0, and a second harvest of that regrown plant
		// must fail.
		for (class_2248 crop : new class_2248[] {class_2246.field_10293, class_2246.field_10609,
			class_2246.field_10247, class_2246.field_10341, ObdezaContent.INFECTED_TOMATO_CROP,
			ObdezaContent.LETTUCE_CROP}) {
			class_2338 cropPosition = origin.method_10069(2, 0, 3);
			level.method_8652(cropPosition.method_10074(), class_2246.field_10362.method_9564(), 3);
			class_2302 seeds = (class_2302) crop;
			level.method_8652(cropPosition, seeds.method_9828(seeds.method_9827()), 3);
			require(train.harvestCrop(level, cropPosition), "Failed ripe harvest: " + crop);
			require(level.method_8320(cropPosition).method_27852(crop)
				&& seeds.method_9829(level.method_8320(cropPosition)) == 0, "Harvest removed plant");
			require(!train.harvestCrop(level, cropPosition), "Unripe crop harvested");
		}
		require(!train.method_5442(), "Harvest cargo absent");
		// Filling all 27 slots with 64-item stacks leaves no room, so a mature wheat harvest must
		// fail and leave the crop mature.
		for (int slot = 0; slot < 27; ++slot) train.method_5447(slot,
			new class_1799(class_1802.field_20412, 64));
		class_2338 fullTrainCrop = origin.method_10069(2, 0, 3);
		level.method_8652(fullTrainCrop, ((class_2302) class_2246.field_10293).method_9828(7), 3);
		require(!train.harvestCrop(level, fullTrainCrop)
			&& ((class_2302) class_2246.field_10293).method_9825(level.method_8320(fullTrainCrop)),
			"Full train consumed crop");
		// Serialises the full train into a compound and loads it into a fresh entity; the copy
		// must report 27 slots with the last one still holding 64.
		class_2487 saved = new class_2487();
		train.method_5662(saved);
		HarvestTrainEntity reloaded = ObdezaContent.HARVEST_TRAIN_ENTITY.method_5883(level);
		reloaded.method_5651(saved);
		require(reloaded.method_5439() == 27 && reloaded.method_5438(26).method_7947() == 64,
			"Train cargo did not persist");
		// A second, empty train checks arm reach. Mature wheat stands at x +4 in rows z −2, −1, +1
		// and +2, so both sides are tested at one and two blocks out.
		HarvestTrainEntity reach = ObdezaContent.HARVEST_TRAIN_ENTITY.method_5883(level);
		reach.place(RailPath.at(level, origin.method_10069(3, 0, 0)), class_2350.field_11034);
		for (int z : new int[] {-2, -1, 1, 2}) {
			class_2338 row = origin.method_10069(4, 0, z);
			level.method_8652(row.method_10074(), class_2246.field_10362.method_9564(), 3);
			level.method_8652(row, ((class_2302) class_2246.field_10293).method_9828(7), 3);
		}
		for (int tick = 0; tick < 35; ++tick) {
			// The rail feed is refilled to 200 every tick so that power supply cannot be why a run
			// fails.
			RailPower.get(level).feed(origin).amount = 200L;
			step(reach);
		}
		for (int z : new int[] {-2, -1, 1, 2})
			require(((class_2302) class_2246.field_10293).method_9829(level.method_8320(origin.method_10069(4, 0, z))) == 0,
				"Arm missed crop row " + z);
		// A station beside the start position is stuffed with 27 full stacks. During 20 steps the
		// train must stay within a squared distance of 1e-4 of its start and keep its cargo.
		class_2338 station = origin.method_10069(3, 0, -1);
		level.method_8652(station, ObdezaContent.TRAIN_UNLOADER.method_9564(), 3);
		TrainUnloaderBlockEntity stationEntity = (TrainUnloaderBlockEntity) level.method_8321(station);
		for (int slot = 0; slot < 27; ++slot) stationEntity.method_5447(slot, new class_1799(class_1802.field_8831, 64));
		train.place(RailPath.at(level, origin.method_10069(3, 0, 0)), class_2350.field_11034);
		class_243 full = train.method_19538();
		for (int tick = 0; tick < 20; ++tick) step(train);
		require(train.method_19538().method_1025(full) < .0001 && !train.method_5442(),
			"Train left a full unloading station");
		// Emptying the station lets the train unload. After 120 powered steps the cargo must be
		// empty, slot 26 of the station full, and the train moved more than 0.1 blocks.
		stationEntity.method_5448();
		for (int tick = 0; tick < 120; ++tick) {
			RailPower.get(level).feed(origin).amount = 200L;
			step(train);
		}
		require(train.method_5442() && stationEntity.method_5438(26).method_7947() == 64,
			"Unload lost items or failed to empty cargo");
		require(train.method_19538().method_1025(full) > .01, "Train did not depart after unloading");
		// The station must expose item storage on its bottom face.
		require(ItemStorage.SIDED.find(level, station, class_2350.field_11033) != null,
			"Station missing pipe capability");
		// With the station removed, the train runs 240 powered steps on a track ending at x +8.
		// Any tick where x falls by more than 0.01 counts as a reversal.
		level.method_8652(station, class_2246.field_10124.method_9564(), 3);
		boolean reversed = false;
		double last = train.method_23317();
		for (int tick = 0; tick < 240; ++tick) {
			RailPower.get(level).feed(origin).amount = 200L;
			step(train);
			if (train.method_23317() < last - .01) reversed = true;
			last = train.method_23317();
		}
		require(reversed, "Train did not reverse at dead end");
		// Builds a closed 5 × 5 ring of rails starting six blocks south of the origin: straight
		// east-west and north-south edges with a different shape at each of the four corners.
		class_2338 loop = origin.method_10069(0, 0, 6);
		for (int x = 0; x <= 4; ++x) {
			rail(level, loop.method_10069(x, 0, 0), class_2768.field_12674);
			rail(level, loop.method_10069(x, 0, 4), class_2768.field_12674);
		}
		for (int z = 1; z < 4; ++z) {
			rail(level, loop.method_10069(0, 0, z), class_2768.field_12665);
			rail(level, loop.method_10069(4, 0, z), class_2768.field_12665);
		}
		rail(level, loop, class_2768.field_12664);
		rail(level, loop.method_10069(4, 0, 0), class_2768.field_12671);
		rail(level, loop.method_10069(0, 0, 4), class_2768.field_12663);
		rail(level, loop.method_10069(4, 0, 4), class_2768.field_12672);
		train.place(RailPath.at(level, loop.method_10069(2, 0, 0)), class_2350.field_11034);
		int laps = 0;
		boolean leftHome = false;
		// Every step the train must stay inside the ring's bounds. It is "home" within √0.15 ≈
		// 0.39 blocks of its start on the north edge. A lap counts each time it returns home after
		// having left, and 600 steps must give at least 2 laps.
		for (int tick = 0; tick < 600; ++tick) {
			RailPower.get(level).feed(loop).amount = 200L;
			step(train);
			require(train.method_23317() >= loop.method_10263() && train.method_23317() <= loop.method_10263() + 5
				&& train.method_23321() >= loop.method_10260() && train.method_23321() <= loop.method_10260() + 5,
				"Train escaped loop");
			boolean home = train.method_19538().method_1025(new class_243(loop.method_10263() + 2.5,
				100.0625, loop.method_10260() + .5)) < .15;
			if (!home) leftHome = true;
			else if (leftHome) { ++laps; leftHome = false; }
		}
		require(laps >= 2, "Train did not complete repeated laps");
		// A sloped rail at x +10 and a flat rail one block east and one up must each find the
		// other when stepping east and west.
		class_2338 slope = origin.method_10069(10, 0, 0);
		rail(level, slope, class_2768.field_12667);
		rail(level, slope.method_10078().method_10084(), class_2768.field_12674);
		require(RailPath.at(level, slope).next(level, class_2350.field_11034) != null
			&& RailPath.at(level, slope.method_10078().method_10084()).next(level, class_2350.field_11039) != null,
			"Slope disconnected");
		require(level.method_8433().method_8130(Obdeza.id("harvest_train")).isPresent()
			&& level.method_8433().method_8130(Obdeza.id("train_unloader")).isPresent(), "Crafting recipes missing");
		System.out.println("HARVEST_TRAIN_QA: cable power, isolated track, six crops, overflow, 27 slots, save/load, full station wait, unloading, pipes, reversing, loop laps, slopes and recipes PASS");

		// Staging for the screenshot: fixed time of day, cleared weather.
		level.method_29199(6_000L);
		level.method_27910(0, 0, false, false);
		// This display train is the only one spawned into the world, so the world ticks and
		// renders it. Setting the origin feed to 0 leaves it no supply from there.
		HarvestTrainEntity display = ObdezaContent.HARVEST_TRAIN_ENTITY.method_5883(level);
		display.place(RailPath.at(level, origin.method_10069(4, 0, 0)), class_2350.field_11034);
		level.method_8649(display);
		RailPower.get(level).feed(origin).amount = 0L;
		// Plants mature wheat on both sides of x 1..7. It then discards item drops within 30
		// blocks and clears the two north rows, so the unloader and cable placed there are
		// visible.
		for (int x = 1; x <= 7; ++x) for (int z : new int[] {-2, -1, 1, 2}) {
			class_2338 row = origin.method_10069(x, 0, z);
			level.method_8652(row.method_10074(), class_2246.field_10362.method_9564(), 3);
			level.method_8652(row, ((class_2302) class_2246.field_10293).method_9828(7), 3);
		}
		for (class_1542 drop : level.method_18467(class_1542.class, new class_238(origin).method_1014(30)))
			drop.method_31472();
		for (int x = 1; x <= 7; ++x) for (int z : new int[] {-2, -1})
			level.method_8652(origin.method_10069(x, 0, z), class_2246.field_10124.method_9564(), 3);
		level.method_8652(origin.method_10069(5, 0, -1), ObdezaContent.TRAIN_UNLOADER.method_9564(), 3);
		level.method_8652(origin.method_10069(3, 0, -1), ObdezaContent.POWER_CABLE.method_9564(), 3);
		// Switches the player's game mode, sets two ability flags and syncs them. It then moves
		// the player to a fixed spot southwest of the train with a set yaw and pitch.
		player.method_7336(class_1934.field_9220);
		player.method_31549().field_7478 = true;
		player.method_31549().field_7479 = true;
		player.method_7355();
		player.method_14251(level, origin.method_10263() + 3.1, origin.method_10264() + .1,
			origin.method_10260() - 2.4, -26f, 22f);
		// Set last, so `tick` only starts counting once the scene is complete.
		ready = true;
	}
}
