// Stand-in for Minecraft 1.21.1 (entity/passive/AxolotlEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_5762 extends class_1429 {
    public class_5762() { this(null, null); }
    public class_5762(class_1299<? extends class_5762> type, class_1937 world) { super(type, world); }
}
