// Stand-in for Minecraft 1.21.1 (entity/damage/DamageSource): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source, attacker;
    public class_1282(String name, class_1297 source, class_1297 attacker) { this.name = name; this.source = source; this.attacker = attacker; }
    public class_1297 method_5526() { return source; } // getSource
    public class_1297 method_5529() { return attacker; } // getAttacker
    public String method_5525() { return name; } // getName
    @Override public String toString() { return "DamageSource (" + name + ")"; }
}
