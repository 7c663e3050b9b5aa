/*
 * At client tick 30 builds a storage fixture on the server: a powered chassis with one disk
 * preloaded with 130, 100 and 70 of three types, joined by cable to a storage monitor. It then
 * drives a StorageMonitorMenu through button ids 3 and 4, which the assertions treat as shift held
 * and released. Slot order must stay frozen while held and be sorted again after release. A pet
 * magnet pickup check follows, and tick 50 calls method_1592. Failed checks throw AssertionError,
 * which the catch turns into a method_1592 call on the client and a wrapped rethrow.
 */
package se.obdeza.client.render;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1542;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_3914;

import se.obdeza.content.ObdezaContent;
import se.obdeza.pet.CompanionSystems;
import se.obdeza.pet.MagnetTether;
import se.obdeza.pet.PetMagnet;
import se.obdeza.pet.PetProgress;
import se.obdeza.storage.AlloyChassisBlock;
import se.obdeza.storage.AlloyChassisBlockEntity;
import se.obdeza.storage.DiskContents;
import se.obdeza.storage.StorageMonitorBlock;
import se.obdeza.storage.StorageMonitorMenu;
import se.obdeza.storage.StorageNetwork;

import team.reborn.energy.api.EnergyStorage;

@SuppressWarnings("UnstableApiUsage")
@Environment(EnvType.CLIENT)
public final class ShiftOrderCheck {
	/**
	 * Client tick counter; only the values 30 and 50 do anything.
	 */
	private static int ticks;

	/**
	 * Throws AssertionError with the message when the condition is false.
	 */
	private static void check(boolean condition, String message) {
		if (!condition) throw new AssertionError(message);
	}

	public static void tick(class_310 client) {
		// Every tick except 30 returns early, and tick 50 also calls method_1592.
		if (++ticks != 30) {
			if (ticks == 50) client.method_1592();
			return;
		}
		client.method_1576().execute(() -> {
			try {
				var player = client.method_1576().method_3760().method_14571().getFirst();
				player.method_7336(class_1934.field_9215);
				var level = player.method_51469();
				var centre = new class_2338(42, 10, 30);
				var box = centre.method_10076(3);
				player.method_14251(level, 42.5, 10, 31.5, 0, 0);
				player.method_31549().field_7478 = true;
				player.method_31549().field_7479 = true;
				player.method_7355();
				player.method_31548().method_5448();
				var base = ObdezaContent.ALLOY_CHASSIS.method_9564().method_11657(AlloyChassisBlock.FACING, class_2350.field_11043);
				level.method_8501(box, base);
				// Calls the block's placement hook after setting the state, then takes its block
				// entity at the same position.
				ObdezaContent.ALLOY_CHASSIS.method_9567(level, box, base, player, new class_1799(ObdezaContent.ALLOY_CHASSIS));
				var chassis = (AlloyChassisBlockEntity) level.method_8321(box);
				var disk = new class_1799(ObdezaContent.STORAGE_DISKS.getFirst());
				// Writes three entries to the disk, 130, 100 and 70 in that order, which the menu
				// must list in slots 0 to 2.
				DiskContents.write(disk, List.of(new DiskContents.Entry(new class_1799(class_1802.field_20391), 130L),
						new DiskContents.Entry(new class_1799(class_1802.field_8583), 100L),
						new DiskContents.Entry(new class_1799(class_1802.field_8477), 70L)), level.method_30349());
				chassis.method_5447(0, disk);
				try (var tx = Transaction.openOuter()) {
					// Inserts 1,000 energy through the position above the chassis inside an outer
					// transaction; the insert only takes effect once the transaction is committed.
					EnergyStorage.SIDED.find(level, box.method_10084(), class_2350.field_11035).insert(1_000L, tx);
					tx.commit();
				}
				// Cables at two positions link the monitor to the chassis; the first menu check
				// confirms the link.
				level.method_8501(centre.method_10095(), ObdezaContent.STORAGE_CABLE.method_9564());
				level.method_8501(centre.method_10076(2), ObdezaContent.STORAGE_CABLE.method_9564());
				level.method_8501(centre, ObdezaContent.STORAGE_MONITOR.method_9564().method_11657(StorageMonitorBlock.FACING, class_2350.field_11035));
				var menu = new StorageMonitorMenu(42, player.method_31548(), class_3914.method_17392(level, centre));
				// The menu shows the first disk type in slot 0 with 130 only if the network is
				// connected and powered.
				check(menu.method_7611(0).method_7677().method_31574(class_1802.field_20391) && menu.count(0) == 130L, "Fixture not connected");
				// From here the menu is held frozen: button 3 means shift held, per the assertion
				// messages.
				menu.method_7604(player, 3);
				menu.method_7593(0, 0, class_1713.field_7794, player);
				// The quick-move took 64 (130 → 66) and the type keeps slot 0 instead of being
				// resorted.
				check(menu.method_7611(0).method_7677().method_31574(class_1802.field_20391) && menu.count(0) == 66L
						&& menu.method_7611(1).method_7677().method_31574(class_1802.field_8583), "Count change reordered while shift held");
				menu.method_7593(0, 0, class_1713.field_7794, player);
				menu.method_7593(0, 0, class_1713.field_7794, player);
				// Two more withdrawals take 64 and then the last 2, leaving 0; slot 0 stays
				// reserved and empty while the second type remains in slot 1.
				check(menu.method_7611(0).method_7677().method_7960() && menu.count(0) == 0L
						&& menu.method_7611(1).method_7677().method_31574(class_1802.field_8583), "Depleted item collapsed slots");
				menu.method_7593(0, 0, class_1713.field_7794, player);
				// A quick-move on the empty reserved slot must not pull from slot 1, which keeps
				// 100.
				check(menu.count(1) == 100L, "Empty slot extracted next item");
				var network = new StorageNetwork(level, centre);
				// Inserts 64 of a fourth type straight into the network, bypassing the menu.
				check(network.insert(new class_1799(class_1802.field_8620, 64), 64) == 64, "Insertion failed");
				menu.method_7623();
				check(menu.method_7611(0).method_7677().method_7960() && menu.method_7611(1).method_7677().method_31574(class_1802.field_8583)
						&& menu.method_7611(3).method_7677().method_31574(class_1802.field_8620), "New item displaced frozen slots");
				// Button 4 releases the freeze: the depleted type drops out and the other three
				// sort into slots 0 to 2.
				menu.method_7604(player, 4);
				check(menu.method_7611(0).method_7677().method_31574(class_1802.field_8583) && menu.method_7611(1).method_7677().method_31574(class_1802.field_8477)
						&& menu.method_7611(2).method_7677().method_31574(class_1802.field_8620), "Release did not restore sorting");
				menu.method_7604(player, 3);
				menu.method_7593(0, 0, class_1713.field_7794, player);
				// A second cycle withdraws 64 from the 100 now in slot 0: 100 − 64 = 36.
				check(menu.method_7611(0).method_7677().method_31574(class_1802.field_8583) && menu.count(0) == 36L, "Second shift cycle failed");
				menu.method_7604(player, 4);
				check(menu.method_7611(0).method_7677().method_31574(class_1802.field_8477), "Second release failed");
				var pet = new class_1799(ObdezaContent.EMBER_MOUSE);
				PetProgress.write(pet, new PetProgress.State(2, 0, 0));
				player.setAttached(CompanionSystems.ITEM, pet);
				// Fills slots 0 to 35 with full stacks; the item count of 3 asserted below must
				// still hold afterwards.
				for (int slot = 0; slot < 36; slot++) player.method_31548().method_5447(slot, new class_1799(class_1802.field_20391, 64));
				// The item spawns 4.9 blocks along x from the player, at the player's height.
				var item = new class_1542(level, player.method_23317() + 4.9, player.method_23318(), player.method_23321(), new class_1799(class_1802.field_8477, 3));
				item.method_6975();
				level.method_8649(item);
				// Three magnet ticks must bring the item within squared distance 1 and leave it
				// anchored.
				for (int update = 0; update < 3; update++) PetMagnet.tick(player);
				check(((MagnetTether) item).obdeza$anchored() && item.method_5858(player) < 1 && item.method_6983().method_7947() == 3,
						"Magnet did not arrive within three ticks");
				// Discards the item and clears the pet attachment with the empty stack so that
				// neither outlasts the check.
				item.method_31472();
				player.setAttached(CompanionSystems.ITEM, class_1799.field_8037);
				System.out.println("SHIFT_ORDER_QA: count changes, empty reserved slot, repeated withdrawal, insertion, release sort, second shift cycle and 4.9-block magnet pickup in 3 ticks PASS");
			} catch (Throwable t) {
				// Schedules method_1592 on the client thread before rethrowing, so the run ends on
				// any failure.
				client.execute(client::method_1592);
				throw new RuntimeException(t);
			}
		});
	}
}
