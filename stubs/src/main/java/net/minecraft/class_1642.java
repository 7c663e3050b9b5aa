// Stand-in for Minecraft 1.21.1 (entity/mob/ZombieEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642() { this(null, null); }
    public class_1642(class_1937 world) { this(class_1299.field_6051, world); }
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) { super(type, world); }
    @Override protected class_5132 defaultAttributes() {
        // Lacks Minecraft's zombie reinforcement-spawn attribute.
        return class_1588.method_26918().method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0).method_26868(class_5134.field_23724, 2.0).method_26866();
    }
}
