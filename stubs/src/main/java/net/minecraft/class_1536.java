// Stand-in for Minecraft 1.21.1 (entity/projectile/FishingBobberEntity): only what obdeza calls; no fishing logic.
package net.minecraft;

public class class_1536 extends class_1676 {
    public int field_7174; // waitCountdown
    private int luck, lure;
    public class_1536() { this(null, null); }
    public class_1536(class_1299<? extends class_1536> type, class_1937 world) { super(type, world); }
    public class_1536(class_1657 owner, class_1937 world, int luck, int lure) {
        this(class_1299.field_6103, world);
        method_7432(owner); this.luck = luck; this.lure = lure;
        if (owner != null) { method_5814(owner.method_23317(), owner.method_23318() + owner.method_5751(), owner.method_23321()); owner.field_7513 = this; }
    }
    public class_1657 method_6947() { return method_24921() instanceof class_1657 p ? p : null; } // getPlayerOwner
    public void method_6949(class_2338 pos) {  } // tickFishingLogic
    public int method_6957(class_1799 rod) { method_31472(); return 0; } // use
    public boolean method_6959(class_1657 player) { if (player == null || player.method_31481() || !player.method_5805()) { method_31472(); return true; } return false; } // removeIfInvalid
    @Override public void method_31472() { super.method_31472(); if (method_6947() != null && method_6947().field_7513 == this) method_6947().field_7513 = null; } // discard
}
