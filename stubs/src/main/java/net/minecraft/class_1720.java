// Stand-in for Minecraft 1.21.1 (screen/AbstractFurnaceScreenHandler): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1720 extends class_1703 {
    private final class_1263 inventory;
    protected final class_3913 propertyDelegate;
    protected class_1720(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, class_3913 delegate) {
        super(type, syncId);
        method_17359(inventory, 3); method_17361(delegate, 4);
        this.inventory = inventory; this.propertyDelegate = delegate;
        method_7621(new class_1735(inventory, 0, 56, 17));
        // Unlike Minecraft's fuel slot, this one accepts any item.
        method_7621(new class_1735(inventory, 1, 56, 53));
        method_7621(new class_1735(inventory, 2, 116, 35) { @Override public boolean method_7680(class_1799 s) { return false; } });
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) method_7621(new class_1735(playerInventory, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) method_7621(new class_1735(playerInventory, c, 8 + c * 18, 142));
        method_17360(delegate);
    }
    @Override public boolean method_7597(class_1657 player) { return inventory.method_5443(player); }
    @Override public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 s = slot.method_7677(), copy = s.method_7972();
        // Player-slot items go to input or fuel unchecked, unlike Minecraft, which tests
        // smeltability and fuel first.
        if (index < 3) { if (!method_7616(s, 3, 39, true)) return class_1799.field_8037; }
        else if (!method_7616(s, 0, 2, false)) return class_1799.field_8037;
        if (s.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
        return copy;
    }
}
