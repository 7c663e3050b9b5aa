// Stand-in for Minecraft 1.21.1 (screen/slot/ForgingSlotsManager): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;

public class class_8047 {
    private final List<class_8049> inputs;
    private final class_8049 result;
    class_8047(List<class_8049> inputs, class_8049 result) { this.inputs = inputs; this.result = result; }
    public static class_8047.class_8048 method_48364() { return new class_8048(); } // create
    public class_8047.class_8049 method_48366() { return result; } // getResultSlot
    public class_8047.class_8049 method_48367(int i) { return inputs.get(i); } // getInputSlot
    int inputCount() { return inputs.size(); }
    public static class class_8048 {
        private final List<class_8049> inputs = new ArrayList<>();
        private class_8049 result;
        public class_8048() {}
        public class_8047 method_48372() { return new class_8047(List.copyOf(inputs), result); } // build
        public class_8047.class_8048 method_48373(int slot, int x, int y) { result = new class_8049(slot, x, y, s -> false); return this; } // output
        public class_8047.class_8048 method_48374(int slot, int x, int y, Predicate<class_1799> mayPlace) { inputs.add(new class_8049(slot, x, y, mayPlace)); return this; } // input
    }
    public record class_8049(int comp_1204, int comp_1205, int comp_1206, Predicate<class_1799> comp_1207) {} // slotId, x, y, mayPlace
}
