// Stand-in for Minecraft 1.21.1 (entity/projectile/thrown/SnowballEntity): only what obdeza calls, plain behaviour. A thrown
// projectile: it flies by its velocity with gravity; the first living entity but its owner on its way is hit (onEntityHit) and
// the snowball is gone; stopped by a block, it is gone.
package net.minecraft;

public class class_1680 extends class_1676 implements class_3856 {
    private class_1799 stack = class_1799.field_8037;
    public class_1680() { this(null, null); }
    public class_1680(class_1299<? extends class_1680> type, class_1937 world) { super(type, world); }
    public class_1799 method_7495() { return stack; } // getStack
    public void method_16940(class_1799 s) { stack = s.method_7972(); } // setItem
    @Override public void method_5773() { // tick
        super.method_5773();
        class_243 v = method_18798(), from = method_19538();
        move(v);
        boolean blocked = !method_18798().equals(v);
        class_243 to = method_19538();
        class_1309 hit = null;
        double nearest = Double.MAX_VALUE;
        if (world != null) for (class_1309 e : world.method_8390(class_1309.class, new class_238(from, to).method_1014(method_17681()), e -> e != method_24921() && e.method_5805() && !e.method_7325())) {
            // Hit where its path crosses the entity's box grown by half the snowball's width; the nearest entity is hit.
            double d = e.method_5829().method_1014(method_17681() / 2).method_992(from, to).map(at -> at.method_1025(from)).orElse(Double.MAX_VALUE);
            if (d < nearest) { nearest = d; hit = e; }
        }
        if (hit != null) method_7454(new class_3966(hit));
        if (hit != null || blocked) { method_31472(); return; }
        method_18800(v.field_1352 * 0.99, v.field_1351 * 0.99 - (method_5740() ? 0 : method_7490()), v.field_1350 * 0.99);
    }
    @Override protected double method_7490() { return 0.03; } // getGravity
}
