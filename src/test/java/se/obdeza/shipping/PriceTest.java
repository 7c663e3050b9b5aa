/*
 * Tests sell prices set by command and their effect on fish sales. start() resets the host, clears
 * the inventory, selects index 0, spends every coin so balances start at 0, and drops earlier
 * output; it also fills FISH with the first fish in FishingContent.FISH, which both tests use.
 * Each price change is checked in ClientPriceCache right after the command with no tick between,
 * so the client must already hold the new value when the command returns.
 */
package se.obdeza.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import se.obdeza.client.ClientPriceCache;
import se.obdeza.content.ObdezaContent;
import se.obdeza.fishing.FishItem;
import se.obdeza.fishing.FishingContent;
import se.obdeza.progression.Progression;

/** Job 7: /price set|get|reset, PriceSync to the client, /fish sell and /fish sell all. */
class PriceTest {
    /**
     * Static and set by start(), so it is null until a test has called start().
     */
    private static FishItem FISH;

    private static class_3222 start() {
        HostLauncher.start();
        class_3222 player = HostLauncher.player;
        player.method_31548().method_5448();
        player.method_31548().field_7545 = 0;
        // Spending exactly the current balance brings coins to 0, so the 21 below comes only from
        // 3 fish at price 7.
        Progression.trySpendCoins(player, Progression.get(player).coins());
        HostLauncher.output();
        FISH = FishingContent.FISH.get(0);
        return player;
    }

    @Test
    void setPriceReachesClientAndSellsHeldFish() {
        class_3222 player = start();
        // The registry id of FISH, so the commands name the same item the test holds.
        String id = class_7923.field_41178.method_10221(FISH).toString();
        assertEquals(1, HostLauncher.command("/price set " + id + " 7"));
        assertEquals(7, ClientPriceCache.value(FISH));
        assertEquals(7, HostLauncher.command("/price get " + id));
        player.method_31548().method_5447(0, new class_1799(FISH, 3));
        // The command returns the count sold, 3, and pays 3 × 7 = 21 coins, leaving the stack at
        // index 0 empty.
        assertEquals(3, HostLauncher.command("/fish sell"));
        assertEquals(21, Progression.get(player).coins());
        assertTrue(player.method_31548().method_5438(0).method_7960());
        HostLauncher.command("/price reset " + id);
        // After reset the client value for this fish is 0.
        assertEquals(0, ClientPriceCache.value(FISH));
    }

    @Test
    void resetZeroNamesAndSellAll() {
        class_3222 player = start();
        // A price of 0 is stored and synced; reset then restores diamond to 80.
        HostLauncher.command("/price set minecraft:diamond 0");
        assertEquals(0, ClientPriceCache.value(class_1802.field_8477));
        HostLauncher.command("/price reset minecraft:diamond");
        assertEquals(80, ClientPriceCache.value(class_1802.field_8477));
        assertTrue(HostLauncher.output().contains("[chat] Sell price reset: minecraft:diamond = 80 Coins"));
        // A quoted id with no namespace resolves to the obdeza item, as the reset of
        // obdeza:obdeza_ingot shows; an unknown name returns 0 and chats Unknown item.
        assertEquals(1, HostLauncher.command("/price set \"obdeza_ingot\" 30"));
        assertEquals(30, ClientPriceCache.value(ObdezaContent.OBDEZA_INGOT));
        HostLauncher.command("/price reset obdeza:obdeza_ingot");
        assertEquals(0, HostLauncher.command("/price set \"no_such_item\" 5"));
        assertTrue(HostLauncher.output().contains("[chat] Unknown item: no_such_item"));

        assertEquals(0, HostLauncher.command("/fish sell"));
        assertTrue(HostLauncher.output().contains("[chat] Hold a fish or fishing treasure to sell it."));
        player.method_31548().method_5447(5, new class_1799(FISH, 2));
        player.method_31548().method_5447(20, new class_1799(class_1802.field_8477, 1));
        // sell all returns 2, selling only the fish at index 5; the diamond at index 20 stays
        // although diamonds have a price, so coins equal 2 × FishItem.value.
        assertEquals(2, HostLauncher.command("/fish sell all"));
        assertEquals(2L * FishItem.value(new class_1799(FISH)), Progression.get(player).coins());
        assertEquals(1, player.method_31548().method_5438(20).method_7947());
    }
}
