/*
 * Builds a storage network by hand in a single test. It places the chassis from its item, writes
 * 130 stone and 20 cactus onto a disk that goes in through the chassis menu, commits 1,000 energy,
 * and sets two cables and a monitor at method_10077 offsets 1 to 3. It then drives the
 * StorageMonitorMenu through StorageSearchPayload and StorageRecipeTransferPayload, each followed
 * by tick(1) so the server handles it. The checks cover the listing, the search filter, withdrawal
 * onto the cursor and crafting from the grid.
 */
package se.obdeza.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import team.reborn.energy.api.EnergyStorage;

/** Job 17: storage network (chassis with a disk, cables, storage monitor search, withdrawal and recipe transfer). */
class StorageNetworkTest {
    @Test
    void monitorShowsSearchesAndWithdrawsFromChassisDisks() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        var player = HostLauncher.player;
        world.method_8497(810 >> 4, 10 >> 4);
        player.method_5814(811.5, 64, 16.5);
        player.method_5660(false);
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.ALLOY_CHASSIS));
        HostLauncher.useBlock(new class_2338(810, 63, 10));
        class_2338 chassis = new class_2338(810, 64, 10);
        // Placing the chassis also sets a block at chassis.method_10084() with
        // AlloyChassisBlock.UPPER true; that block is where energy is inserted below.
        assertTrue(world.method_8320(chassis.method_10084()).method_11654(AlloyChassisBlock.UPPER));

        // Put a disk with stone and cactus into the chassis through its menu.
        var disk = new class_1799(ObdezaContent.STORAGE_DISKS.getFirst());
        DiskContents.write(disk, List.of(new DiskContents.Entry(new class_1799(class_1802.field_20391), 130L),
                new DiskContents.Entry(new class_1799(class_1802.field_17520), 20L)), world.method_30349());
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        HostLauncher.useBlock(chassis);
        var chassisMenu = assertInstanceOf(AlloyChassisMenu.class, player.field_7512);
        chassisMenu.method_34254(disk);
        // The disk on the cursor goes into chassis slot 0 with a plain click.
        chassisMenu.method_7593(0, 0, class_1713.field_7790, player);
        player.method_7346();
        try (var tx = Transaction.openOuter()) {
            EnergyStorage.SIDED.find(world, chassis.method_10084(), class_2350.field_11035).insert(1_000L, tx);
            tx.commit();
        }

        class_2338 monitor = chassis.method_10077(3);
        world.method_8501(chassis.method_10077(1), ObdezaContent.STORAGE_CABLE.method_9564());
        world.method_8501(chassis.method_10077(2), ObdezaContent.STORAGE_CABLE.method_9564());
        world.method_8501(monitor, ObdezaContent.STORAGE_MONITOR.method_9564().method_11657(StorageMonitorBlock.FACING, class_2350.field_11035));
        HostLauncher.useBlock(monitor);
        var menu = assertInstanceOf(StorageMonitorMenu.class, player.field_7512);
        assertEquals(2, menu.total());
        assertTrue(menu.method_7611(0).method_7677().method_31574(class_1802.field_20391));
        // Stone is listed first with 130, a count above 64 that count(0) reports as a long.
        assertEquals(130L, menu.count(0));

        // The payload carries the menu's id field_7763 so the server applies the search to this
        // menu; "cact" leaves only the cactus entry.
        ClientPlayNetworking.send(new StorageSearchPayload(menu.field_7763, "cact"));
        HostLauncher.tick(1);
        assertEquals(1, menu.total());
        assertTrue(menu.method_7611(0).method_7677().method_31574(class_1802.field_17520));

        // A click on a display slot takes a stack out of the disks onto the cursor.
        menu.method_7593(0, 0, class_1713.field_7790, player);
        // The click takes the whole cactus entry of 20 onto the cursor.
        assertEquals(20, menu.method_34255().method_7947());
        ClientPlayNetworking.send(new StorageSearchPayload(menu.field_7763, ""));
        HostLauncher.tick(1);
        // With the search cleared, total stays 1 because the cactus entry is gone and only stone
        // remains.
        assertEquals(1, menu.total());
        menu.method_34254(class_1799.field_8037);

        // A recipe transfer of the vanilla torch fills the grid from the player's coal and stick; taking the torches uses them.
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8713));
        player.method_31548().method_5447(1, new class_1799(class_1802.field_8600));
        ClientPlayNetworking.send(new StorageRecipeTransferPayload(menu.field_7763, class_2960.method_60656("torch"), false));
        HostLauncher.tick(1);
        // The coal goes to slot 72 and the stick to slot 75, three slots apart; slot 81 shows the
        // result, 4 torches.
        assertTrue(menu.method_7611(72).method_7677().method_31574(class_1802.field_8713));
        assertTrue(menu.method_7611(75).method_7677().method_31574(class_1802.field_8600));
        assertEquals(4, menu.method_7611(81).method_7677().method_7947());
        // Taking the result gives 4 torches on the cursor and empties both input slots.
        menu.method_7593(81, 0, class_1713.field_7790, player);
        assertTrue(menu.method_34255().method_31574(class_1802.field_8810));
        assertEquals(4, menu.method_34255().method_7947());
        assertTrue(menu.method_7611(72).method_7677().method_7960() && menu.method_7611(75).method_7677().method_7960());
        menu.method_34254(class_1799.field_8037);
        player.method_7346();
    }
}
