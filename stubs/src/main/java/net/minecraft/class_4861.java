// Stand-in for Minecraft 1.21.1 (screen/ForgingScreenHandler): the input, result and player slots of a forging menu.
package net.minecraft;

/** Input slots as the slots manager lays them out, the result slot (taken through canTakeOutput and onTakeOutput),
 *  then the player's 36 slots; a change of the inputs updates the result. */
public abstract class class_4861 extends class_1703 {
    public class_1731 field_22479 = new class_1731(); // output
    public class_1263 field_22480; // input
    protected class_4861(class_3917<?> type, int syncId, class_1661 playerInventory, class_3914 context) {
        super(type, syncId);
        class_8047 m = method_48352();
        field_22480 = new class_1277(m.inputCount()) { @Override public void method_5431() { super.method_5431(); method_7609(this); } };
        for (int i = 0; i < m.inputCount(); i++) {
            class_8047.class_8049 in = m.method_48367(i);
            method_7621(new class_1735(field_22480, in.comp_1204(), in.comp_1205(), in.comp_1206()) { @Override public boolean method_7680(class_1799 s) { return in.comp_1207().test(s); } });
        }
        method_7621(new class_1735(field_22479, 0, m.method_48366().comp_1205(), m.method_48366().comp_1206()) {
            @Override public boolean method_7680(class_1799 s) { return false; }
            @Override public boolean method_7674(class_1657 player) { return method_24927(player, method_7681()); }
            @Override public void method_7667(class_1657 player, class_1799 s) { method_24923(player, s); }
        });
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) method_7621(new class_1735(playerInventory, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) method_7621(new class_1735(playerInventory, c, 8 + c * 18, 142));
    }
    protected abstract void method_24923(class_1657 player, class_1799 stack); // onTakeOutput
    protected abstract boolean method_24927(class_1657 player, boolean present); // canTakeOutput
    public abstract void method_24928(); // updateResult
    protected abstract class_8047 method_48352(); // getForgingSlotsManager
    public int method_48357(class_1799 stack) { return 0; } // getSlotFor
    public int method_48360() { return field_22480.method_5439(); } // getResultSlotIndex
    @Override public void method_7609(class_1263 inventory) { if (inventory == field_22480) method_24928(); super.method_7609(inventory); } // onContentChanged
    @Override public boolean method_7597(class_1657 player) { return true; }
    /** The result and the inputs go to the player's slots; a player's stack goes to its input slot. */
    @Override public class_1799 method_7601(class_1657 player, int index) { // quickMove
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        int result = method_48360();
        class_1799 s = slot.method_7677(), copy = s.method_7972();
        if (!(index <= result ? method_7616(s, result + 1, result + 37, index == result) : method_7616(s, method_48357(copy), result, false))) return class_1799.field_8037;
        if (s.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
        slot.method_7667(player, s);
        return copy;
    }
}
