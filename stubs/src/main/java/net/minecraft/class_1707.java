// Stand-in for Minecraft 1.21.1 (screen/GenericContainerScreenHandler): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final class_1263 inventory;
    private final int rows;
    public class_1707(class_3917<?> type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(type, syncId);
        method_17359(inventory, rows * 9);
        this.inventory = inventory; this.rows = rows;
        inventory.method_5435(playerInventory.field_7546);
        for (int r = 0; r < rows; r++) for (int c = 0; c < 9; c++) method_7621(new class_1735(inventory, c + r * 9, 8 + c * 18, 18 + r * 18));
        int y = (rows - 4) * 18;
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) method_7621(new class_1735(playerInventory, c + r * 9 + 9, 8 + c * 18, 103 + r * 18 + y));
        for (int c = 0; c < 9; c++) method_7621(new class_1735(playerInventory, c, 8 + c * 18, 161 + y));
    }
    public static class_1707 method_19245(int syncId, class_1661 playerInventory, class_1263 inventory) { return new class_1707(class_3917.field_17326, syncId, playerInventory, inventory, 3); } // createGeneric9x3
    public static class_1707 method_19248(int syncId, class_1661 playerInventory) { return new class_1707(class_3917.field_17326, syncId, playerInventory, new class_1277(27), 3); } // createGeneric9x3
    public class_1263 method_7629() { return inventory; } // getInventory
    public int method_17388() { return rows; } // getRows
    @Override public boolean method_7597(class_1657 player) { return inventory.method_5443(player); }
    @Override public class_1799 method_7601(class_1657 player, int index) { // quickMove
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 s = slot.method_7677(), copy = s.method_7972();
        if (index < rows * 9) { if (!method_7616(s, rows * 9, field_7761.size(), true)) return class_1799.field_8037; }
        else if (!method_7616(s, 0, rows * 9, false)) return class_1799.field_8037;
        if (s.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
        return copy;
    }
    @Override public void method_7595(class_1657 player) { super.method_7595(player); inventory.method_5432(player); }
}
