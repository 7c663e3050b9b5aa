// Stand-in for Minecraft 1.21.1 (entity/vehicle/AbstractMinecartEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1688 extends class_1297 {
    public class_1688() { this(null, null); }
    public class_1688(class_1299<?> type, class_1937 world) { super(type, world); }
}
