// Stand-in for Minecraft 1.21.1 (entity/ExperienceOrbEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1303 extends class_1297 {
    public int field_27009 = 1; // pickingCount
    public int field_6159; // amount
    public int field_6164; // orbAge
    public class_1303() { this(null, null); }
    public class_1303(class_1299<? extends class_1303> type, class_1937 world) { super(type, world); }
    public class_1303(class_1937 world, double x, double y, double z, int amount) { this(class_1299.field_6044, world); method_5814(x, y, z); field_6159 = amount; }
    public int method_5919() { return field_6159; } // getExperienceAmount
    @Override public void method_5773() { // tick: drifts to the nearest player within 8 blocks, falls (gravity 0.03) and moves; gone after 6000 ticks
        super.method_5773();
        class_1657 target = null;
        if (world != null) for (class_1657 p : world.method_18456()) if (!p.method_7325() && p.method_5858(this) < 64 && (target == null || p.method_5858(this) < target.method_5858(this))) target = p;
        class_243 v = method_18798().method_1031(0, method_5740() ? 0 : -method_7490(), 0);
        if (target != null) {
            class_243 to = target.method_19538().method_1031(0, target.method_5751() / 2, 0).method_1020(method_19538());
            double pull = 1 - to.method_1033() / 8;
            v = v.method_1019(to.method_1029().method_1021(pull * pull * 0.1));
        }
        method_18799(v);
        move(v);
        double friction = method_24828() ? 0.588 : 0.98;
        method_18800(method_18798().field_1352 * friction, method_18798().field_1351 * 0.98, method_18798().field_1350 * friction);
        if (++field_6164 >= 6000) method_31472();
    }
    @Override protected double method_7490() { return 0.03; } // getGravity
    @Override public void method_5694(class_1657 player) { // onPlayerCollision: a player not waiting from the last orb takes one orb's experience
        if (world == null || world.field_9236 || player.field_7504 != 0) return;
        player.field_7504 = 2;
        player.method_7255(field_6159);
        if (--field_27009 <= 0) method_31472();
    }
}
