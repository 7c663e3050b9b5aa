// Stand-in for Minecraft 1.21.1 (screen/SmithingScreenHandler): template, base and addition slots and a result.
package net.minecraft;

/** The stand-in loads no smithing recipes, so no vanilla result is ever found; taking a result uses one of each input. */
public class class_4862 extends class_4861 {
    public class_4862(int syncId, class_1661 playerInventory) { this(syncId, playerInventory, class_3914.field_17304); }
    public class_4862(int syncId, class_1661 playerInventory, class_3914 context) { super(class_3917.SMITHING, syncId, playerInventory, context); }
    @Override protected void method_24923(class_1657 player, class_1799 stack) { for (int i = 0; i < 3; i++) field_22480.method_5434(i, 1); } // onTakeOutput
    @Override protected boolean method_24927(class_1657 player, boolean present) { return present; } // canTakeOutput
    @Override public void method_24928() { field_22479.method_5447(0, class_1799.field_8037); } // updateResult: no smithing recipe matches
    @Override protected class_8047 method_48352() { return class_8047.method_48364().method_48374(0, 8, 48, s -> true).method_48374(1, 26, 48, s -> true).method_48374(2, 44, 48, s -> true).method_48373(3, 98, 48).method_48372(); }
    /** The first empty input slot that takes the stack. */
    @Override public int method_48357(class_1799 stack) { // getSlotFor
        class_8047 slots = method_48352();
        for (int i = 0; i < 3; i++) if (field_22480.method_5438(i).method_7960() && slots.method_48367(i).comp_1207().test(stack)) return i;
        return 0;
    }
}
