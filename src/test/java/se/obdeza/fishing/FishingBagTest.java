/*
 * Drives the fishing bag and the rod menu through one player. The bag opens by use, by key or by
 * open payload, and it collects fish picked up from the ground. A slot payload equips or clears
 * the bag only for a creative player. The bag's contents are held in server data keyed by the
 * bag's id, so the copy sent in the slot payload shows the same fish, and "sell all" empties them
 * there. The rod menu's quick moves store a float, a hook and bait on the rod, and a later cast
 * spends bait for each fish. close() runs between openings, so each open starts with no menu.
 */
package se.obdeza.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import se.obdeza.progression.Progression;

/** Job 11: fishing bag (open by item, key or payload; catches go in; slot payloads) and the rod inventory. */
class FishingBagTest {
    /**
     * Closes the server menu and the client screen, then ticks so both sides see the menu closed
     * before the next step.
     */
    private static void close() {
        HostLauncher.player.method_7346();
        HostLauncher.client.method_1507(null);
        HostLauncher.tick(1);
    }

    @Test
    void bagOpensByItemKeyAndPayloadAndCollectsCatches() {
        HostLauncher.start();
        var player = HostLauncher.player;
        class_1661 inv = player.method_31548();
        // Empties the inventory and selects slot 0, so the item use below uses the bag placed
        // there.
        inv.method_5448();
        inv.field_7545 = 0;
        class_1799 bag = new class_1799(FishingExtras.BAG);
        inv.method_5447(0, bag);
        HostLauncher.useItem();
        FishingBagMenu menu = assertInstanceOf(FishingBagMenu.class, player.field_7512);
        assertInstanceOf(net.minecraft.class_437.class, HostLauncher.client.field_1755);

        // A fish picked up from the ground goes into the carried bag.
        class_1542 fish = new class_1542(HostLauncher.overworld, player.method_23317(), player.method_23318(), player.method_23321(), new class_1799(FishingContent.FISH.get(4)));
        // The fish item lies at the player's feet; after one tick it has been picked up and
        // removed from the world.
        HostLauncher.overworld.method_8649(fish);
        HostLauncher.tick(1);
        assertTrue(fish.method_31481());
        // The fish shows in the menu's slot 0, and the custom data on the bag stack records a
        // FishCount of 1.
        assertSame(FishingContent.FISH.get(4), menu.method_7611(0).method_7677().method_7909());
        assertEquals(1, bag.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461().method_10550("FishCount"));
        close();

        // The creative slot payload equips the bag; the key and the open payload then open it.
        player.method_31549().field_7477 = true;
        // A copy of the bag is sent; the equipped stack carries the same id, so it refers to the
        // same contents.
        ClientPlayNetworking.send(new FishingBagSlotPayload(bag.method_7972()));
        HostLauncher.tick(1);
        assertEquals(FishingBagItem.id(bag), FishingBagItem.id(FishingBagSystems.get(player)));
        // Clearing the inventory removes the carried bag, so the key and the payload below can
        // only open the equipped one.
        inv.method_5448();
        KeyBindingHelper.getKeyBindings().stream().filter(k -> k.translationKey().equals("key.obdeza.open_fishing_bag")).findFirst().orElseThrow().press();
        HostLauncher.tick(2);
        assertInstanceOf(FishingBagMenu.class, player.field_7512);
        close();
        ClientPlayNetworking.send(new FishingBagOpenPayload());
        HostLauncher.tick(1);
        // The bag opened by payload still shows the earlier fish in slot 0, which is read through
        // the equipped bag's id.
        assertSame(FishingContent.FISH.get(4), assertInstanceOf(FishingBagMenu.class, player.field_7512).method_7611(0).method_7677().method_7909());
        close();

        // Sell all empties the equipped bag too.
        long coins = Progression.get(player).coins();
        assertEquals(1, HostLauncher.command("/fish sell all"));
        // Coins rise by exactly species 4's base coins, for the one fish in the bag, and
        // afterwards the server's data for that id has slot 0 empty.
        assertEquals(coins + FishingContent.SPECIES.get(4).baseCoins(), Progression.get(player).coins());
        assertTrue(FishingBagData.get(HostLauncher.server).bag(FishingBagItem.id(bag)).method_5438(0).method_7960());

        // Slot payloads: a non-bag is ignored, empty clears, and survival players are refused.
        ClientPlayNetworking.send(new FishingBagSlotPayload(new class_1799(FishingContent.WORM_BAIT)));
        HostLauncher.tick(1);
        // Sending a worm bait as the slot item leaves a bag still equipped.
        assertTrue(FishingBagSystems.isBag(FishingBagSystems.get(player)));
        ClientPlayNetworking.send(new FishingBagSlotPayload(class_1799.field_8037));
        HostLauncher.tick(1);
        assertTrue(FishingBagSystems.get(player).method_7960());
        player.method_31549().field_7477 = false;
        // With the creative flag off, the same bag payload leaves the slot empty.
        ClientPlayNetworking.send(new FishingBagSlotPayload(bag.method_7972()));
        HostLauncher.tick(1);
        assertTrue(FishingBagSystems.get(player).method_7960());
    }

    @Test
    void rodInventoryTakesFloatHookAndBaitAndSpendsBait() {
        HostLauncher.start();
        var player = HostLauncher.player;
        class_1661 inv = player.method_31548();
        inv.method_5448();
        inv.field_7545 = 0;
        class_1799 rod = new class_1799(FishingContent.RODS.get(0));
        inv.method_5447(0, rod);
        // A float at list index 2, a twin hook, 5 bait and a fish, each put on the hotbar for the
        // quick moves below.
        inv.method_5447(1, new class_1799(FishingFloats.ITEMS.get(2)));
        inv.method_5447(2, new class_1799(FishingHooks.item(FishingHooks.Type.TWIN)));
        inv.method_5447(3, new class_1799(FishingContent.WORM_BAIT, 5));
        inv.method_5447(4, new class_1799(FishingContent.FISH.get(0)));
        // A sneaking use opens the rod menu instead of casting.
        player.method_5660(true);
        HostLauncher.useItem();
        player.method_5660(false);
        FishingRodMenu menu = assertInstanceOf(FishingRodMenu.class, player.field_7512);
        // Menu slots: 0 float, 1 hook, 2-7 bait, 8-34 main rows, 35-43 hotbar.
        for (int hotbar = 1; hotbar <= 4; hotbar++) menu.method_7593(35 + hotbar, 0, class_1713.field_7794, player);
        // The float at list index 2 reads back from the rod as 3. All 5 bait land in contents
        // index 2, the first bait slot, while the fish finds no slot and stays in inventory slot
        // 4.
        assertEquals(3, FishingRodInventory.selectedFloat(rod));
        assertEquals(FishingHooks.Type.TWIN, FishingHooks.selected(rod));
        assertEquals(5, FishingRodInventory.contents(rod).get(2).method_7947());
        assertSame(FishingContent.FISH.get(0), inv.method_5438(4).method_7909());
        // Quick-moving the rod's own hotbar slot leaves that same stack in slot 0.
        menu.method_7593(35, 0, class_1713.field_7794, player);
        assertSame(rod, inv.method_5438(0));
        close();

        // Cast and reeled in, the rod spends one of its bait on each fish caught.
        inv.method_5447(4, class_1799.field_8037);
        FishingTest.pond();
        int fish = FishingTest.castAndReelIn().stream().filter(c -> c.method_7909() instanceof FishItem).mapToInt(class_1799::method_7947).sum();
        assertTrue(fish > 0);
        // Bait drops by one for each fish caught: 5 minus fish.
        assertEquals(5 - fish, FishingRodInventory.contents(rod).get(2).method_7947());
        inv.method_5448();
    }
}
