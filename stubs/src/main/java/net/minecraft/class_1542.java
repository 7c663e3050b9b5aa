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
    private float health = 5;
    @Override public void method_5773() { // tick: the pickup delay counts down; it falls (gravity 0.04) and moves; gone after 6000 ticks
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != Short.MAX_VALUE) pickupDelay--;
        method_18799(method_18798().method_1031(0, method_5740() ? 0 : -method_7490(), 0));
        move(method_18798());
        // Ground friction is fixed here; Minecraft uses 0.98 times the slipperiness of the block
        // below, so items slide further on ice.
        double friction = method_24828() ? 0.588 : 0.98;
        method_18800(method_18798().field_1352 * friction, method_18798().field_1351 * 0.98, method_18798().field_1350 * friction);
        if (stack.method_7960() || !neverDespawn && field_6012 >= 6000) method_31472();
    }
    @Override protected double method_7490() { return 0.04; } // getGravity
    @Override public boolean method_5643(class_1282 source, float amount) { // damage: 5 health, destroyed at 0
        // This stub checks only invulnerability; Minecraft also spares nether stars from
        // explosions and fire-resistant items from fire.
        if (method_5679(source)) return false;
        health -= amount;
        if (health <= 0) method_31472();
        return true;
    }
    @Override public void method_5694(class_1657 player) { // onPlayerCollision: the touching player picks the stack up into its inventory
        if (world == null || world.field_9236 || pickupDelay != 0 || field_41893 != null && !field_41893.equals(player.method_5667())) return;
        // Unlike Minecraft, no pickup animation is sent and no statistics or advancement triggers
        // fire.
        player.method_31548().method_7394(stack);
        if (stack.method_7960()) method_31472();
    }
    @Override protected void method_5652(class_2487 tag) { // writeCustomDataToNbt
        tag.method_10569("PickupDelay", pickupDelay);
        if (field_41893 != null) tag.method_25927("Owner", field_41893);
        if (!stack.method_7960()) tag.method_10566("Item", stack.method_57358(method_56673()));
    }
    @Override protected void method_5749(class_2487 tag) { // readCustomDataFromNbt
        pickupDelay = tag.method_10550("PickupDelay");
        field_41893 = tag.method_25928("Owner") ? tag.method_25926("Owner") : null;
        stack = class_1799.method_57359(method_56673(), tag.method_10562("Item"));
        if (stack.method_7960()) method_31472();
    }
}
