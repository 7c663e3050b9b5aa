// Stand-in for Minecraft 1.21.1 (screen/GrindstoneScreenHandler): two input slots, a result slot and the player's slots.
package net.minecraft;

/** Anonymous classes in source order, as the game has them: $1 the input inventory, $2 and $3 the input slots, $4 the result slot. */
public class class_3803 extends class_1703 {
    public class_1263 field_16772 = new class_1277(2) { // input; a change updates the result
        @Override public void method_5431() { super.method_5431(); method_7609(this); }
    };
    public class_1263 field_16773 = new class_1731(); // result
    public class_3803(int syncId, class_1661 playerInventory) { this(syncId, playerInventory, class_3914.field_17304); }
    public class_3803(int syncId, class_1661 playerInventory, class_3914 context) {
        super(null, syncId);
        method_7621(new class_1735(field_16772, 0, 49, 19) { @Override public boolean method_7680(class_1799 s) { return s.method_7963() || enchanted(s); } });
        method_7621(new class_1735(field_16772, 1, 49, 40) { @Override public boolean method_7680(class_1799 s) { return s.method_7963() || enchanted(s); } });
        method_7621(new class_1735(field_16773, 0, 129, 34) {
            private final class_3803 field_16780 = class_3803.this;
            @Override public boolean method_7680(class_1799 s) { return false; }
            @Override public void method_7667(class_1657 player, class_1799 s) { // onTakeItem: the inputs are used up
                field_16780.field_16772.method_5447(0, class_1799.field_8037);
                field_16780.field_16772.method_5447(1, class_1799.field_8037);
            }
        });
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) method_7621(new class_1735(playerInventory, c + r * 9 + 9, 8 + c * 18, 84 + r * 18));
        for (int c = 0; c < 9; c++) method_7621(new class_1735(playerInventory, c, 8 + c * 18, 142));
    }
    private static boolean enchanted(class_1799 s) {
        return !s.method_57825(class_9334.field_49633, class_9304.field_49385).method_57543() || !s.method_57825(class_9334.field_49643, class_9304.field_49385).method_57543();
    }
    @Override public void method_7609(class_1263 inventory) { if (inventory == field_16772) method_16695(); super.method_7609(inventory); } // onContentChanged
    /** One enchanted item alone comes out without its enchantments (a book as a plain book); two of the same
     *  damageable item come out as one with their durability added plus 5%, without enchantments. */
    public void method_16695() { // updateResult
        class_1799 a = field_16772.method_5438(0), b = field_16772.method_5438(1), result = class_1799.field_8037;
        if (a.method_7947() > 1 || b.method_7947() > 1) result = class_1799.field_8037;
        else if (!a.method_7960() && !b.method_7960()) {
            if (a.method_31574(b.method_7909()) && a.method_7963()) {
                int max = a.method_7936();
                result = new class_1799(a.method_7909());
                result.method_7974(max - Math.min(max, (max - a.method_7919()) + (max - b.method_7919()) + max * 5 / 100));
            }
        } else if (enchanted(a.method_7960() ? b : a)) result = (a.method_7960() ? b : a).method_7972();
        if (result.method_31574(class_1802.field_8598)) result = new class_1799(class_1802.field_8529);
        if (!result.method_7960()) { result.method_57379(class_9334.field_49633, class_9304.field_49385); result.method_57379(class_9334.field_49639, 0); }
        field_16773.method_5447(0, result);
        method_7623();
    }
    @Override public void method_7595(class_1657 player) { super.method_7595(player); method_7607(player, field_16772); } // onClosed: the inputs go back
    @Override public boolean method_7597(class_1657 player) { return true; }
    /** The result and inputs go to the player's slots; the player's stacks go to the inputs. */
    @Override public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 s = slot.method_7677(), copy = s.method_7972();
        if (!(index < 3 ? method_7616(s, 3, 39, index == 2) : method_7616(s, 0, 2, false))) return class_1799.field_8037;
        if (s.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
        slot.method_7667(player, s);
        return copy;
    }
}
