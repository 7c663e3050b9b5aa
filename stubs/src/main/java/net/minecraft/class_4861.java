// Stand-in for Minecraft 1.21.1 (screen/ForgingScreenHandler): only what obdeza calls (mixin targets); no forging.
package net.minecraft;

public abstract class class_4861 extends class_1703 {
    public class_1731 field_22479 = new class_1731(); // output
    public class_1263 field_22480; // input
    protected class_4861(class_3917<?> type, int syncId, class_1661 playerInventory, class_3914 context) {
        super(type, syncId);
        class_8047 m = method_48352();
        field_22480 = new class_1277(m == null ? 3 : m.inputCount());
    }
    protected abstract void method_24923(class_1657 player, class_1799 stack); // onTakeOutput
    protected abstract boolean method_24927(class_1657 player, boolean present); // canTakeOutput
    public abstract void method_24928(); // updateResult
    protected abstract class_8047 method_48352(); // getForgingSlotsManager
    public int method_48357(class_1799 stack) { return 0; } // getSlotFor
    public int method_48360() { return field_22480.method_5439(); } // getResultSlotIndex
    @Override public boolean method_7597(class_1657 player) { return true; }
    @Override public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; }
}
