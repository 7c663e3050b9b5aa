// Stand-in for Minecraft 1.21.1 (entity/passive/AnimalEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.UUID;

public class class_1429 extends class_1296 {
    private UUID lovingPlayer;
    public class_1429() { this(null, null); }
    public class_1429(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }
    /**
     * Minecraft also requires both animals to be in love; this stub only requires the exact same
     * class.
     */
    public boolean method_6474(class_1429 other) { return other != this && other.getClass() == getClass(); } // canBreedWith
    public class_3222 method_6478() { // getLovingPlayer
        if (lovingPlayer == null || method_5682() == null) return null;
        return method_5682().method_3760().method_14602(lovingPlayer);
    }
    public void method_6480(class_1657 player) { lovingPlayer = player == null ? null : player.method_5667(); } // lovePlayer
}
