// Stand-in for Minecraft 1.21.1 (screen/GrindstoneScreenHandler): only what obdeza calls (mixin targets); no grinding.
package net.minecraft;

public class class_3803 extends class_1703 {
    public class_1263 field_16772 = new class_1277(2); // input
    public class_1263 field_16773 = new class_1731(); // result
    public class_3803(int syncId, class_1661 playerInventory) { super(null, syncId); }
    public class_3803(int syncId, class_1661 playerInventory, class_3914 context) { this(syncId, playerInventory); }
    public void method_16695() {  } // updateResult
    @Override public boolean method_7597(class_1657 player) { return true; }
    @Override public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; }
}
