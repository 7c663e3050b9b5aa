// Stand-in for Minecraft 1.21.1 (screen/FurnaceScreenHandler): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_3858 extends class_1720 {
    public class_3858(int syncId, class_1661 playerInventory, class_1263 inventory, class_3913 delegate) { super(class_3917.FURNACE, syncId, playerInventory, inventory, delegate); }
    public class_3858(int syncId, class_1661 playerInventory) { this(syncId, playerInventory, new class_1277(3), new class_3919(4)); }
}
