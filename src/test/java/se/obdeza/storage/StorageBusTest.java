/*
 * Tests storage, import and export buses attached to a powered network of chassis, disk and cable.
 * chassis builds that network: it places an alloy chassis by using the block below it, writes one
 * DiskContents entry of stone with the given count onto the first storage disk, puts the disk into
 * chassis slot 0 and sets cable blocks at z + 1 and z + 2. power then commits 1,000 energy through
 * EnergyStorage.SIDED. busAndChest and filter add a bus with a chest beyond it and set the bus's
 * first filter through its menu. chassis and power are static and package-visible, and
 * WirelessStorageTest reuses them.
 */
package se.obdeza.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import team.reborn.energy.api.EnergyStorage;

/** Job 17: storage network buses (storage bus exposes a chest through its filters; import and export buses move items). */
class StorageBusTest {
    /** A placed chassis with a 1k disk holding stone, and two cables south of it. */
    static AlloyChassisBlockEntity chassis(int x, int z, long stone) {
        var world = HostLauncher.overworld;
        world.method_8497(x >> 4, z >> 4);
        HostLauncher.player.method_5814(x + 0.5, 64, z + 2.5);
        HostLauncher.player.method_5660(false);
        HostLauncher.player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.ALLOY_CHASSIS));
        HostLauncher.useBlock(new class_2338(x, 63, z));
        // The cast assumes the placed block at y 64 carries an AlloyChassisBlockEntity; any other
        // block entity would throw ClassCastException here.
        var chassis = (AlloyChassisBlockEntity) world.method_8321(new class_2338(x, 64, z));
        var disk = new class_1799(ObdezaContent.STORAGE_DISKS.getFirst());
        // The disk holds a single entry, so the network starts with exactly one stored item type;
        // method_30349 supplies the registries the write needs.
        DiskContents.write(disk, List.of(new DiskContents.Entry(new class_1799(class_1802.field_20391), stone)), world.method_30349());
        chassis.method_5447(0, disk);
        // Buses and monitors in the tests sit next to these two cables. chassis(1810, 10, …) puts
        // cables at z 11 and 12, the storage bus at (1811, 64, 11) beside the first cable and the
        // monitor at (1810, 64, 13) after the second.
        world.method_8501(new class_2338(x, 64, z + 1), ObdezaContent.STORAGE_CABLE.method_9564());
        world.method_8501(new class_2338(x, 64, z + 2), ObdezaContent.STORAGE_CABLE.method_9564());
        return chassis;
    }

    static void power(AlloyChassisBlockEntity chassis) {
        // The commit is required: leaving the try block without committing rolls the insert back,
        // and the chassis stays unpowered.
        try (var tx = Transaction.openOuter()) {
            // Energy goes into chassis.method_11016().method_10084() from side
            // class_2350.field_11035, the same position StorageNetworkTest charges.
            EnergyStorage.SIDED.find(HostLauncher.overworld, chassis.method_11016().method_10084(), class_2350.field_11035).insert(1_000L, tx);
            tx.commit();
        }
    }

    /** Places block facing the chest one step further along facing, fills the chest, and returns it. */
    private static class_1263 busAndChest(class_2248 bus, class_2338 pos, class_2350 facing, class_1799... items) {
        // The bus gets StorageBusBlock.FACING set to facing, and the chest is placed at
        // pos.method_10093(facing).
        HostLauncher.overworld.method_8501(pos, bus.method_9564().method_11657(StorageBusBlock.FACING, facing));
        HostLauncher.overworld.method_8501(pos.method_10093(facing), class_2246.field_10034.method_9564());
        var chest = (class_1263) HostLauncher.overworld.method_8321(pos.method_10093(facing));
        // Items fill chest slots 0, 1, … in argument order; with no items the chest stays empty,
        // as the export bus's chest does.
        for (int i = 0; i < items.length; i++) chest.method_5447(i, items[i]);
        return chest;
    }

    /** Sets the bus's first filter in its menu (a ghost slot: the cursor keeps its stack). */
    private static void filter(class_2338 bus, class_1799 item) {
        var player = HostLauncher.player;
        // An empty hand makes the use open the bus menu rather than place the held item.
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        HostLauncher.useBlock(bus);
        var menu = assertInstanceOf(StorageBusMenu.class, player.field_7512);
        menu.method_34254(item);
        menu.method_7593(0, 0, class_1713.field_7790, player);
        // The cursor is cleared because the ghost slot leaves the stack on it, and it would
        // otherwise still be there when the menu closes.
        menu.method_34254(class_1799.field_8037);
        player.method_7346();
    }

    @Test
    void storageBusShowsChestThroughItsFilterAndMonitorWithdrawsFromChest() {
        HostLauncher.start();
        var player = HostLauncher.player;
        // The chassis holds 10 stone on its disk and is powered before anything else is attached.
        power(chassis(1810, 10, 10));
        class_2338 busPos = new class_2338(1811, 64, 11);
        // The chest receives 30 cactus in slot 0 and 12 dirt in slot 1.
        var chest = busAndChest(ObdezaContent.STORAGE_BUS, busPos, class_2350.field_11034,
                new class_1799(class_1802.field_17520, 30), new class_1799(class_1802.field_8831, 12));
        class_2338 monitor = new class_2338(1810, 64, 13);
        HostLauncher.overworld.method_8501(monitor, ObdezaContent.STORAGE_MONITOR.method_9564().method_11657(StorageMonitorBlock.FACING, class_2350.field_11035));
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        HostLauncher.useBlock(monitor);
        var menu = assertInstanceOf(StorageMonitorMenu.class, player.field_7512);
        assertEquals(3, menu.total()); // cactus 30 and dirt 12 from the chest, stone 10 from the disk
        // Cactus is listed in slot 0, and count(0) returns its full count as a long.
        assertTrue(menu.method_7611(0).method_7677().method_31574(class_1802.field_17520));
        assertEquals(30L, menu.count(0));
        player.method_7346();

        // A dirt filter set in the bus menu hides the chest's cactus (ghost slot: the cursor keeps its stack).
        HostLauncher.useBlock(busPos);
        var busMenu = assertInstanceOf(StorageBusMenu.class, player.field_7512);
        assertTrue(busMenu.connected());
        busMenu.method_34254(new class_1799(class_1802.field_8831, 5));
        busMenu.method_7593(0, 0, class_1713.field_7790, player);
        // The cursor still holds 5 after the click, which shows the filter slot kept a copy
        // without taking the stack.
        assertEquals(5, busMenu.method_34255().method_7947());
        busMenu.method_34254(class_1799.field_8037);
        player.method_7346();

        HostLauncher.useBlock(monitor);
        menu = assertInstanceOf(StorageMonitorMenu.class, player.field_7512);
        // With the dirt filter, the listing drops from three entries to two: dirt and stone.
        assertEquals(2, menu.total());
        assertTrue(menu.method_7611(0).method_7677().method_31574(class_1802.field_8831));
        // Clicking the dirt entry takes all 12 from the chest onto the cursor; the 30 cactus stay
        // because the filter hides them.
        menu.method_7593(0, 0, class_1713.field_7790, player);
        assertEquals(12, menu.method_34255().method_7947());
        assertEquals(0, chest.method_18861(class_1802.field_8831));
        assertEquals(30, chest.method_18861(class_1802.field_17520));
        menu.method_34254(class_1799.field_8037);
        player.method_7346();
    }

    @Test
    void importAndExportBusesMoveFilteredItemsOnlyWhilePowered() {
        HostLauncher.start();
        // This chassis holds 20 stone and gets no energy until power(chassis) below.
        var chassis = chassis(1830, 10, 20);
        // The import bus faces a chest with 20 cactus and 5 dirt, and its filter admits only
        // cactus.
        var importChest = busAndChest(ObdezaContent.IMPORT_BUS, new class_2338(1829, 64, 11), class_2350.field_11039,
                new class_1799(class_1802.field_17520, 20), new class_1799(class_1802.field_8831, 5));
        filter(new class_2338(1829, 64, 11), new class_1799(class_1802.field_17520));
        var exportChest = busAndChest(ObdezaContent.EXPORT_BUS, new class_2338(1831, 64, 12), class_2350.field_11034);
        HostLauncher.tick(20); // no energy in the chassis: nothing moves
        assertEquals(20, importChest.method_18861(class_1802.field_17520));

        power(chassis);
        HostLauncher.tick(20); // an export bus without a filter exports nothing
        // After power, 20 ticks are enough for the import bus to move all 20 cactus, while the
        // unfiltered dirt stays at 5.
        assertEquals(0, importChest.method_18861(class_1802.field_17520));
        assertEquals(5, importChest.method_18861(class_1802.field_8831));
        assertEquals(0, exportChest.method_18861(class_1802.field_20391));
        var onDisk = DiskContents.read(chassis.method_5438(0), HostLauncher.overworld.method_30349());
        // The 20 imported cactus appear as their own entry on disk slot 0, beside the original 20
        // stone.
        assertEquals(20L, onDisk.stream().filter(e -> e.item().method_31574(class_1802.field_17520)).findFirst().orElseThrow().count());

        filter(new class_2338(1831, 64, 12), new class_1799(class_1802.field_20391));
        HostLauncher.tick(5);
        assertEquals(8, exportChest.method_18861(class_1802.field_20391)); // at most 8 per run, one run every 5 ticks
        // Twenty more ticks allow four more runs of up to 8, but the disk holds only 20 stone. The
        // runs move 8, 8 and then 4, and the chest ends at exactly 20.
        HostLauncher.tick(20);
        assertEquals(20, exportChest.method_18861(class_1802.field_20391));
    }
}
