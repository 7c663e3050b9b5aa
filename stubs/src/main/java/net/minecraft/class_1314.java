// Stand-in for Minecraft 1.21.1 (entity/mob/PathAwareEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1314 extends class_1308 {
    public class_1314() { this(null, null); }
    public class_1314(class_1299<? extends class_1314> type, class_1937 world) { super(type, world); }
}
