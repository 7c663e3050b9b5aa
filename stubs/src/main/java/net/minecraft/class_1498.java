// Stand-in for Minecraft 1.21.1 (entity/passive/HorseEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1498 extends class_1496 {
    private class_5149 color = class_5149.field_23816;
    private class_5148 marking = class_5148.field_23808;
    public class_1498() { this(null, null); }
    public class_1498(class_1299<? extends class_1498> type, class_1937 world) { super(type, world); }
    /**
     * Unlike Minecraft, a donkey mate still gives a horse, and no random new coat or marking can
     * appear.
     */
    @Override public class_1296 method_5613(class_3218 world, class_1296 other) { // createChild: a foal with each parent's coat or markings
        class_1498 foal = class_1299.field_6139.method_5883(world);
        class_1498 mate = other instanceof class_1498 h ? h : this;
        foal.method_27076(method_59922().method_43056() ? color : mate.color, method_59922().method_43056() ? marking : mate.marking);
        return foal;
    }
    public void method_27076(class_5149 color, class_5148 marking) { this.color = color; this.marking = marking; } // setHorseVariant
    public class_5149 method_27077() { return color; } // getVariant
    public class_5148 method_27078() { return marking; } // getMarking
    @Override public boolean method_6773(class_1799 stack) { return !stack.method_7960() && class_7923.field_41178.method_10221(stack.method_7909()).method_12832().endsWith("horse_armor"); } // isHorseArmor
}
