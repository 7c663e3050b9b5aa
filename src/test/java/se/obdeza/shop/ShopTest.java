/*
 * Tests the admin shop list and buying from it. start(coins) sets the balance to exactly coins by
 * spending all and then adding, and drops earlier output. Each shop command is followed by a check
 * of ClientShopCache, whose entries hold id, count per purchase and price, so every edit must
 * reach the client. Entries a test adds are removed or reset before it ends, so the next test
 * starts from the defaults.
 */
package se.obdeza.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import se.obdeza.client.ClientShopCache;
import se.obdeza.progression.Progression;

/** Job 6: admin shop commands, ShopSync to the client, /obdeza buy. */
class ShopTest {
    private static class_3222 start(long coins) {
        HostLauncher.start();
        class_3222 player = HostLauncher.player;
        player.method_31548().method_5448();
        Progression.trySpendCoins(player, Progression.get(player).coins());
        Progression.addCoins(player, coins);
        HostLauncher.output();
        return player;
    }

    private static boolean offered(String id) {
        // True when any synced entry has this id.
        return ClientShopCache.entries().stream().anyMatch(e -> e.id().equals(id));
    }

    @Test
    void addedEntryReachesClientAndBuyChargesCoinsAndGivesItems() {
        class_3222 player = start(1_000);
        // Adds diamond at 100 coins for a bundle of 2, seen on the client as Entry(id, 2, 100).
        assertEquals(1, HostLauncher.command("/shop add minecraft:diamond 100 2"));
        assertTrue(ClientShopCache.entries().contains(new ClientShopCache.Entry("minecraft:diamond", 2, 100)));
        // Buying 3 bundles gives 3 × 2 = 6 diamonds for 3 × 100 = 300 coins, leaving 1 000 − 300 =
        // 700.
        assertEquals(1, HostLauncher.command("/obdeza buy minecraft:diamond 3"));
        assertEquals(700, Progression.get(player).coins());
        assertEquals(6, player.method_31548().method_18861(class_1802.field_8477));
        assertTrue(HostLauncher.output().stream().anyMatch(l -> l.startsWith("[chat] Purchased 6x") && l.endsWith("for 300 Coins.")));
        HostLauncher.command("/shop remove minecraft:diamond");
    }

    @Test
    void refusedBuysRemoveResetAndOrder() {
        class_3222 player = start(50);
        HostLauncher.command("/shop add minecraft:diamond 100");
        // With 50 coins against a price of 100 the buy returns 0, keeps the 50 and gives nothing.
        assertEquals(0, HostLauncher.command("/obdeza buy minecraft:diamond"));
        assertEquals(50, Progression.get(player).coins());
        assertEquals(0, player.method_31548().method_18861(class_1802.field_8477));
        assertTrue(HostLauncher.output().contains("[chat] You need 100 Coins."));

        HostLauncher.command("/shop remove minecraft:diamond");
        assertFalse(offered("minecraft:diamond"));
        assertEquals(0, HostLauncher.command("/obdeza buy minecraft:diamond"));
        assertTrue(HostLauncher.output().contains("[chat] That item is not sold in the Obdeza Shop."));
        // Reset does not bring diamond back, so diamond is not among the defaults.
        HostLauncher.command("/shop reset minecraft:diamond");
        assertFalse(offered("minecraft:diamond"));

        // set changes only the price: elytra shows 5 for a count of 1, and reset puts back its
        // default 30 000.
        HostLauncher.command("/shop set minecraft:elytra 5");
        assertTrue(ClientShopCache.entries().contains(new ClientShopCache.Entry("minecraft:elytra", 1, 5)));
        HostLauncher.command("/shop reset minecraft:elytra");
        assertTrue(ClientShopCache.entries().contains(new ClientShopCache.Entry("minecraft:elytra", 1, 30_000)));

        // Moving a removed id fails with 0; sponge moves to position 1, which is index 0 of the
        // synced list, so positions count from 1.
        assertEquals(0, HostLauncher.command("/shop move minecraft:diamond 1"));
        assertEquals(1, HostLauncher.command("/shop move minecraft:sponge 1"));
        assertEquals("minecraft:sponge", ClientShopCache.entries().get(0).id());
        HostLauncher.output();
        HostLauncher.command("/shop list");
        List<String> list = HostLauncher.output();
        // Each list line prints position, count, id and price, with a space as thousands
        // separator.
        assertTrue(list.contains("[chat] 1. 1x minecraft:sponge = 3 000 Coins"), list.toString());
        assertTrue(list.contains("[chat] 2. 1x minecraft:elytra = 30 000 Coins"), list.toString());
        // order reset puts elytra first again.
        HostLauncher.command("/shop order reset");
        assertEquals("minecraft:elytra", ClientShopCache.entries().get(0).id());
    }
}
