// Stand-in for Minecraft 1.21.1 (inventory/SimpleInventory): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

public class class_1277 implements class_1263 {
    private final int size;
    public final class_2371<class_1799> field_5828; // heldStacks
    private List<class_1265> listeners;
    public class_1277(int size) { this.size = size; this.field_5828 = class_2371.method_10213(size, class_1799.field_8037); }
    public class_1277(class_1799... items) { this(items.length); for (int i = 0; i < items.length; i++) field_5828.set(i, items[i]); }
    public void method_5489(class_1265 l) { if (listeners == null) listeners = new ArrayList<>(); listeners.add(l); } // addListener
    public void method_5488(class_1265 l) { if (listeners != null) listeners.remove(l); } // removeListener
    @Override public int method_5439() { return size; }
    @Override public boolean method_5442() { for (class_1799 s : field_5828) if (!s.method_7960()) return false; return true; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < size ? field_5828.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) { class_1799 r = class_1262.method_5430(field_5828, slot, amount); if (!r.method_7960()) method_5431(); return r; }
    @Override public class_1799 method_5441(int slot) { class_1799 s = field_5828.get(slot); if (s.method_7960()) return class_1799.field_8037; field_5828.set(slot, class_1799.field_8037); return s; }
    @Override public void method_5447(int slot, class_1799 stack) { field_5828.set(slot, stack); stack.method_58408(method_58350(stack)); method_5431(); }
    @Override public void method_5431() { if (listeners != null) for (class_1265 l : new ArrayList<>(listeners)) l.method_5453(this); }
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { for (int i = 0; i < size; i++) field_5828.set(i, class_1799.field_8037); method_5431(); }
    public class_2371<class_1799> method_54454() { return field_5828; } // getHeldStacks
    public class_1799 method_5491(class_1799 stack) { // addStack
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            class_1799 s = field_5828.get(i);
            if (!s.method_7960() && class_1799.method_31577(s, rest)) {
                int move = Math.min(rest.method_7947(), method_58350(s) - s.method_7947());
                if (move > 0) { s.method_7933(move); rest.method_7934(move); }
            }
        }
        for (int i = 0; i < size && !rest.method_7960(); i++) if (field_5828.get(i).method_7960()) { field_5828.set(i, rest.method_7972()); rest.method_7939(0); }
        // Listeners hear one change per call here, even when nothing moved; the game marks the
        // inventory dirty once for each slot it adds to or fills.
        method_5431();
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }
    public List<class_1799> method_24196() { List<class_1799> out = new ArrayList<>(); for (class_1799 s : field_5828) if (!s.method_7960()) out.add(s); field_5828.replaceAll(s -> class_1799.field_8037); method_5431(); return out; } // clearToList
    /**
     * Lists every slot, empty ones included; the game's toString lists only the non-empty stacks.
     */
    @Override public String toString() { return field_5828.toString(); }
}
