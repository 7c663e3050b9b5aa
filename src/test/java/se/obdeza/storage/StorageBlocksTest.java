/*
 * Exercises three storage blocks end to end through HostLauncher, which each test restarts with
 * start() and then drives by setting the player's position, held stack and sneaking state before
 * calling useBlock, useItem, tick and menu clicks. place is the shared setup for two of the tests.
 * The player object is shared static state, so the tests begin and end by calling method_5448 on
 * its inventory. Assertions read results back through the block entity, the open menu in
 * field_7512, inventory counts and HostLauncher.output() chat lines.
 */
package se.obdeza.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;

/** Job 18: storage blocks (bulk storage clicks, the Obdeza chest kept out of other chests, shared chest and bag with SharedChestAction). */
class StorageBlocksTest {
    /**
     * Uses the block at y 63 and returns the position at y 64, where the placed block is then
     * looked up. For example, place(item, 850, 10) calls method_8497(53, 0), stands the player at
     * (850.5, 64, 12.5), uses (850, 63, 10) and returns (850, 64, 10).
     */
    private static class_2338 place(class_1799 item, int x, int z) {
        HostLauncher.overworld.method_8497(x >> 4, z >> 4);
        HostLauncher.player.method_5814(x + 0.5, 64, z + 2.5);
        HostLauncher.player.method_5660(false);
        HostLauncher.player.method_6122(class_1268.field_5808, item);
        HostLauncher.useBlock(new class_2338(x, 63, z));
        return new class_2338(x, 64, z);
    }

    @Test
    void bulkStorageTakesHeldStackAndGivesItBackOnEmptyClick() {
        HostLauncher.start();
        var player = HostLauncher.player;
        class_2338 pos = place(new class_1799(ObdezaContent.BULK_STORAGE_ITEM), 850, 10);
        var storage = assertInstanceOf(BulkStorageBlockEntity.class, HostLauncher.overworld.method_8321(pos));
        player.method_31548().method_5448();
        player.method_31548().field_7545 = 0; // the withdrawn stack lands in the first empty slot, back in the hand
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_20391, 64));
        HostLauncher.useBlock(pos);
        // The first use takes the whole held stack of 64 at once and leaves the hand empty.
        assertEquals(64, storage.count());
        assertTrue(player.method_6047().method_7960());
        HostLauncher.tick(40);
        HostLauncher.useBlock(pos); // empty hand: a withdrawal finished 8 ticks later
        // Ten ticks cover the 8-tick delay noted above with two to spare, and all 64 come back to
        // the player.
        HostLauncher.tick(10);
        assertEquals(0, storage.count());
        assertEquals(64, player.method_31548().method_18861(class_1802.field_20391));
        // Using the block while still holding the returned stack deposits it again, so the count
        // is back to 64 for the second case.
        HostLauncher.useBlock(pos);
        assertEquals(64, storage.count());
        HostLauncher.tick(40);
        HostLauncher.useBlock(pos);
        // Only 3 of the 8 ticks pass before the refused item is used, so the first withdrawal is
        // still pending.
        HostLauncher.tick(3);
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8831));
        HostLauncher.useBlock(pos); // a refused item queues the withdrawal again, later than the tick already scheduled
        // Ten more ticks make 13 since the empty-hand use, which is past the first scheduled tick
        // and past a re-queue made 8 ticks after the refused click (3 + 8 = 11). The storage must
        // therefore be empty.
        HostLauncher.tick(10);
        assertEquals(0, storage.count());
        player.method_31548().method_5448();
    }

    /**
     * The target is a block of class_2246.field_10034 set directly. Two stacks are shift-moved
     * from the player's inventory, and only the stone is allowed in.
     */
    @Test
    void obdezaChestStaysOutOfAVanillaChest() {
        HostLauncher.start();
        var player = HostLauncher.player;
        player.method_31548().method_5448();
        player.method_5660(false);
        HostLauncher.overworld.method_8497(870 >> 4, 10 >> 4);
        class_2338 pos = new class_2338(870, 64, 10);
        HostLauncher.overworld.method_8501(pos, class_2246.field_10034.method_9564());
        player.method_31548().method_5447(9, new class_1799(ObdezaContent.OBDEZA_CHEST));
        player.method_31548().method_5447(10, new class_1799(class_1802.field_20391, 3));
        HostLauncher.useBlock(pos);
        var menu = player.field_7512;
        // The chest's 27 slots come first in the menu, so menu slots 27 and 28 address inventory
        // slots 9 and 10: the Obdeza chest and the 3 stone.
        menu.method_7593(27, 0, class_1713.field_7794, player);
        menu.method_7593(28, 0, class_1713.field_7794, player);
        var chest = (class_1263) HostLauncher.overworld.method_8321(pos);
        assertEquals(3, chest.method_5438(0).method_7947(), "stone goes in");
        assertEquals(1, player.method_31548().method_18861(ObdezaContent.OBDEZA_CHEST.method_8389()), "the Obdeza chest stays with the player");
        player.method_7346();
        player.method_31548().method_5448();
    }

    @Test
    void sharedChestBagLinksToChannelAndMemberActionsNeedKnownPlayer() {
        HostLauncher.start();
        var player = HostLauncher.player;
        class_2338 pos = place(new class_1799(ObdezaContent.SHARED_CHEST), 860, 10);
        // An empty hand makes the use open the chest's menu instead of placing anything.
        player.method_6122(class_1268.field_5808, class_1799.field_8037);
        HostLauncher.useBlock(pos);
        var menu = assertInstanceOf(SharedChestMenu.class, player.field_7512);
        // Five items on the cursor and a click on slot 0 put them into the channel; the bag menu
        // later reads the same 5 from its own slot 0.
        menu.method_34254(new class_1799(class_1802.field_17520, 5));
        menu.method_7593(0, 0, class_1713.field_7790, player);
        player.method_7346();

        // The pending output is read and dropped here, so the contains check below sees only what
        // the link step prints.
        HostLauncher.output();
        // Sneaking while using the bag on the chest links it; sneaking is cleared again so that
        // useItem opens the bag.
        player.method_5660(true);
        player.method_6122(class_1268.field_5808, new class_1799(ObdezaContent.SHARED_BAG));
        HostLauncher.useBlock(pos);
        player.method_5660(false);
        assertTrue(HostLauncher.output().contains("[chat] Bag linked to this Ender Obdeza Chest."));
        HostLauncher.useItem();
        var bagMenu = assertInstanceOf(SharedChestMenu.class, player.field_7512);
        assertEquals(5, bagMenu.method_7611(0).method_7677().method_7947());
        assertEquals(menu.channelId(), bagMenu.channelId());

        // Action 1 names a player who has never joined. tick(1) lets the server handle the
        // payload, and the refusal arrives as chat.
        ClientPlayNetworking.send(new SharedChestActionPayload(1, bagMenu.channelId(), "Nobody"));
        HostLauncher.tick(1);
        assertTrue(HostLauncher.output().contains("[chat] Player not found. They may need to join the server once first."));
        player.method_7346();
        player.method_31548().method_5448();
    }
}
