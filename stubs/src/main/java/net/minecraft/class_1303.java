// Stand-in for Minecraft 1.21.1 (entity/ExperienceOrbEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1303 extends class_1297 {
    public int field_27009 = 1; // pickingCount
    public int field_6159; // amount
    public int field_6164; // orbAge
    public class_1303() { this(null, null); }
    public class_1303(class_1299<? extends class_1303> type, class_1937 world) { super(type, world); }
    public class_1303(class_1937 world, double x, double y, double z, int amount) { this(class_1299.field_6044, world); method_5814(x, y, z); field_6159 = amount; }
    public int method_5919() { return field_6159; } // getExperienceAmount
}
