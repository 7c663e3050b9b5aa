// Stand-in for Minecraft 1.21.1 (entity/projectile/FireworkRocketEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1671 extends class_1676 {
    private class_1799 stack = class_1799.field_8037;
    public class_1671() { this(null, null); }
    public class_1671(class_1299<? extends class_1671> type, class_1937 world) { super(type, world); }
    public class_1671(class_1937 world, double x, double y, double z, class_1799 stack) { this(null, world); method_5814(x, y, z); this.stack = stack; }
    public class_1799 method_7495() { return stack; } // getStack
}
