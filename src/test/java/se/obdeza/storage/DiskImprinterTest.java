/*
 * Tests a disk imprinter beside a storage chassis. Materials go into slot 2 of its menu and are
 * taken only while the network has energy; they can be refunded, and once enough is supplied the
 * disk in slot 0 is upgraded to the next tier with its stored entries kept. The imprinter is
 * charged with 17 000 RF up front and the test drives it tick by tick. Items are fed by setting
 * the carried stack and clicking slot 2, and leftovers are cleared at the end.
 */
package se.obdeza.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import team.reborn.energy.api.EnergyStorage;

/** Job 17: disk imprinter (materials paid only on a powered network, refund button, upgrade to the next disk tier). */
class DiskImprinterTest {
    /** Clicks the given amount of item into the material slot, one stack per tick. */
    private static void feed(DiskImprinterMenu menu, class_1792 item, int amount) {
        // Clicks in stacks of at most 64 with a tick after each: 500 gives seven stacks of 64 and
        // one of 52, over 8 ticks.
        for (int left = amount; left > 0; left -= 64) {
            menu.method_34254(new class_1799(item, Math.min(64, left)));
            menu.method_7593(2, 0, class_1713.field_7790, HostLauncher.player);
            HostLauncher.tick(1);
        }
    }

    @Test
    void imprinterPaysOnlyWhenConnectedRefundsOnRequestAndUpgradesDiskKeepingContents() {
        HostLauncher.start();
        var world = HostLauncher.overworld;
        var player = HostLauncher.player;
        // The chassis from StorageBusTest sits at 1850, 10, 1; the imprinter at 1850, 64, 13 is
        // expected to connect to it once it is powered.
        var chassis = StorageBusTest.chassis(1850, 10, 1);
        class_2338 pos = new class_2338(1850, 64, 13);
        world.method_8501(pos, ObdezaContent.DISK_IMPRINTER.method_9564().method_11657(DiskImprinterBlock.FACING, class_2350.field_11035));
        // 17 inserts of 1 000 RF from the field_11043 side add 17 000 RF, each in its own
        // committed outer transaction.
        for (int i = 0; i < 17; i++) {
            try (var tx = Transaction.openOuter()) {
                EnergyStorage.SIDED.find(world, pos, class_2350.field_11043).insert(1_000L, tx);
                tx.commit();
            }
        }
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        HostLauncher.useBlock(pos);
        var menu = assertInstanceOf(DiskImprinterMenu.class, player.field_7512);
        var disk = new class_1799(ObdezaContent.STORAGE_DISKS.getFirst());
        // The disk holds 5 of field_17520, a count the upgrade must keep.
        DiskContents.write(disk, List.of(new DiskContents.Entry(new class_1799(class_1802.field_17520), 5L)), world.method_30349());
        menu.method_34254(disk);
        // Clicking the carried disk into slot 0 sets the recipe; tier 0 is the first of
        // STORAGE_DISKS.
        menu.method_7593(0, 0, class_1713.field_7790, player);
        assertEquals(0, menu.recipe().tier());

        menu.method_34254(new class_1799(class_1802.field_8831, 10)); // dirt is no cost: refused
        menu.method_7593(2, 0, class_1713.field_7790, player);
        // The carried stack still holds all 10 because the material slot refused it.
        assertEquals(10, menu.method_34255().method_7947());
        feed(menu, class_1802.field_8583, 64);
        HostLauncher.tick(3);
        // With the chassis unpowered, connected() is false and the 64 stay in slot 2 unpaid.
        assertFalse(menu.connected()); // the chassis has no energy yet, so nothing is paid
        assertEquals(64, menu.method_7611(2).method_7677().method_7947());

        StorageBusTest.power(chassis);
        HostLauncher.tick(1);
        // Once powered, one tick moves all 64 into supplied(0) and empties slot 2.
        assertEquals(64, menu.supplied(0));
        assertTrue(menu.method_7611(2).method_7677().method_7960());
        // Button 0 requests the refund; after 2 ticks the 64 come back in slot 1 and supplied(0)
        // is 0 again.
        assertTrue(menu.method_7604(player, 0)); // refund
        HostLauncher.tick(2);
        assertEquals(64, menu.method_7611(1).method_7677().method_7947());
        assertEquals(0, menu.supplied(0));
        assertFalse(menu.refunding());
        // Slot 1 is cleared so the upgraded disk can land there.
        menu.method_7611(1).method_7673(class_1799.field_8037);

        feed(menu, class_1802.field_8583, 500);
        feed(menu, ObdezaContent.INFECTED_TOMATO, 500);
        assertEquals(500, menu.supplied(1));
        // 201 ticks covers the 200-tick job at 80 RF a tick: 200 × 80 = 16 000 RF, leaving 17 000
        // − 16 000 = 1 000, which energy() shows.
        HostLauncher.tick(201); // 200 ticks at 80 RF each
        var upgraded = menu.method_7611(1).method_7677();
        assertTrue(upgraded.method_31574(ObdezaContent.STORAGE_DISKS.get(1)));
        // The tier 1 disk in slot 1 still reads 5 for its first entry, and slot 0 is empty.
        assertEquals(5L, DiskContents.read(upgraded, world.method_30349()).getFirst().count());
        assertTrue(menu.method_7611(0).method_7677().method_7960());
        assertEquals(1000, menu.energy());
        // The carried stack and slot 1 are emptied before closing, so nothing is left in the menu
        // when it closes.
        menu.method_34254(class_1799.field_8037);
        menu.method_7611(1).method_7673(class_1799.field_8037);
        player.method_7346();
    }
}
