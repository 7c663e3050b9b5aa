// Stand-in for Minecraft 1.21.1 (entity/boss/ServerBossBar): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private boolean visible = true;
    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) { super(UUID.randomUUID(), name, color, style); }
    /**
     * Only records the player; the game also sends them the bar if visible.
     */
    public void method_14088(class_3222 p) { players.add(p); } // addPlayer
    public void method_14089(class_3222 p) { players.remove(p); } // removePlayer
    public void method_14094() { players.clear(); } // clearPlayers
    public Collection<class_3222> method_14092() { return Collections.unmodifiableSet(players); } // getPlayers
    public boolean method_14093() { return visible; } // isVisible
    public void method_14091(boolean v) { visible = v; } // setVisible
}
