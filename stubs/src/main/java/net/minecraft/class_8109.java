// Stand-in for Minecraft 1.21.1 (entity/damage/DamageSources): only what obdeza calls, plain behaviour.
package net.minecraft;

/**
 * Each call makes a new source tagged by a string; Minecraft builds sources from registered damage
 * types.
 */
public class class_8109 {
    public class_8109() {}
    public class_1282 method_48802(class_1657 p) { return new class_1282("player", p, p); } // playerAttack
    public class_1282 method_48811(class_1297 source, class_1297 attacker) { return new class_1282("thrown", source, attacker); } // thrown
    public class_1282 method_48812(class_1309 m) { return new class_1282("mob", m, m); } // mobAttack
    public class_1282 method_48813() { return new class_1282("onFire", null, null); } // onFire
    public class_1282 method_48817() { return new class_1282("lava", null, null); } // lava
    public class_1282 method_48824() { return new class_1282("drown", null, null); } // drown
    public class_1282 method_48827() { return new class_1282("fall", null, null); } // fall
    public class_1282 method_48829() { return new class_1282("outOfWorld", null, null); } // outOfWorld
    public class_1282 method_51847() { return new class_1282("genericKill", null, null); } // genericKill
}
