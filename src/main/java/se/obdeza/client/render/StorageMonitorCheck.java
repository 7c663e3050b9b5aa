/*
 * Scripted client-side check that counts calls to tick and acts only at fixed counts. Stages at 30
 * and 40 run on the integrated server through execute. Stages at 50 and 70 read the client
 * player's copy of the menu on the client thread, and the last call comes at 80. Any failed
 * require throws AssertionError, so later stages depend on the earlier ones having passed.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_747;

import se.obdeza.content.ObdezaContent;
import se.obdeza.storage.AlloyChassisBlock;
import se.obdeza.storage.AlloyChassisBlockEntity;
import se.obdeza.storage.StorageMonitorBlock;
import se.obdeza.storage.StorageMonitorBlockEntity;
import se.obdeza.storage.StorageMonitorMenu;
import se.obdeza.storage.StorageNetwork;
import se.obdeza.storage.StorageSearchPayload;

import team.reborn.energy.api.EnergyStorage;

/**
 * Scripted QA run: a storage monitor wired to a powered chassis with one disk must list the items
 * inserted into the network, and its search must filter them. Stages fire on ticks 30, 40, 50, 70
 * and 80.
 */
@Environment(EnvType.CLIENT)
final class StorageMonitorCheck {
	/**
	 * Monitor at MONITOR facing south; the chassis stands four blocks north, linked by cables at z 27..29.
	 */
	private static final class_2338 MONITOR = new class_2338(30, 1, 30);
	/**
	 * This counter is never reset, so each stage fires once per run.
	 */
	private static int ticks;

	private static void require(boolean ok, String message) {
		if (!ok) throw new AssertionError(message);
	}

	/** True when display slot i shows the item with the given count. */
	private static boolean shows(StorageMonitorMenu menu, int i, class_1792 item, long count) {
		// A slot matches only when both its item and the menu's own count for that slot agree.
		return menu.method_7611(i).method_7677().method_31574(item) && menu.count(i) == count;
	}

	static void tick(class_310 client) {
		ticks++;
		// The setup is handed to the server's executor rather than touching the world from the
		// client tick.
		if (ticks == 30) client.method_1576().execute(() -> {
			class_3218 level = client.method_1576().method_30002();
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			// This clears a 9 by 11 area to air for y 1 to 4 above a floor layer at y 0, so
			// earlier blocks cannot join the network.
			for (int x = 26; x <= 34; x++) for (int z = 24; z <= 34; z++) {
				level.method_8652(new class_2338(x, 0, z), class_2246.field_10075.method_9564(), 3);
				for (int y = 1; y <= 4; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
			}
			level.method_8652(MONITOR, ObdezaContent.STORAGE_MONITOR.method_9564().method_11657(StorageMonitorBlock.FACING, class_2350.field_11035), 3);
			require(level.method_8321(MONITOR) instanceof StorageMonitorBlockEntity, "Monitor block entity missing");
			// method_10076(4) from the monitor gives the chassis position; the cables at z 27..29
			// close the gap to the monitor at z 30.
			class_2338 chassis = MONITOR.method_10076(4);
			class_2680 state = ObdezaContent.ALLOY_CHASSIS.method_9564().method_11657(AlloyChassisBlock.FACING, class_2350.field_11043);
			level.method_8652(chassis, state, 3);
			// After the state is placed, method_9567 is also called with the player and a chassis
			// stack, and then disk 0 goes into slot 0.
			ObdezaContent.ALLOY_CHASSIS.method_9567(level, chassis, state, player, new class_1799(ObdezaContent.ALLOY_CHASSIS));
			((AlloyChassisBlockEntity) level.method_8321(chassis)).method_5447(0, new class_1799(ObdezaContent.STORAGE_DISKS.get(0)));
			// 1000 energy goes in through the block above the chassis from its south side. Without
			// the commit, the outer transaction would roll the insert back.
			try (Transaction tx = Transaction.openOuter()) {
				EnergyStorage.SIDED.find(level, chassis.method_10084(), class_2350.field_11035).insert(1000, tx); tx.commit();
			}
			for (int z = 27; z <= 29; z++) level.method_8652(new class_2338(30, 1, z), ObdezaContent.STORAGE_CABLE.method_9564(), 3);
			StorageNetwork network = new StorageNetwork(level, MONITOR);
			// Each insert must accept its full amount (64, 32 and 16), or setup fails before the
			// menu opens.
			require(network.insert(new class_1799(class_1802.field_20391, 64), 64) == 64
				&& network.insert(new class_1799(class_1802.field_8831, 32), 32) == 32
				&& network.insert(new class_1799(class_1802.field_20412, 16), 16) == 16, "Network refused items with a disk and power");
			player.method_14251(level, 30.5, 1, 33, 180, 20); player.method_31549().field_7479 = true; player.method_7355();
			// Opening the menu here lets the stage at 40 find it as the player's open container.
			player.method_17355(new class_747((id, inventory, owner) -> new StorageMonitorMenu(id, inventory, class_3914.method_17392(level, MONITOR)), class_2561.method_43470("Storage")));
		});
		if (ticks == 40) client.method_1576().execute(() -> {
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			require(player.field_7512 instanceof StorageMonitorMenu, "Monitor menu did not open");
			StorageMonitorMenu menu = (StorageMonitorMenu) player.field_7512;
			// The default sort is by count, largest first.
			require(menu.total() == 3 && shows(menu, 0, class_1802.field_20391, 64) && shows(menu, 1, class_1802.field_8831, 32)
				&& shows(menu, 2, class_1802.field_20412, 16) && menu.method_7611(3).method_7677().method_7960(), "Monitor does not show the inserted items");
			// "stone" matches Stone and Cobblestone, "minecraft:dirt" matches by id, "zzz" nothing.
			menu.search("stone");
			// The two matches keep the count order: 64 before 16.
			require(menu.total() == 2 && shows(menu, 0, class_1802.field_20391, 64) && shows(menu, 1, class_1802.field_20412, 16), "Search 'stone' wrong");
			menu.search("minecraft:dirt");
			require(menu.total() == 1 && shows(menu, 0, class_1802.field_8831, 32), "Search by id wrong");
			menu.search("zzz");
			require(menu.total() == 0 && menu.method_7611(0).method_7677().method_7960(), "Search without match still shows items");
			// An empty query brings back all three entries.
			menu.search("");
			require(menu.total() == 3, "Clearing the search did not restore all items");
			System.out.println("STORAGE_MONITOR_QA: monitor lists 3 inserted items by count and search filters by name and id PASS");
		});
		// The client copy is synced by then; the search now goes through the screen's packet path.
		if (ticks == 50) {
			// Unlike earlier stages, this runs on the client thread and reads the client player's
			// menu.
			require(client.field_1724.field_7512 instanceof StorageMonitorMenu, "Monitor menu missing on the client");
			StorageMonitorMenu menu = (StorageMonitorMenu) client.field_1724.field_7512;
			require(menu.total() == 3 && shows(menu, 0, class_1802.field_20391, 64), "Monitor contents not synced to the client");
			// The query goes to the server with the menu's id; the stage 20 ticks later expects
			// the client view to be filtered by then.
			ClientPlayNetworking.send(new StorageSearchPayload(menu.field_7763, "dirt"));
		}
		if (ticks == 70) {
			StorageMonitorMenu menu = (StorageMonitorMenu) client.field_1724.field_7512;
			require(menu.total() == 1 && shows(menu, 0, class_1802.field_8831, 32), "Search packet did not filter the client view");
			System.out.println("STORAGE_MONITOR_QA: search packet filters the synced client view PASS");
			// The screenshot is taken only after the client-view check has printed its pass line.
			class_318.method_22690(client.field_1697, "storage-monitor-qa.png", client.method_1522(), message -> {});
		}
		if (ticks == 80) client.method_1592();
	}
}
