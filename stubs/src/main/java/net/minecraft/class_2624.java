// Stand-in for Minecraft 1.21.1 (block/entity/LockableContainerBlockEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

/** A block entity holding a list of stacks, with a name and a menu. */
public abstract class class_2624 extends class_2586 implements class_1263, class_3908 {
    protected class_2624(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }
    protected abstract class_2371<class_1799> method_11282(); // getHeldStacks
    protected abstract class_2561 method_17823(); // getContainerName
    protected abstract class_1703 method_5465(int id, class_1661 inventory); // createScreenHandler
    @Override public class_2561 method_5476() { return method_17823(); } // getDisplayName
    @Override public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) { return method_5465(syncId, playerInventory); }
    @Override public int method_5439() { return method_11282().size(); } // size
    @Override public boolean method_5442() { for (class_1799 s : method_11282()) if (!s.method_7960()) return false; return true; } // isEmpty
    @Override public class_1799 method_5438(int slot) { return method_11282().get(slot); } // getStack
    @Override public class_1799 method_5434(int slot, int amount) { class_1799 s = class_1262.method_5430(method_11282(), slot, amount); if (!s.method_7960()) method_5431(); return s; } // removeStack
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(method_11282(), slot); } // removeStack
    @Override public void method_5447(int slot, class_1799 stack) { method_11282().set(slot, stack); method_5431(); } // setStack
    @Override public boolean method_5443(class_1657 player) { return class_1263.method_49105(this, player); } // canPlayerUse
    @Override public void method_5448() { method_11282().clear(); } // clear
    @Override public void method_5431() { super.method_5431(); } // markDirty
}
