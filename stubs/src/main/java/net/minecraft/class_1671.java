// Stand-in for Minecraft 1.21.1 (entity/projectile/FireworkRocketEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1671 extends class_1676 {
    private class_1799 stack = class_1799.field_8037;
    public class_1671() { this(null, null); }
    public class_1671(class_1299<? extends class_1671> type, class_1937 world) { super(type, world); }
    public class_1671(class_1937 world, double x, double y, double z, class_1799 stack) { this(null, world); method_5814(x, y, z); this.stack = stack; }
    public class_1799 method_7495() { return stack; } // getStack
    @Override protected void method_5652(class_2487 tag) { // writeCustomDataToNbt: the rocket's stack
        if (!stack.method_7960()) tag.method_10566("FireworksItem", stack.method_57358(method_56673()));
    }
    /**
     * Without a FireworksItem tag this yields an empty stack; Minecraft uses a plain firework
     * rocket.
     */
    @Override protected void method_5749(class_2487 tag) { stack = class_1799.method_57359(method_56673(), tag.method_10562("FireworksItem")); } // readCustomDataFromNbt
}
