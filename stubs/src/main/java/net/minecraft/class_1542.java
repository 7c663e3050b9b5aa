// Stand-in for Minecraft 1.21.1 (entity/ItemEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    public UUID field_41893; // owner
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;
    private boolean neverDespawn;
    public class_1542() { this(null, null); }
    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) { this(class_1299.field_6052, world); method_5814(x, y, z); this.stack = stack; }
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double vx, double vy, double vz) { this(world, x, y, z, stack); method_18800(vx, vy, vz); }
    public void method_35190() { neverDespawn = true; } // setNeverDespawn
    public void method_48349(UUID v) { field_41893 = v; } // setOwner
    public void method_6975() { pickupDelay = 10; } // resetPickupDelay
    public boolean method_6977() { return pickupDelay > 0; } // cannotPickup
    public void method_6979(class_1799 s) { stack = s; } // setStack
    public void method_6982(int v) { pickupDelay = v; } // setPickupDelay
    public class_1799 method_6983() { return stack; } // getStack
    public void method_6989() { pickupDelay = Short.MAX_VALUE; } // setPickupDelayInfinite
    @Override public void method_5773() { super.method_5773(); if (pickupDelay > 0 && pickupDelay != Short.MAX_VALUE) pickupDelay--; if (stack.method_7960()) method_31472(); } // tick
}
