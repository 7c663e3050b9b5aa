// Stand-in for Minecraft 1.21.1 (inventory/Inventories): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.List;

public class class_1262 {
    public class_1262() {}
    /**
     * Here Slot is written and read as an int; the game stores it as a byte and reads it back
     * masked to 0–255.
     */
    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) { // splitStack
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).method_7960() && amount > 0 ? stacks.get(slot).method_7971(amount) : class_1799.field_8037;
    }
    public static class_1799 method_5428(List<class_1799> stacks, int slot) { // removeStack
        if (slot < 0 || slot >= stacks.size()) return class_1799.field_8037;
        return stacks.set(slot, class_1799.field_8037);
    }
    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) { return method_5427(nbt, stacks, true, registries); } // writeNbt
    public static class_2487 method_5427(class_2487 nbt, class_2371<class_1799> stacks, boolean setIfEmpty, class_7225.class_7874 registries) { // writeNbt
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 s = stacks.get(i);
            if (s.method_7960()) continue;
            class_2487 c = new class_2487();
            c.method_10569("Slot", i);
            list.add(s.method_57358(registries) instanceof class_2487 enc ? merge(c, enc) : c);
        }
        if (!list.isEmpty() || setIfEmpty) nbt.method_10566("Items", list);
        return nbt;
    }
    private static class_2487 merge(class_2487 slot, class_2487 enc) { enc.method_10569("Slot", slot.method_10550("Slot")); return enc; }
    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) { // readNbt
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            if (!(list.get(i) instanceof class_2487 c)) continue;
            int slot = c.method_10550("Slot");
            if (slot >= 0 && slot < stacks.size()) { class_1799 s = class_1799.method_57359(registries, c); stacks.set(slot, s == null ? class_1799.field_8037 : s); }
        }
    }
}
