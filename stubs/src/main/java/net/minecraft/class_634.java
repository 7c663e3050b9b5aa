// Stand-in for Minecraft 1.21.1 (client/network/ClientPlayNetworkHandler): a chat command runs at once on
// the host's server as its player; an error goes back to the player as chat, like the game does.
package net.minecraft;

import net.fabricmc.loader.impl.Host;

public class class_634 {
    public class_634() {}
    public void method_45730(String command) { // sendChatCommand
        class_3222 player = Host.player;
        if (player == null) return;
        try {
            player.field_13995.method_3734().method_9235().execute(command, player.method_5671());
        } catch (Exception e) {
            player.method_7353(class_2561.method_43470(String.valueOf(e.getMessage())), false);
        }
    }
    public class_7699 method_45735() { return class_7701.field_40182; } // getEnabledFeatures
}
