// Stand-in for Minecraft 1.21.1 (entity/projectile/thrown/SnowballEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1680 extends class_1676 implements class_3856 {
    private class_1799 stack = class_1799.field_8037;
    public class_1680() { this(null, null); }
    public class_1680(class_1299<? extends class_1680> type, class_1937 world) { super(type, world); }
    public class_1799 method_7495() { return stack; } // getStack
    public void method_16940(class_1799 s) { stack = s.method_7972(); } // setItem
}
