/*
 * Tests the expanded storage rows through the mod's custom payloads, which the client sends and
 * the server handles on the next tick. The tests cover the row upgrade item, clicks, pick-block
 * and throws on expanded slots, and picked-up items that overflow into rows or into a carried bag.
 * They also check that payloads outside the rows, stale, in the wrong mode or for the wrong menu
 * are refused, and cover armor visibility bits and an elytra in its own creative slot. Each test
 * starts from reset, which returns the shared player to survival at a fixed spot with no rows and
 * an empty inventory.
 */
package se.obdeza.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_747;
import org.junit.jupiter.api.Test;
import se.obdeza.content.ObdezaContent;
import se.obdeza.fishing.FishingBagData;
import se.obdeza.fishing.FishingBagItem;
import se.obdeza.fishing.FishingContent;
import se.obdeza.fishing.FishingExtras;

/** Job 29: expanded inventory rows, their payloads, creative slot payloads and armor visibility. */
class ExpandedInventoryTest {
    private static class_3222 reset() {
        HostLauncher.start();
        class_3222 p = HostLauncher.player;
        p.method_7336(class_1934.field_9215);
        // Only a menu other than the player's own inventory menu is closed, so a chest left open
        // by an earlier test doesn't carry over.
        if (p.field_7512 != p.field_7498) p.method_7346();
        p.method_31548().method_5448();
        ExpandedInventory.resetRows(p);
        // The inventory is cleared a second time after resetRows, so it is empty whatever that
        // reset does with row contents.
        p.method_31548().method_5448();
        p.method_5814(700.5, 64, 50.5);
        // Pending output is drained, so later contains checks only match lines this test produces.
        HostLauncher.output();
        return p;
    }

    private static void send(net.minecraft.class_8710 payload) {
        ClientPlayNetworking.send(payload);
        // One tick lets the server handle the payload before the caller asserts.
        HostLauncher.tick(1);
    }

    @Test
    void rowUpgradeThenClickPickBlockAndThrowMoveStacks() {
        class_3222 p = reset();
        // Two upgrades are given, so one left in hand shows that a use takes exactly one.
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.INVENTORY_ROW_UPGRADE, 2));
        HostLauncher.useItem();
        assertEquals(1, ExpandedInventory.rows(p));
        assertEquals(1, p.method_6047().method_7947());
        // One bought row makes the chat count 4 storage rows, so the base inventory counts as 3.
        assertTrue(HostLauncher.output().contains("[chat] Inventory expanded to 4 storage rows."));
        // a left click in an open chest puts the carried stone into expanded slot 3
        p.method_17355(new class_747((id, inv, viewer) -> class_1707.method_19248(id, inv), class_2561.method_43470("Chest")));
        p.field_7512.method_34254(new class_1799(class_1802.field_20391, 5));
        // The first field is the open menu's id. The later test shows that an id one higher is
        // refused.
        send(new ExpandedInventoryClickPayload(p.field_7512.field_7763, 3, 0, false));
        assertEquals(5, ExpandedInventory.get(p, 3).method_7947());
        assertTrue(p.field_7512.method_34255().method_7960());
        p.method_7346();
        // picking a stone block swaps the stone into hotbar slot 2 and selects it
        class_2338 pos = new class_2338(700, 64, 52);
        HostLauncher.overworld.method_8501(pos, class_2246.field_10340.method_9564());
        p.method_31548().method_5447(2, new class_1799(class_1802.field_8831, 1));
        // Hotbar slot 2 already holds an item. After the swap, that item sits in expanded slot 3
        // and slot 2 holds the 5 stone.
        send(new ExpandedPickBlockPayload(3, 2, pos));
        assertEquals(5, p.method_31548().method_5438(2).method_7947());
        assertEquals(2, p.method_31548().field_7545);
        assertEquals(class_1802.field_8831, ExpandedInventory.get(p, 3).method_7909());
        // throwing one from expanded slot 3 (payload slot 39) drops it
        ExpandedInventory.set(p, 3, new class_1799(class_1802.field_20391, 4));
        // The expected stack matches the slot's 4 items, so the throw goes ahead and leaves 3.
        send(new InventoryThrowPayload(39, false, new class_1799(class_1802.field_20391, 4)));
        assertEquals(3, ExpandedInventory.get(p, 3).method_7947());
    }

    /** A stack dropped at the player's feet, picked up on the next tick. */
    private static void drop(class_3222 p, class_1799 stack) {
        HostLauncher.overworld.method_8649(new class_1542(HostLauncher.overworld, p.method_23317(), p.method_23318(), p.method_23321(), stack));
        HostLauncher.tick(1);
    }

    @Test
    void rowsAddMenuSlotsAndPickedUpItemsOverflowIntoThemOrIntoACarriedBag() {
        class_3222 p = reset();
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.INVENTORY_ROW_UPGRADE));
        HostLauncher.useItem();
        // Menu slot 52 is in the first row and slot 61 is not. With 9 slots a row, the first row
        // covers 52 to 60.
        assertTrue(p.field_7498.method_7611(52).method_7682(), "the first row's slots are in the inventory menu");
        assertFalse(p.field_7498.method_7611(61).method_7682());
        // All 36 base slots are filled, so the dropped stone can only go into the rows.
        for (int i = 0; i < 36; i++) p.method_31548().method_5447(i, new class_1799(class_1802.field_8831, 64));
        drop(p, new class_1799(class_1802.field_20391, 5));
        assertEquals(5, ExpandedInventory.get(p, 0).method_7947(), "a full inventory overflows into the rows");
        class_1799 bag = new class_1799(FishingExtras.BAG);
        // The bag replaces the full stack in slot 0. The row still has eight empty slots, yet the
        // fish goes into the bag's slot 0, which is looked up in the server-wide bag data by the
        // bag's id.
        p.method_31548().method_5447(0, bag);
        drop(p, new class_1799(FishingContent.FISH.get(4)));
        assertSame(FishingContent.FISH.get(4), FishingBagData.get(HostLauncher.server).bag(FishingBagItem.id(bag)).method_5438(0).method_7909());
    }

    @Test
    void payloadsOutsideRowsStaleOrOutOfModeAreRefused() {
        class_3222 p = reset();
        // Rows are set to 3 first. The upgrade use below then leaves rows at 3 and the item in
        // hand.
        ExpandedInventory.setRows(p, 3);
        p.method_31548().method_5447(p.method_31548().field_7545, new class_1799(ObdezaContent.INVENTORY_ROW_UPGRADE));
        HostLauncher.useItem();
        assertEquals(3, ExpandedInventory.rows(p));
        assertEquals(1, p.method_6047().method_7947());
        // With one row, expanded slots 0 to 8 are in range and slot 9 is out.
        ExpandedInventory.setRows(p, 1);
        // creative slot payloads: survival refused, creative within rows and count limits accepted
        send(new CreativeExpandedSlotPayload(0, new class_1799(class_1802.field_8831, 5)));
        assertTrue(ExpandedInventory.get(p, 0).method_7960());
        p.method_7336(class_1934.field_9220);
        // Slot 9 is outside the single row, and 65 items in slot 1 is over the count limit. Only
        // the slot 0 payload is accepted.
        send(new CreativeExpandedSlotPayload(9, new class_1799(class_1802.field_8831, 5)));
        send(new CreativeExpandedSlotPayload(1, new class_1799(class_1802.field_8831, 65)));
        send(new CreativeExpandedSlotPayload(0, new class_1799(class_1802.field_8831, 5)));
        assertTrue(ExpandedInventory.get(p, 1).method_7960());
        assertEquals(5, ExpandedInventory.get(p, 0).method_7947());
        // Sent while the player is still in creative, yet the backpack stays empty.
        send(new BackpackSlotPayload(new class_1799(class_1802.field_8831)));
        assertTrue(BackpackSystems.get(p).method_7960());
        p.method_7336(class_1934.field_9215);
        // a throw whose expected stack is stale drops nothing; a click outside the rows is ignored
        send(new InventoryThrowPayload(36, true, new class_1799(class_1802.field_8831, 4)));
        assertEquals(5, ExpandedInventory.get(p, 0).method_7947());
        assertTrue(HostLauncher.output().contains("[chat] Inventory updated. Try dropping the item again."));
        p.method_17355(new class_747((id, inv, viewer) -> class_1707.method_19248(id, inv), class_2561.method_43470("Chest")));
        p.field_7512.method_34254(new class_1799(class_1802.field_8831, 1));
        // Slot 9 is outside the single row, and the next click names a menu id one higher than the
        // open one. Both leave the row's 5 and the carried item as they were.
        send(new ExpandedInventoryClickPayload(p.field_7512.field_7763, 9, 0, false));
        send(new ExpandedInventoryClickPayload(p.field_7512.field_7763 + 1, 0, 0, false));
        assertEquals(5, ExpandedInventory.get(p, 0).method_7947());
        assertEquals(1, p.field_7512.method_34255().method_7947());
        p.method_7346();
        // armor visibility flips one bit per slot and ignores slots past boots
        p.setAttached(ArmorVisibility.HIDDEN, 0);
        // Index 0 flips the bit of the first slot checked below. Index 33 is past boots and is
        // ignored, so the other slot stays shown.
        send(new ArmorVisibility.Toggle(0));
        send(new ArmorVisibility.Toggle(33));
        assertTrue(ArmorVisibility.hidden(p, class_1304.field_6169));
        assertFalse(ArmorVisibility.hidden(p, class_1304.field_6174));
    }

    @Test
    void anElytraInItsCreativeSlotGlides() {
        class_3222 p = reset();
        p.method_7336(class_1934.field_9220);
        send(new ElytraSlotPayload(new class_1799(class_1802.field_8833)));
        // The elytra goes into its own slot, and the equipment slot checked here stays empty.
        assertTrue(p.method_6118(class_1304.field_6174).method_7960());
        // Moved up to height 90, so the moves that follow happen in the air.
        p.method_5814(700.5, 90, 50.5);
        HostLauncher.move(0, -1, 0);
        HostLauncher.move(0, 0.1, 0);
        assertTrue(p.method_6128(), "glides with the elytra from its own slot");
        HostLauncher.tick(20);
        assertTrue(p.method_6128(), "keeps gliding on it");
        send(new ElytraSlotPayload(class_1799.field_8037));
        // A second tick after the payload's own tick gives the glide state time to update.
        HostLauncher.tick(1);
        assertFalse(p.method_6128(), "stops once the slot is empty");
        p.method_7336(class_1934.field_9215);
    }
}
