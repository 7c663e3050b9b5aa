// Stand-in for Minecraft 1.21.1 (client/world/ClientWorld): the client's world, kept apart from the server's.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public class_638() { super(class_1937.field_25179, true); }
    @Override public List<class_742> method_18456() { // getPlayers
        List<class_742> players = new ArrayList<>();
        for (class_1297 e : entityList()) if (e instanceof class_742 p) players.add(p);
        return players;
    }
}
