// Stand-in for Minecraft 1.21.1 (state/property/Properties): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_2741 {
    public static final class_2753 field_12481 = class_2753.method_35306("facing", class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039); // HORIZONTAL_FACING
    public static final class_2754<class_2350.class_2351> field_12496 = class_2754.method_11850("axis", class_2350.class_2351.class); // AXIS
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged"); // WATERLOGGED
    public static final class_2753 field_12525 = class_2753.method_35305("facing"); // FACING
    public static final class_2754<class_2350.class_2351> field_12529 = class_2754.method_11849("axis", class_2350.class_2351.class, class_2350.class_2351.field_11048, class_2350.class_2351.field_11051); // HORIZONTAL_AXIS
    public static final class_2746 field_12548 = class_2746.method_11825("lit"); // LIT
    public static final class_2746 field_16561 = class_2746.method_11825("hanging"); // HANGING
}
