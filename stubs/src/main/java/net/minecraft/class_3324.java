// Stand-in for Minecraft 1.21.1 (server/PlayerManager): the players of the one-process server.
package net.minecraft;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3324 {
    private final net.minecraft.server.MinecraftServer server;
    private final List<class_3222> players = new CopyOnWriteArrayList<>();
    public class_3324(net.minecraft.server.MinecraftServer server) { this.server = server; }
    /** Host side: a player joins (added to the list and to its world). */
    public void addPlayer(class_3222 player) { players.add(player); server.method_3793().method_14508(player.method_7334()); if (player.method_51469() != null) player.method_51469().method_8649(player); }
    public void join(class_3222 player) { addPlayer(player); }
    /** Host side: a player leaves. */
    public void removePlayer(class_3222 player) { players.remove(player); if (player.method_51469() != null) player.method_51469().entityList().remove(player); }
    public class_3222 method_14566(String name) { for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(name)) return p; return null; } // getPlayer
    public List<class_3222> method_14571() { return players; } // getPlayerList
    public class_3222 method_14602(UUID id) { for (class_3222 p : players) if (p.method_5667().equals(id)) return p; return null; } // getPlayer
    public int method_14574() { return players.size(); } // getCurrentPlayerCount
    public void method_43514(class_2561 message, boolean overlay) { for (class_3222 p : players) p.method_7353(message, overlay); } // broadcast
}
