// Stand-in for Minecraft 1.21.1 (screen/slot/Slot): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.Optional;

public class class_1735 {
    public final class_1263 field_7871; // inventory
    private final int index;
    public int field_7872; // y
    public int field_7873; // x
    public int field_7874; // id
    public class_1735(class_1263 inventory, int index, int x, int y) { this.field_7871 = inventory; this.index = index; this.field_7873 = x; this.field_7872 = y; }
    public int method_34266() { return index; } // getIndex
    public class_1799 method_7677() { return field_7871.method_5438(index); } // getStack
    public boolean method_7681() { return !method_7677().method_7960(); } // hasStack
    public void method_53512(class_1799 stack) { method_7673(stack); } // setStack
    public void method_48931(class_1799 stack, class_1799 previous) { method_7673(stack); } // setStack
    public void method_7673(class_1799 stack) { field_7871.method_5447(index, stack); method_7668(); } // setStackNoCallbacks
    public void method_7668() { field_7871.method_5431(); } // markDirty
    public boolean method_7680(class_1799 stack) { return true; } // canInsert
    public boolean method_7674(class_1657 player) { return true; } // canTakeItems
    public int method_7675() { return field_7871.method_5444(); } // getMaxItemCount
    public int method_7676(class_1799 stack) { return Math.min(method_7675(), stack.method_7914()); } // getMaxItemCount
    public class_1799 method_7671(int amount) { return field_7871.method_5434(index, amount); } // takeStack
    public void method_7667(class_1657 player, class_1799 stack) { method_7668(); } // onTakeItem
    public void method_7670(class_1799 newStack, class_1799 original) {  } // onQuickTransfer
    public boolean method_7682() { return true; } // isEnabled
    public com.mojang.datafixers.util.Pair<class_2960, class_2960> method_7679() { return null; } // getBackgroundSprite
    public class_1799 method_32756(class_1799 stack) { return method_32753(stack, stack.method_7947()); } // insertStack
    public class_1799 method_32753(class_1799 stack, int count) { // insertStack
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 cur = method_7677();
        int n = Math.min(Math.min(count, stack.method_7947()), method_7676(stack) - cur.method_7947());
        if (n <= 0) return stack;
        if (cur.method_7960()) method_53512(stack.method_7971(n));
        else if (class_1799.method_31577(cur, stack)) { stack.method_7934(n); cur.method_7933(n); method_53512(cur); }
        return stack;
    }
    /**
     * Unlike Minecraft, partial takes are never refused here and an emptied slot is not set again
     * afterwards.
     */
    public Optional<class_1799> method_34264(int min, int max, class_1657 player) { // tryTakeStackRange
        if (!method_7674(player)) return Optional.empty();
        min = Math.min(min, max);
        class_1799 s = method_7671(min);
        return s.method_7960() ? Optional.empty() : Optional.of(s);
    }
}
