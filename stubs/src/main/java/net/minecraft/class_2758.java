// Stand-in for Minecraft 1.21.1 (state/property/IntProperty): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;

public class class_2758 extends class_2769<Integer> {
    private final List<Integer> values = new ArrayList<>();
    public final int min, max;
    /**
     * This stub checks no range, while the game's constructor throws unless 0 <= min < max.
     */
    protected class_2758(String name, int min, int max) {
        super(name, Integer.class); this.min = min; this.max = max;
        for (int i = min; i <= max; i++) values.add(i);
    }
    public static class_2758 method_11867(String name, int min, int max) { return new class_2758(name, min, max); } // of
    @Override public Collection<Integer> method_11898() { return values; }
    @Override public String method_11901(Integer v) { return v.toString(); }
}
