// Stand-in for Minecraft 1.21.1 (entity/player/PlayerInventory): main 36 (hotbar 0-8), armour 36-39 (feet first), offhand 40.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public int field_7545; // selectedSlot
    public final class_1657 field_7546; // player
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037); // main
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037); // armor
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037); // offHand
    private final List<class_2371<class_1799>> combined = List.of(field_7547, field_7548, field_7544);
    private int changeCount;
    public class_1661(class_1657 player) { this.field_7546 = player; }
    public class_1661() { this(null); }
    public static int method_7368() { return 9; } // getHotbarSize
    public static boolean method_7380(int slot) { return slot >= 0 && slot < 9; } // isValidHotbarIndex
    public class_1799 method_7391() { return field_7547.get(field_7545); } // getMainHandStack
    @Override public int method_5439() { return 41; }
    @Override public boolean method_5442() { for (List<class_1799> l : combined) for (class_1799 s : l) if (!s.method_7960()) return false; return true; }
    private List<class_1799> listOf(int slot) { return slot < 36 ? field_7547 : slot < 40 ? field_7548 : field_7544; }
    private int indexOf(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }
    @Override public class_1799 method_5438(int slot) { return slot < 0 || slot >= 41 ? class_1799.field_8037 : listOf(slot).get(indexOf(slot)); }
    @Override public class_1799 method_5434(int slot, int amount) { return slot < 0 || slot >= 41 ? class_1799.field_8037 : class_1262.method_5430(listOf(slot), indexOf(slot), amount); }
    @Override public class_1799 method_5441(int slot) { return slot < 0 || slot >= 41 ? class_1799.field_8037 : class_1262.method_5428(listOf(slot), indexOf(slot)); }
    @Override public void method_5447(int slot, class_1799 stack) { if (slot >= 0 && slot < 41) listOf(slot).set(indexOf(slot), stack); }
    @Override public void method_5431() { changeCount++; }
    public int method_7364() { return changeCount; } // getChangeCount
    /**
     * Always true here; Minecraft refuses when the owner is removed or the player is more than 8
     * blocks from it.
     */
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { for (List<class_1799> l : combined) l.replaceAll(s -> class_1799.field_8037); }
    public boolean method_7379(class_1799 stack) { // contains
        for (List<class_1799> l : combined) for (class_1799 s : l) if (!s.method_7960() && class_1799.method_31577(s, stack)) return true;
        return false;
    }
    public int method_7395(class_1799 stack) { // getSlotWithStack
        for (int i = 0; i < field_7547.size(); i++) if (!field_7547.get(i).method_7960() && class_1799.method_31577(field_7547.get(i), stack)) return i;
        return -1;
    }
    public int method_7376() { for (int i = 0; i < field_7547.size(); i++) if (field_7547.get(i).method_7960()) return i; return -1; } // getEmptySlot
    public int method_7386() { // getSwappableHotbarSlot
        // Minecraft next tries the first unenchanted hotbar stack from the selected slot before
        // falling back to the selected slot; this stub skips that step.
        for (int i = 0; i < 9; i++) { int s = (field_7545 + i) % 9; if (field_7547.get(s).method_7960()) return s; }
        return field_7545;
    }
    /** Puts the stack into matching stacks then empty main slots, shrinking it; true if all fitted. */
    public boolean method_7394(class_1799 stack) { return method_7367(-1, stack); } // insertStack
    public boolean method_7367(int slot, class_1799 stack) { // insertStack
        // There is no creative-mode case: Minecraft empties the stack and returns true for a
        // creative player when nothing fitted.
        if (stack.method_7960()) return false;
        if (slot >= 0) { if (!field_7547.get(slot).method_7960()) return false; field_7547.set(slot, stack.method_7972()); stack.method_7939(0); return true; }
        List<Integer> order = new java.util.ArrayList<>();
        order.add(field_7545); order.add(40);
        for (int i = 0; i < 36; i++) if (i != field_7545) order.add(i);
        for (int i : order) {
            class_1799 s = method_5438(i);
            if (!s.method_7960() && class_1799.method_31577(s, stack)) {
                int move = Math.min(stack.method_7947(), method_58350(s) - s.method_7947());
                if (move > 0) { s.method_7933(move); stack.method_7934(move); }
                if (stack.method_7960()) { method_5431(); return true; }
            }
        }
        int empty;
        while (!stack.method_7960() && (empty = method_7376()) >= 0) {
            int move = Math.min(stack.method_7947(), method_58350(stack));
            field_7547.set(empty, stack.method_7971(move));
        }
        method_5431();
        return stack.method_7960();
    }
    public void method_7398(class_1799 stack) { // offerOrDrop
        method_7394(stack);
        if (!stack.method_7960() && field_7546 != null) field_7546.method_7328(stack.method_7972(), false);
        if (!stack.method_7960()) stack.method_7939(0);
    }
    /**
     * notify is ignored; Minecraft uses it to send the changed slots to a server player's client.
     */
    public void method_7390(class_1799 stack, boolean notify) { method_7398(stack); } // offer
    public void method_7378(class_1799 stack) { for (List<class_1799> l : combined) for (int i = 0; i < l.size(); i++) if (l.get(i) == stack) { l.set(i, class_1799.field_8037); return; } } // removeOne
}
