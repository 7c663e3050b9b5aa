// Stand-in for Minecraft 1.21.1 (nbt/NbtList): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** A list of elements of one type (the type of the first element added). */
public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();
    private byte type = 0;
    public class_2499() {}
    private void check(class_2520 e) {
        if (type == 0 || items.isEmpty()) type = e.method_10711();
        else if (e.method_10711() != type) throw new UnsupportedOperationException("Trying to add tag of type " + e.method_10711() + " to list of " + type);
    }
    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    @Override public class_2520 set(int i, class_2520 e) { check(e); return items.set(i, e); }
    @Override public void add(int i, class_2520 e) { check(e); items.add(i, e); }
    @Override public class_2520 remove(int i) { return items.remove(i); }
    public byte method_10601() { return type; } // getHeldType
    @Override public byte method_10711() { return LIST; }
    @Override public class_2499 method_10707() { class_2499 l = new class_2499(); for (class_2520 e : items) l.add(e.method_10707()); return l; }
    public class_2520 method_10534(int p0) { return items.get(p0); } // get
    /**
     * Converts any numeric element; Minecraft's list returns 0 unless the element is an int.
     */
    public int method_10600(int p0) { return p0 >= 0 && p0 < items.size() && items.get(p0) instanceof class_2520.Value v ? v.number().intValue() : 0; } // getInt
    public class_2487 method_10602(int p0) { return p0 >= 0 && p0 < items.size() && items.get(p0) instanceof class_2487 c ? c : new class_2487(); } // getCompound
    public String method_10608(int p0) { return p0 >= 0 && p0 < items.size() ? items.get(p0).method_10714() : ""; } // getString
    /**
     * Likewise any number gives its double value here, where Minecraft's list returns 0 for
     * non-double elements.
     */
    public double method_10611(int p0) { return p0 >= 0 && p0 < items.size() && items.get(p0) instanceof class_2520.Value v ? v.number().doubleValue() : 0; } // getDouble
    @Override public boolean equals(Object o) { return o instanceof class_2499 l && l.items.equals(items); }
    @Override public int hashCode() { return items.hashCode(); }
    @Override public String toString() { StringJoiner j = new StringJoiner(",", "[", "]"); items.forEach(e -> j.add(e.toString())); return j.toString(); }
}
