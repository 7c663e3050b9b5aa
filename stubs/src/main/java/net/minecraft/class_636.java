// Stand-in for Minecraft 1.21.1 (client/network/ClientPlayerInteractionManager): sends the client's menu
// clicks, block and item uses to the host's server player (one process), as the game's packets would.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.impl.Host;

public class class_636 {
    private final class_310 client;
    public class_636(class_310 client) { this.client = client; }

    public void method_2900(int syncId, int buttonId) { // clickButton
        class_3222 player = Host.player;
        if (player != null && player.field_7512.field_7763 == syncId) player.field_7512.method_7604(player, buttonId);
    }
    /** Applies the click to the client's menu, then to the server player's open menu with the same sync id. */
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) { // clickSlot
        if (player.field_7512.field_7763 == syncId) player.field_7512.method_7593(slotId, button, action, player);
        class_3222 server = Host.player;
        if (server != null && server != player && server.field_7512.field_7763 == syncId)
            server.field_7512.method_7593(slotId, button, action, server);
    }
    /** interactBlock: the client's use callbacks first (with the client player and world); one that passes or
     *  succeeds goes on to the server player's use of the same block, one that fails or consumes stops here. */
    public class_1269 interactBlock(class_746 player, class_1268 hand, class_3965 hit) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), hand, hit);
        if (result != class_1269.field_5811 && result != class_1269.field_5812) return result;
        class_3222 server = Host.player;
        if (server == null) return result;
        class_1269 served = server.field_13974.method_14262(server, server.method_37908(), server.method_5998(hand), hand, hit);
        return result == class_1269.field_5811 ? served : result;
    }
    /** pickFromInventory: the server swaps the inventory slot with a hotbar slot and selects it. */
    public void pickFromInventory(int slot) {
        class_3222 server = Host.player;
        if (server == null) return;
        class_1661 inventory = server.method_31548();
        int hotbar = inventory.method_7386();
        class_1799 held = inventory.method_5438(hotbar);
        inventory.method_5447(hotbar, inventory.method_5438(slot));
        inventory.method_5447(slot, held);
        inventory.field_7545 = hotbar;
    }
    public boolean method_2908() { return method_2920() != class_1934.field_9220 && method_2920() != class_1934.field_9219; } // hasStatusBars
    public class_1934 method_2920() { // getCurrentGameMode
        return Host.player == null ? class_1934.field_9215 : Host.player.field_13974.method_14257();
    }
    /** The client's use callbacks first, then the server player's use of the same hand. */
    public class_1269 method_2919(class_1657 player, class_1268 hand) { // interactItem
        class_1271<class_1799> result = UseItemCallback.EVENT.invoker().interact(player, player.method_37908(), hand);
        if (result.method_5467() != class_1269.field_5811) return result.method_5467();
        class_3222 server = Host.player;
        if (server == null) return class_1269.field_5811;
        result = UseItemCallback.EVENT.invoker().interact(server, server.method_37908(), hand);
        if (result.method_5467() == class_1269.field_5811) result = server.method_5998(hand).method_7913(server.method_37908(), server, hand);
        if (result.method_5466() != null && result.method_5467() != class_1269.field_5811) server.method_6122(hand, result.method_5466());
        return result.method_5467();
    }
}
