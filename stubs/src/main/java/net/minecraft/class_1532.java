// Stand-in for Minecraft 1.21.1 (entity/decoration/LeashKnotEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1532 extends class_1297 {
    public class_1532() { this(null, null); }
    public class_1532(class_1299<? extends class_1532> type, class_1937 world) { super(type, world); }
    public static class_1532 method_6932(class_1937 world, class_2338 pos) { // getOrCreate
        for (class_1532 k : world.method_18467(class_1532.class, new class_238(pos)))
            if (k.method_24515().equals(pos)) return k;
        class_1532 k = class_1299.field_6138.method_5883(world);
        k.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.375, pos.method_10260() + 0.5);
        // Spawns the knot silently; Minecraft also plays its placement sound.
        world.method_8649(k);
        return k;
    }
}
