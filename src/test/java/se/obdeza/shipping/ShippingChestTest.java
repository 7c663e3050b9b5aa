/*
 * Places a shipping chest, loads it through its menu, and sells its contents with a lever next to
 * it. The player who placed the chest is paid on each new signal; priced stacks leave the chest
 * and unpriced ones stay, and the sale total reaches the client's drawn HUD. Coins are zeroed and
 * PickupToast cleared first, so totals and drawn text come only from this run.
 */
package se.obdeza.shipping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.HostLauncher;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import se.obdeza.client.PickupToast;
import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Progression;

/** Job 8: shipping chest sells its priced items on a redstone pulse, pays the owner, ShippingSale reaches the client. */
class ShippingChestTest {
    @Test
    void redstonePulseSellsPricedItemsForTheOwner() {
        HostLauncher.start();
        class_3222 player = HostLauncher.player;
        player.method_31548().method_5448();
        player.method_31548().field_7545 = 0;
        Progression.trySpendCoins(player, Progression.get(player).coins());
        PickupToast.clear();
        // 200 >> 4 = 12, the chunk holding the chest at x 200 and the lever at x 201.
        HostLauncher.overworld.method_8497(12, 0);
        class_2338 chestPos = new class_2338(200, 64, 0), leverPos = new class_2338(201, 64, 0);
        player.method_31548().method_5447(0, new class_1799(ObdezaContent.SHIPPING_CHEST));
        // Using the block below places the chest at chestPos.
        HostLauncher.useBlock(chestPos.method_10074());
        assertInstanceOf(ShippingChestBlockEntity.class, HostLauncher.overworld.method_8321(chestPos));

        HostLauncher.useBlock(chestPos);
        ShippingChestMenu menu = assertInstanceOf(ShippingChestMenu.class, player.field_7512);
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8477, 2));
        player.method_31548().method_5447(10, new class_1799(class_1802.field_8535, 5));
        // Menu indices SIZE and SIZE + 1 follow the chest's own slots; these clicks move the 2
        // diamonds and 5 field_8535 items into chest slots 0 and 1.
        menu.method_7593(ShippingChestMenu.SIZE, 0, class_1713.field_7794, player);
        menu.method_7593(ShippingChestMenu.SIZE + 1, 0, class_1713.field_7794, player);
        // The menu is closed before the pulse.
        player.method_7346();
        HostLauncher.overworld.method_8501(leverPos, class_2246.field_10363.method_9564());
        // Switching the lever on sells 2 diamonds at 80 each for 160; the field_8535 stack has no
        // price and keeps its 5 in slot 1.
        HostLauncher.useBlock(leverPos);
        assertEquals(160, Progression.get(player).coins());
        ShippingChestBlockEntity chest = (ShippingChestBlockEntity) HostLauncher.overworld.method_8321(chestPos);
        assertEquals(0, chest.method_5438(0).method_7947());
        assertEquals(5, chest.method_5438(1).method_7947());
        // The sale shows under the HUD in the client's frame.
        assertTrue(HostLauncher.client.method_22940().method_23000().guiDrawn().contains("Shipping sale: 160 Coins"));

        // The signal stays on: no new pulse, no new sale until it turns off and on again.
        chest.method_5447(2, new class_1799(class_1802.field_8477, 1));
        HostLauncher.tick(2);
        assertEquals(160, Progression.get(player).coins());
        // Off then on makes a new pulse, selling the one diamond in slot 2 for 80: 160 + 80 = 240.
        HostLauncher.useBlock(leverPos);
        HostLauncher.useBlock(leverPos);
        assertEquals(240, Progression.get(player).coins());
    }
}
