// Stand-in for Minecraft 1.21.1 (screen/CraftingScreenHandler): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1714 extends class_1703 {
    public class_1714(int syncId, class_1661 playerInventory) { super(null, syncId); }
    public class_1714(int syncId, class_1661 playerInventory, class_3914 context) { this(syncId, playerInventory); }
    @Override public boolean method_7597(class_1657 player) { return true; }
    /**
     * Quick move always gives an empty stack in this stub, unlike Minecraft, which moves the
     * clicked stack.
     */
    @Override public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; }
}
