// Stand-in for Minecraft 1.21.1 (screen/SmithingScreenHandler): only what obdeza calls (mixin targets); no smithing.
package net.minecraft;

public class class_4862 extends class_4861 {
    public class_4862(int syncId, class_1661 playerInventory) { this(syncId, playerInventory, class_3914.field_17304); }
    public class_4862(int syncId, class_1661 playerInventory, class_3914 context) { super(null, syncId, playerInventory, context); }
    @Override protected void method_24923(class_1657 player, class_1799 stack) {  }
    @Override protected boolean method_24927(class_1657 player, boolean present) { return true; }
    @Override public void method_24928() {  }
    @Override protected class_8047 method_48352() { return class_8047.method_48364().method_48374(0, 8, 48, s -> true).method_48374(1, 26, 48, s -> true).method_48374(2, 44, 48, s -> true).method_48373(3, 98, 48).method_48372(); }
}
