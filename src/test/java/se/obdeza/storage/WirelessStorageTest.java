/*
 * Tests the tablet dock's energy rules and the wireless router link. charge commits an insert into
 * the dock through EnergyStorage.SIDED from side class_2350.field_11043 and returns the amount
 * accepted, so the tests can read the per-tick budget. The router test reuses
 * StorageBusTest.chassis and power. It mounts a router by sneak-using the chassis's method_10084
 * block, links a tablet the same way, and then opens the monitor through useItem once the tablet
 * holds energy.
 */
package se.obdeza.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import team.reborn.energy.api.EnergyStorage;

/** Job 17: wireless router on a chassis, storage tablet, tablet dock. */
class WirelessStorageTest {
    /**
     * The commit keeps each accepted amount, so every call counts against the same tick's budget.
     */
    private static long charge(class_2338 dock, long amount) {
        try (var tx = Transaction.openOuter()) {
            long inserted = EnergyStorage.SIDED.find(HostLauncher.overworld, dock, class_2350.field_11043).insert(amount, tx);
            tx.commit();
            return inserted;
        }
    }

    @Test
    void dockTakesTabletChargesItAtMost200RfPerTickAndGivesItBack() {
        HostLauncher.start();
        var player = HostLauncher.player;
        HostLauncher.overworld.method_8497(1890 >> 4, 10 >> 4);
        player.method_5814(1890.5, 64, 12.5);
        player.method_5660(false);
        player.method_31548().method_5448();
        player.method_31548().field_7545 = 0; // the tablet taken back lands in the first free slot
        class_2338 pos = new class_2338(1890, 64, 10);
        HostLauncher.overworld.method_8501(pos, ObdezaContent.TABLET_DOCK.method_9564());
        assertEquals(0L, charge(pos, 500)); // empty dock takes nothing
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.STORAGE_TABLET));
        // Using the dock with the tablet in hand moves it into the dock and leaves the hand empty.
        HostLauncher.useBlock(pos);
        var dock = (TabletDockBlockEntity) HostLauncher.overworld.method_8321(pos);
        assertTrue(dock.tablet().method_31574(ObdezaContent.STORAGE_TABLET));
        assertTrue(player.method_6047().method_7960());

        // Only 200 of the offered 5,000 are accepted, the most one tick allows.
        assertEquals(200L, charge(pos, 5_000));
        assertEquals(0L, charge(pos, 5_000)); // same tick: budget spent
        HostLauncher.tick(1);
        // One tick later another 200 are accepted, for the total of 400 that the chat status line
        // reports.
        assertEquals(200L, charge(pos, 5_000));
        HostLauncher.output();
        HostLauncher.useBlock(pos);
        assertTrue(HostLauncher.output().contains("[chat] 400 / 100000 RF - sneak-use to take tablet"));
        // A sneaking use gives the tablet back, and the 400 charged stays on the item.
        player.method_5660(true);
        HostLauncher.useBlock(pos);
        player.method_5660(false);
        assertTrue(dock.tablet().method_7960());
        assertEquals(400, WirelessTabletItem.energy(player.method_6047()));
        player.method_31548().method_5448();
    }

    @Test
    void routerMountedOnChassisLinksTabletThatOpensMonitorUntilRouterIsRemoved() {
        HostLauncher.start();
        var player = HostLauncher.player;
        // This chassis holds 3 stone and is powered before the router goes on.
        var chassis = StorageBusTest.chassis(1870, 10, 3);
        StorageBusTest.power(chassis);
        class_2338 pos = chassis.method_11016();
        player.method_31548().method_5448();
        player.method_5660(true);
        // Two routers are held so the second use can show that the chassis refuses another one and
        // leaves one in hand.
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.WIRELESS_ROUTER_ITEM, 2));
        HostLauncher.useBlock(pos.method_10084());
        var id = chassis.routerId();
        assertNotNull(id);
        HostLauncher.useBlock(pos); // a chassis holds one router only
        assertSame(id, chassis.routerId());
        assertEquals(1, player.method_6047().method_7947());

        var tablet = new class_1799(ObdezaContent.STORAGE_TABLET);
        player.method_6122(class_1268.field_5808, tablet);
        HostLauncher.output();
        // The player is still sneaking, so using the tablet on the chassis links it rather than
        // opening anything.
        HostLauncher.useBlock(pos.method_10084());
        player.method_5660(false);
        assertTrue(HostLauncher.output().contains("[chat] Tablet linked to storage router"));
        HostLauncher.useItem();
        // The link exists, but a tablet with no energy refuses to open the monitor.
        assertTrue(HostLauncher.output().contains("[chat] Tablet battery empty - charge it in a Charging Dock"));

        // With 500 energy the open succeeds, and the wireless monitor lists the single stone entry
        // of 3.
        WirelessTabletItem.energy(tablet, 500);
        HostLauncher.useItem();
        var menu = assertInstanceOf(StorageMonitorMenu.class, player.field_7512);
        assertTrue(menu.wireless());
        assertEquals(1, menu.total());
        assertEquals(3L, menu.count(0));
        player.method_7346();

        // Sneak-use empty-handed takes the router off; the link is then refused, also after a new router.
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        player.method_5660(true);
        // A sneaking, empty-handed use on the lower chassis block removes the router, and
        // routerId() turns null.
        HostLauncher.useBlock(pos);
        player.method_5660(false);
        assertNull(chassis.routerId());
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.WIRELESS_ROUTER_ITEM));
        player.method_5660(true);
        HostLauncher.useBlock(pos.method_10084());
        player.method_5660(false);
        assertNotNull(chassis.routerId());
        player.method_6122(class_1268.field_5808, tablet);
        HostLauncher.output();
        // The tablet is refused even though a new router is mounted, and field_7512 still equals
        // field_7498, so no other menu opened.
        HostLauncher.useItem();
        assertTrue(HostLauncher.output().contains("[chat] Router offline or unloaded. Keep the storage system loaded with a Chunk Loader."));
        assertTrue(player.field_7512 == player.field_7498);
        player.method_31548().method_5448();
    }
}
