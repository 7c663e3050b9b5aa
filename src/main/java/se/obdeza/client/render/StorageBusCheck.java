/*
 * Runs a scripted sequence that builds storage network layouts in the integrated server's world,
 * checks how storage, import and export buses behave, prints a PASS line per group and saves
 * screenshots. Each call to tick advances a static counter, and fixed counter values trigger
 * steps. World checks are posted to the server thread with execute, while the checks at 80 and 95
 * and the screenshots run on the client. Later steps rely on what step 35 leaves behind: the bulk
 * storage count, the buses at the static positions and the cleared filters. The overhead helper
 * uses its own layout at x 40 to 44, outside the main area's x 24 to 37, and restores the time it
 * changes.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1263;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_747;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.conduit.ConnectionGeometry;
import se.obdeza.conduit.SurfaceConduitBlock;
import se.obdeza.content.ObdezaContent;
import se.obdeza.storage.AlloyChassisBlock;
import se.obdeza.storage.AlloyChassisBlockEntity;
import se.obdeza.storage.BulkStorageBlockEntity;
import se.obdeza.storage.BusInventory;
import se.obdeza.storage.DiskContents;
import se.obdeza.storage.StorageBusBlock;
import se.obdeza.storage.StorageBusBlockEntity;
import se.obdeza.storage.StorageBusMenu;
import se.obdeza.storage.StorageMonitorBlock;
import se.obdeza.storage.StorageMonitorMenu;
import se.obdeza.storage.StorageNetwork;

import team.reborn.energy.api.EnergyStorage;

@Environment(EnvType.CLIENT)
public final class StorageBusCheck {
	/**
	 * Counts calls to tick and is never reset, so each step below fires once, at its exact value.
	 */
	private static int tick;
	/**
	 * Fixed positions shared by step 35 and the later menu steps; step 65 reopens the monitor at
	 * MONITOR and step 85 reopens the bus at EXPORT.
	 */
	private static final class_2338 MONITOR = new class_2338(30, 1, 30);
	private static final class_2338 BULK_BUS = MONITOR.method_10089(2).method_10076(2);
	private static final class_2338 SECOND_BUS = new class_2338(33, 1, 29);
	private static final class_2338 IMPORT = MONITOR.method_10088(2).method_10076(2);
	private static final class_2338 EXPORT = MONITOR.method_10088(2).method_10095();

	/**
	 * A failed check throws AssertionError with the message, so the rest of the current step does
	 * not run.
	 */
	private static void require(boolean ok, String message) {
		if (!ok) throw new AssertionError(message);
	}

	/**
	 * Sums every network entry matching the item, so copies held on the disk and in external
	 * storage add into one total; an absent item gives 0.
	 */
	private static long count(StorageNetwork network, class_1792 item) {
		return network.entries().stream().filter(entry -> entry.item().method_31574(item)).mapToLong(DiskContents.Entry::count).sum();
	}

	/**
	 * Runs one server tick of the bus by hand instead of waiting for the world to tick it. pos
	 * must hold a StorageBusBlockEntity or the cast fails; import, export and storage buses all go
	 * through this.
	 */
	private static void cycle(class_3218 level, class_2338 pos) {
		StorageBusBlockEntity.serverTick(level, pos, level.method_8320(pos), (StorageBusBlockEntity) level.method_8321(pos));
	}

	/**
	 * Checks a bus whose cable is attached from above on its own small layout. It verifies the
	 * drawn connection, reach in both directions, disconnect, then one import and one export
	 * cycle, swapping the block type at the same bus position. The container beside the bus starts
	 * with 64 of the test item.
	 */
	private static void overhead(class_3218 level, class_3222 player) {
		class_2338 bus = new class_2338(42, 1, 28), cable = bus.method_10084(), monitor = cable.method_10072(), chassis = cable.method_10076(2);
		// Clears the volume first: floor blocks at y 0 and air at y 1 to 4, so leftovers from an
		// earlier run cannot join the network.
		for (int x = 40; x <= 44; x++)
			for (int z = 25; z <= 31; z++) {
				level.method_8652(new class_2338(x, 0, z), class_2246.field_10075.method_9564(), 3);
				for (int y = 1; y <= 4; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
			}
		class_2680 state = ObdezaContent.ALLOY_CHASSIS.method_9564().method_11657(AlloyChassisBlock.FACING, class_2350.field_11043);
		level.method_8652(chassis, state, 3);
		// Runs the block's placement hook with the player and a chassis stack after the state is
		// set; the block entity is fetched only afterwards.
		ObdezaContent.ALLOY_CHASSIS.method_9567(level, chassis, state, player, new class_1799(ObdezaContent.ALLOY_CHASSIS));
		AlloyChassisBlockEntity chassisEntity = (AlloyChassisBlockEntity) level.method_8321(chassis);
		chassisEntity.method_5447(0, new class_1799(ObdezaContent.STORAGE_DISKS.get(0)));
		// The commit is required: closing an outer transaction without committing discards the
		// 1000 energy inserted.
		try (Transaction tx = Transaction.openOuter()) {
			EnergyStorage.SIDED.find(level, chassis.method_10084(), class_2350.field_11035).insert(1000, tx); tx.commit();
		}
		level.method_8652(cable, ObdezaContent.STORAGE_CABLE.method_9564(), 3);
		level.method_8652(cable.method_10095(), ObdezaContent.STORAGE_CABLE.method_9564(), 3);
		level.method_8652(monitor, ObdezaContent.STORAGE_MONITOR.method_9564().method_11657(StorageMonitorBlock.FACING, class_2350.field_11035), 3);
		level.method_8652(bus.method_10078(), class_2246.field_16328.method_9564(), 3);
		class_1263 inv = (class_1263) level.method_8321(bus.method_10078());
		inv.method_5447(0, new class_1799(class_1802.field_20391, 64));
		level.method_8652(bus, ObdezaContent.STORAGE_BUS.method_9564().method_11657(StorageBusBlock.FACING, class_2350.field_11034), 3);

		// The view is read after every block is placed, so the cable's branch toward the bus is
		// part of it.
		var view = SurfaceConduitBlock.view(level);
		var busPoint = SurfaceConduitBlock.point(bus);
		var cablePoint = SurfaceConduitBlock.point(cable);
		require(ConnectionGeometry.neighbors(view, view.node(cablePoint)).contains(busPoint), "Overhead visual branch missing");
		// The port must sit 26 units into the bus block's span of 32 per block: for bus y 1 that
		// is 1 * 32 + 26 = 58.
		var port = view.terminalPort(busPoint, 2, cablePoint);
		require(port.y() == bus.method_10264() * 32 + 26, "Cable misses top edge");
		// Masks 2 and 3 must both yield the cut at the port's height, so the cable end drawn at
		// the bus edge is the same for either mask.
		for (int mask : new int[] {2, 3}) {
			var geometry = ConnectionGeometry.geometry(view, view.node(cablePoint), mask);
			require(geometry.cuts().contains(new ConnectionGeometry.Cut(1, port.y())), "Overhead end cap causes flicker");
		}
		// From the monitor the network must see all 64 container items, and a network built from
		// the bus must report power from the chassis.
		StorageNetwork network = new StorageNetwork(level, monitor);
		require(count(network, class_1802.field_20391) == 64 && new StorageNetwork(level, bus).powered(), "Overhead storage bus not connected in both directions");
		// Removing the single cable must empty both networks; each check constructs a fresh
		// StorageNetwork from the current blocks.
		level.method_8652(cable, class_2246.field_10124.method_9564(), 3);
		require(new StorageNetwork(level, bus).entries().isEmpty() && count(new StorageNetwork(level, monitor), class_1802.field_20391) == 0, "Overhead disconnect stale");
		level.method_8652(cable, ObdezaContent.STORAGE_CABLE.method_9564(), 3);
		// Rounds the time down to a multiple of 5 (1237 becomes 1235) before the hand-run cycles;
		// the original value is restored at the end.
		long time = level.method_8510();
		level.method_8503().method_27728().method_27859().method_29034(time - time % 5);
		// As an import bus, one cycle moves 8 items: the container drops from 64 to 56 and the
		// network rises from 0 to 8.
		level.method_8652(bus, ObdezaContent.IMPORT_BUS.method_9564().method_11657(StorageBusBlock.FACING, class_2350.field_11034), 3);
		cycle(level, bus);
		require(inv.method_5438(0).method_7947() == 56 && count(new StorageNetwork(level, monitor), class_1802.field_20391) == 8, "Overhead import failed");
		// The container is emptied so the export result reads from slot 0: the filtered export
		// moves the 8 back out, leaving the network at 0.
		inv.method_5448();
		level.method_8652(bus, ObdezaContent.EXPORT_BUS.method_9564().method_11657(StorageBusBlock.FACING, class_2350.field_11034), 3);
		((StorageBusBlockEntity) level.method_8321(bus)).filters.method_5447(0, new class_1799(class_1802.field_20391));
		cycle(level, bus);
		require(inv.method_5438(0).method_7947() == 8 && count(new StorageNetwork(level, monitor), class_1802.field_20391) == 0, "Overhead export failed");
		// Puts back a plain storage bus and the original time.
		level.method_8652(bus, ObdezaContent.STORAGE_BUS.method_9564().method_11657(StorageBusBlock.FACING, class_2350.field_11034), 3);
		level.method_8503().method_27728().method_27859().method_29034(time);
		System.out.println("STORAGE_BUS_QA: overhead geometry, flush cap-free termination, bidirectional network, disconnect, import and export PASS");
	}

	/**
	 * Each call increments tick and runs the step matching the new value; the five-tick gaps
	 * separate server work from the client checks that read its results.
	 */
	public static void tick(class_310 mc) {
		tick++;
		// Step 35 runs on the server thread, builds the main layout and performs all world-side
		// checks in one pass.
		if (tick == 35) mc.method_1576().execute(() -> {
			class_3218 level = mc.method_1576().method_30002();
			class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			// Clears x 24 to 37 and z 23 to 35: floor blocks at y 0 and air at y 1 to 4.
			for (int x = 24; x < 38; x++) for (int z = 23; z < 36; z++) {
				level.method_8652(new class_2338(x, 0, z), class_2246.field_10075.method_9564(), 3);
				for (int y = 1; y < 5; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
			}
			level.method_8652(MONITOR, ObdezaContent.STORAGE_MONITOR.method_9564().method_11657(StorageMonitorBlock.FACING, class_2350.field_11035), 3);
			class_2338 chassis = MONITOR.method_10076(4);
			class_2680 chassisState = ObdezaContent.ALLOY_CHASSIS.method_9564().method_11657(AlloyChassisBlock.FACING, class_2350.field_11043);
			level.method_8652(chassis, chassisState, 3);
			ObdezaContent.ALLOY_CHASSIS.method_9567(level, chassis, chassisState, player, new class_1799(ObdezaContent.ALLOY_CHASSIS));
			AlloyChassisBlockEntity chassisEntity = (AlloyChassisBlockEntity) level.method_8321(chassis);
			chassisEntity.method_5447(0, new class_1799(ObdezaContent.STORAGE_DISKS.get(0)));
			try (Transaction tx = Transaction.openOuter()) {
				EnergyStorage.SIDED.find(level, chassis.method_10084(), class_2350.field_11035).insert(1000, tx); tx.commit();
			}
			for (int z = 27; z <= 29; z++) level.method_8652(new class_2338(30, 1, z), ObdezaContent.STORAGE_CABLE.method_9564(), 3);
			// Cables beside the bus positions; the count checks below pass only while BULK_BUS,
			// SECOND_BUS, IMPORT and EXPORT are joined to the monitor's network through them.
			for (class_2338 cable : java.util.List.of(BULK_BUS.method_10067(), IMPORT.method_10078(), EXPORT.method_10078(), SECOND_BUS.method_10072(), SECOND_BUS.method_10072().method_10067(), SECOND_BUS.method_10072().method_10088(2), SECOND_BUS.method_10072().method_10088(2).method_10095()))
				level.method_8652(cable, ObdezaContent.STORAGE_CABLE.method_9564(), 3);
			level.method_8652(BULK_BUS, ObdezaContent.STORAGE_BUS.method_9564().method_11657(StorageBusBlock.FACING, class_2350.field_11034), 3);
			level.method_8652(BULK_BUS.method_10078(), ObdezaContent.BULK_STORAGE.method_9564(), 3);
			BulkStorageBlockEntity bulk = (BulkStorageBlockEntity) level.method_8321(BULK_BUS.method_10078());
			// Loads the bulk storage from an item whose custom data holds Count 2,030,230 and the
			// stored test item; every later count starts from this value.
			class_1799 portable = new class_1799(ObdezaContent.BULK_STORAGE);
			var portableData = new class_2487();
			portableData.method_10544("Count", 2_030_230L);
			portableData.method_10566("Stored", new class_1799(class_1802.field_20391).method_57358(level.method_30349()));
			portable.method_57379(class_9334.field_49628, class_9279.method_57456(portableData)); bulk.loadFromItem(portable);
			StorageNetwork network = new StorageNetwork(level, MONITOR);
			require(count(network, class_1802.field_20391) == 2_030_230L, "Full bulk count not visible");
			// Inserting 64 must go entirely into the bulk storage (2,030,230 + 64 = 2,030,294)
			// with the disk still at 0 used; extracting 64 then returns it to 2,030,230.
			require(network.insert(new class_1799(class_1802.field_20391, 64), 64) == 64 && bulk.count() == 2_030_294 && DiskContents.used(chassisEntity.method_5438(0)) == 0,
				"Barrel must take insertion before disk");
			require(network.extract(new class_1799(class_1802.field_20391), 64).method_7947() == 64 && bulk.count() == 2_030_230,
				"Bulk extraction failed");
			level.method_8652(SECOND_BUS, ObdezaContent.STORAGE_BUS.method_9564().method_11657(StorageBusBlock.FACING, class_2350.field_11043), 3);
			network = new StorageNetwork(level, MONITOR);
			// SECOND_BUS reaches the same bulk storage as BULK_BUS, so the count must stay 2_030_230, not double.
			require(count(network, class_1802.field_20391) == 2_030_230L, "Duplicate storage bus doubled count");
			// A filter on one bus alone leaves the items reachable through the other bus. The
			// count falls to 0 only when both buses are filtered to a different item. Both filters
			// are cleared afterwards.
			StorageBusBlockEntity dataBus = (StorageBusBlockEntity) level.method_8321(BULK_BUS);
			dataBus.filters.method_5447(0, new class_1799(class_1802.field_8831));
			// With only BULK_BUS filtered to another item, the items must still be visible through SECOND_BUS.
			require(count(new StorageNetwork(level, MONITOR), class_1802.field_20391) == 2_030_230L, "Second bus filter access lost");
			StorageBusBlockEntity secondBus = (StorageBusBlockEntity) level.method_8321(SECOND_BUS);
			secondBus.filters.method_5447(0, new class_1799(class_1802.field_8831));
			require(count(new StorageNetwork(level, MONITOR), class_1802.field_20391) == 0, "Storage filter ignored");
			dataBus.filters.method_5448(); secondBus.filters.method_5448();
			// The import bus's source container starts with 32 of the test item; the export bus's
			// target container starts empty.
			level.method_8652(IMPORT, ObdezaContent.IMPORT_BUS.method_9564().method_11657(StorageBusBlock.FACING, class_2350.field_11039), 3);
			level.method_8652(IMPORT.method_10067(), class_2246.field_16328.method_9564(), 3);
			class_1263 source = (class_1263) level.method_8321(IMPORT.method_10067()); source.method_5447(0, new class_1799(class_1802.field_20391, 32));
			level.method_8652(EXPORT, ObdezaContent.EXPORT_BUS.method_9564().method_11657(StorageBusBlock.FACING, class_2350.field_11039), 3);
			level.method_8652(EXPORT.method_10067(), class_2246.field_16328.method_9564(), 3);
			class_1263 target = (class_1263) level.method_8321(EXPORT.method_10067()); StorageBusBlockEntity export = (StorageBusBlockEntity) level.method_8321(EXPORT);
			// Same rounding to a multiple of 5 as in overhead; the saved time is restored near the
			// end of this step.
			long time = level.method_8510(); mc.method_1576().method_27728().method_27859().method_29034(time - time % 5);
			// One import cycle moves 8: source 32 to 24, bulk 2,030,230 to 2,030,238.
			cycle(level, IMPORT); require(source.method_5438(0).method_7947() == 24 && bulk.count() == 2_030_238, "Import failed");
			// An export bus with no filter moves nothing. Once the test item is set as its filter,
			// one cycle moves 8 out and the bulk returns to 2,030,230.
			cycle(level, EXPORT); require(target.method_5442(), "Unfiltered export must do nothing");
			export.filters.method_5447(0, new class_1799(class_1802.field_20391));
			cycle(level, EXPORT); require(target.method_5438(0).method_7947() == 8 && bulk.count() == 2_030_230, "Filtered export failed");
			// With every target slot full of another item nothing fits, so the bulk must not
			// change. Then slot 0 holds 63 of the test item, so only 1 of the 8 fits: the target
			// reaches 64 and the bulk loses exactly 1.
			for (int i = 0; i < target.method_5439(); i++) target.method_5447(i, new class_1799(class_1802.field_20412, 64));
			long before = bulk.count(); cycle(level, EXPORT);
			require(bulk.count() == before, "Full export target lost source items");
			target.method_5447(0, new class_1799(class_1802.field_20391, 63)); cycle(level, EXPORT);
			require(target.method_5438(0).method_7947() == 64 && bulk.count() == before - 1, "Partial export not atomic");
			// Removing both buses that reach the bulk storage disconnects it; until BULK_BUS is
			// placed again, imports can only go to the disk.
			level.method_8652(BULK_BUS, class_2246.field_10124.method_9564(), 3); level.method_8652(SECOND_BUS, class_2246.field_10124.method_9564(), 3);
			network = new StorageNetwork(level, MONITOR); require(count(network, class_1802.field_20391) == 0, "Disconnected inventory stayed visible");
			// A disk holding 1,000 items counts as full here, so the import must leave the source
			// unchanged. With 999 stored, only 1 fits: the source loses 1 and used reaches 1,000.
			DiskContents.write(chassisEntity.method_5438(0), java.util.List.of(new DiskContents.Entry(new class_1799(class_1802.field_8695), 1_000)), level.method_30349());
			int stillInSource = source.method_5438(0).method_7947(); cycle(level, IMPORT);
			require(source.method_5438(0).method_7947() == stillInSource, "Full disk lost imported items");
			DiskContents.write(chassisEntity.method_5438(0), java.util.List.of(new DiskContents.Entry(new class_1799(class_1802.field_8695), 999)), level.method_30349());
			cycle(level, IMPORT); require(source.method_5438(0).method_7947() == stillInSource - 1 && DiskContents.used(chassisEntity.method_5438(0)) == 1_000,
				"Partial import or transaction rollback failed");
			// A fresh disk replaces the filled one. The named stack of 8 must import whole in one
			// cycle and extract back with identical components.
			chassisEntity.method_5447(0, new class_1799(ObdezaContent.STORAGE_DISKS.get(0)));
			class_1799 named = new class_1799(class_1802.field_8477, 8); named.method_57379(class_9334.field_49631, net.minecraft.class_2561.method_43470("Exact components"));
			source.method_5448(); source.method_5447(0, named.method_7972()); cycle(level, IMPORT);
			require(source.method_5442() && new StorageNetwork(level, MONITOR).extract(named, 8).method_57380().equals(named.method_57380()),
				"Named import changed components");

			// Two halves of one double chest: the right position is the left one offset in the
			// direction its chest state connects, and the halves hold 4 and 7.
			class_2338 left = new class_2338(25, 1, 33);
			class_2680 chest = net.minecraft.class_2246.field_10034.method_9564()
				.method_11657(net.minecraft.class_2281.field_10770, net.minecraft.class_2745.field_12574);
			class_2338 right = left.method_10093(net.minecraft.class_2281.method_9758(chest));
			level.method_8652(left, chest, 3); level.method_8652(right, chest.method_11657(net.minecraft.class_2281.field_10770, net.minecraft.class_2745.field_12571), 3);
			((class_1263) level.method_8321(left)).method_5447(0, new class_1799(class_1802.field_8620, 4));
			((class_1263) level.method_8321(right)).method_5447(0, new class_1799(class_1802.field_8620, 7));
			// Both halves must give the same key, and the storage from the left half must cover
			// both: 4 + 7 = 11.
			var doubleLeft = BusInventory.at(level, left, class_2350.field_11036); var doubleRight = BusInventory.at(level, right, class_2350.field_11036);
			require(doubleLeft.key().equals(doubleRight.key()), "Double chest identity differs");
			long chestTotal = 0; for (StorageView<ItemVariant> view : doubleLeft.storage()) if (view.getResource().isOf(class_1802.field_8620)) chestTotal += view.getAmount();
			require(chestTotal == 11, "Double chest half missing");
			// For each of the six facings a storage bus is placed at the probe. Connection 2 must
			// exist on every side except the front, and connection 1, which the message calls RF,
			// must never exist.
			for (class_2350 front : class_2350.values()) {
				class_2338 probe = new class_2338(36, 1, 25);
				level.method_8652(probe, ObdezaContent.STORAGE_BUS.method_9564().method_11657(StorageBusBlock.FACING, front), 3);
				var probeView = SurfaceConduitBlock.view(level);
				for (class_2350 side : class_2350.values())
					require(probeView.terminal(SurfaceConduitBlock.point(probe), 2, SurfaceConduitBlock.point(probe.method_10093(side))) == (side != front), "Wrong bus cable face");
				require(!probeView.terminal(SurfaceConduitBlock.point(probe), 1), "RF connected to data bus");
			}
			// Removes the probe and places BULK_BUS again, so the bulk storage is reachable for
			// the disk and power checks.
			level.method_8652(new class_2338(36, 1, 25), class_2246.field_10124.method_9564(), 3);
			level.method_8652(BULK_BUS, ObdezaContent.STORAGE_BUS.method_9564().method_11657(StorageBusBlock.FACING, class_2350.field_11034), 3);

			// Emptying the chassis removes the disk, yet the external storage must still be
			// counted in full.
			chassisEntity.method_5448(); require(count(new StorageNetwork(level, MONITOR), class_1802.field_20391) == bulk.count(), "External storage incorrectly requires a disk");
			// Saves the chassis data, loads data with Energy set to 0 and requires an empty
			// network, then loads the saved data back to restore power.
			var energy = chassisEntity.method_38244(level.method_30349()); var noEnergy = energy.method_10553(); noEnergy.method_10544("Energy", 0);
			chassisEntity.method_58690(noEnergy, level.method_30349());
			require(new StorageNetwork(level, MONITOR).entries().isEmpty(), "Unpowered external storage accessible");
			chassisEntity.method_58690(energy, level.method_30349());
			// Clears the export filter and both containers, then restores the time, so the later
			// steps start from these states.
			export.filters.method_5448(); source.method_5448(); target.method_5448();
			mc.method_1576().method_27728().method_27859().method_29034(time);
			// Each of the three bus recipes must be registered.
			for (String recipe : java.util.List.of("import_bus", "export_bus", "storage_bus"))
				require(level.method_8433().method_8130(se.obdeza.Obdeza.id(recipe)).isPresent(), "Missing bus recipe");
			// Runs after the main checks; its layout does not overlap the main area.
			overhead(level, player);

			// Places one floor bus and one ceiling bus of each type at x 48, 50 and 52, each
			// against a solid block. The floor bus's shape must start at 0 and the ceiling bus's
			// must end at 1, so each touches the block it mounts on.
			int floorIndex = 0;
			for (net.minecraft.class_2248 busType : java.util.List.of(ObdezaContent.IMPORT_BUS, ObdezaContent.EXPORT_BUS, ObdezaContent.STORAGE_BUS)) {
				class_2338 floorPos = new class_2338(48 + floorIndex * 2, 1, 32), ceilingPos = floorPos.method_10086(2);
				level.method_8652(floorPos.method_10074(), net.minecraft.class_2246.field_10340.method_9564(), 3);
				level.method_8652(ceilingPos.method_10084(), net.minecraft.class_2246.field_10340.method_9564(), 3);
				level.method_8652(floorPos, busType.method_9564().method_11657(StorageBusBlock.FACING, class_2350.field_11033), 3);
				level.method_8652(ceilingPos, busType.method_9564().method_11657(StorageBusBlock.FACING, class_2350.field_11036), 3);
				require(level.method_8320(floorPos).method_26218(level, floorPos).method_1107().field_1322 == 0
					&& level.method_8320(ceilingPos).method_26218(level, ceilingPos).method_1107().field_1325 == 1,
					"Floor/ceiling hitbox detached");
				floorIndex++;
			}
			// Sets the player's ability flags, zeroes velocity, moves the player to x 50.5, level
			// with the middle bus pair, and puts a storage bus in hotbar slot 0 before the
			// screenshot at tick 60.
			player.method_31549().field_7478 = true; player.method_31549().field_7479 = true;
			player.method_18799(net.minecraft.class_243.field_1353); player.method_7355();
			player.method_14251(level, 50.5, 1.5, 36, 180, 0); player.method_31548().method_5447(0, new class_1799(ObdezaContent.STORAGE_BUS));
			System.out.println("STORAGE_BUS_QA: 2030230 items, barrel priority, dedup, filters, atomic full/partial import/export, components, double chest, six cable faces, disconnect and power PASS");
		});
		// Saves a screenshot of the current frame; the callback ignores the result message.
		if (tick == 60) class_318.method_22690(mc.field_1697, "storage-buses-model-qa.png", mc.method_1522(), message -> {});
		if (tick == 65) mc.method_1576().execute(() -> {
			class_3218 level = mc.method_1576().method_30002(); class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			// Moves the player near the monitor and opens its menu through a factory bound to
			// MONITOR in this level.
			player.method_14251(level, 34, 2.2, 32, 135, 24);
			player.method_17355(new class_747((id, inventory, owner) -> new StorageMonitorMenu(id, inventory, class_3914.method_17392(level, MONITOR)), net.minecraft.class_2561.method_43470("Storage")));
		});
		if (tick == 70) mc.method_1576().execute(() -> {
			class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			// Clicks entry 0 with button 1, then the craft slot. The result must be the expected
			// item, although the chassis no longer holds a disk, so its material can only come
			// from the external bulk storage.
			StorageMonitorMenu menu = (StorageMonitorMenu) player.field_7512; menu.method_7623();
			menu.method_7593(0, 1, class_1713.field_7790, player);
			menu.method_7593(StorageMonitorMenu.CRAFT, 0, class_1713.field_7790, player);
			require(menu.method_7611(StorageMonitorMenu.RESULT).method_7677().method_31574(class_1802.field_8781), "External material crafting missing");
			menu.method_7593(StorageMonitorMenu.RESULT, 0, class_1713.field_7790, player);
			require(menu.method_34255().method_31574(class_1802.field_8781), "External crafting output missing");
			// Moves the crafted item into the player's inventory and empties the cursor before the
			// final menu call.
			player.method_31548().method_7394(menu.method_34255()); menu.method_34254(class_1799.field_8037);
			menu.method_7604(player, 1);
			System.out.println("STORAGE_BUS_QA: monitor crafting and refill/return use the external barrel PASS");
		});
		if (tick == 80) {
			// Runs on the client against the synced menu. 2,030,228 is one below the 2,030,229
			// left in the bulk after the partial export at step 35.
			require(mc.field_1724.field_7512 instanceof StorageMonitorMenu, "Monitor missing");
			StorageMonitorMenu menu = (StorageMonitorMenu) mc.field_1724.field_7512;
			require(menu.count(0) == 2_030_228, "Large count not synced to monitor");
			class_318.method_22690(mc.field_1697, "storage-bus-monitor-qa.png", mc.method_1522(), message -> {});
		}
		if (tick == 85) mc.method_1576().execute(() -> {
			class_3218 level = mc.method_1576().method_30002(); class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			// Opens the export bus's menu from its block entity; its filter was cleared at step
			// 35, so slot 0 starts empty.
			player.method_14251(level, 28, 1, 31, 180, 20);
			player.method_17355((StorageBusBlockEntity) level.method_8321(EXPORT));
		});
		if (tick == 90) mc.method_1576().execute(() -> {
			class_3218 level = mc.method_1576().method_30002(); class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			StorageBusMenu menu = (StorageBusMenu) player.field_7512;
			// Holding 16 and clicking filter slot 0 with button 0 must keep all 16 on the cursor
			// and put a single copy in the slot.
			menu.method_34254(new class_1799(class_1802.field_20391, 16));
			menu.method_7593(0, 0, class_1713.field_7790, player);
			require(menu.method_34255().method_7947() == 16 && menu.method_7611(0).method_7677().method_7947() == 1,
				"Ghost filter consumed items");
			StorageBusBlockEntity original = (StorageBusBlockEntity) level.method_8321(EXPORT);
			// Round-trips the bus through its saved data into a new block entity; the reloaded
			// filter must match the test item and reject the other item.
			StorageBusBlockEntity reloaded = new StorageBusBlockEntity(EXPORT, original.method_11010());
			reloaded.method_58690(original.method_38244(level.method_30349()), level.method_30349());
			require(reloaded.matches(new class_1799(class_1802.field_20391)) && !reloaded.matches(new class_1799(class_1802.field_8831)),
				"Filter persistence failed");
			// Clicking with button 1 empties the slot, and the cursor must still hold exactly 16.
			menu.method_7593(0, 1, class_1713.field_7790, player);
			require(menu.method_34255().method_7947() == 16 && !menu.method_7611(0).method_7681(),
				"Ghost filter duplicated or consumed items");
			menu.method_34254(class_1799.field_8037);
			System.out.println("STORAGE_BUS_QA: ghost filter non-consumption, clearing and persistence PASS");
		});
		if (tick == 95) {
			require(mc.field_1724.field_7512 instanceof StorageBusMenu, "Bus menu missing");
			class_318.method_22690(mc.field_1697, "storage-bus-filter-qa.png", mc.method_1522(), message -> {});
		}
		// Last scheduled action, after the filter screenshot at tick 95.
		if (tick == 105) mc.method_1592();
	}
}
