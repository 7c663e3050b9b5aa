// Stand-in for Minecraft 1.21.1 (inventory/Inventory): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.Set;

public interface class_1263 {
    int method_5439(); // size
    boolean method_5442(); // isEmpty
    class_1799 method_5438(int slot); // getStack
    class_1799 method_5434(int slot, int amount); // removeStack
    class_1799 method_5441(int slot); // removeStack
    void method_5447(int slot, class_1799 stack); // setStack
    void method_5431(); // markDirty
    boolean method_5443(class_1657 player); // canPlayerUse
    void method_5448(); // clear
    default int method_5444() { return 99; } // getMaxCountPerStack
    default int method_58350(class_1799 stack) { return Math.min(method_5444(), stack.method_7914()); } // getMaxCount
    default void method_5435(class_1657 player) {  } // onOpen
    default void method_5432(class_1657 player) {  } // onClose
    default boolean method_5437(int slot, class_1799 stack) { return true; } // isValid
    default boolean method_49104(class_1263 hopper, int slot, class_1799 stack) { return true; } // canTransferTo
    default int method_18861(class_1792 item) { // count
        int n = 0;
        for (int i = 0; i < method_5439(); i++) { class_1799 s = method_5438(i); if (s.method_7909() == item) n += s.method_7947(); }
        return n;
    }
    default boolean method_18862(Set<class_1792> items) { // containsAny
        for (int i = 0; i < method_5439(); i++) { class_1799 s = method_5438(i); if (!s.method_7960() && items.contains(s.method_7909())) return true; }
        return false;
    }
    static boolean method_49105(class_2586 be, class_1657 player) { return method_49106(be, player, 4.0f); } // canPlayerUse
    static boolean method_49106(class_2586 be, class_1657 player, float range) { // canPlayerUse
        class_1937 world = be.method_10997();
        class_2338 pos = be.method_11016();
        if (world == null || world.method_8321(pos) != be) return false;
        double r = player.method_55754() + range;
        // The distance runs from the player's position to the block centre here; the game measures
        // from the eye position to the nearest point of the block's box.
        return player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) < r * r;
    }
}
