// Stand-in for Minecraft 1.21.1 (recipe/Ingredient): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** Matches stacks of listed items, or of items in a tag. */
public final class class_1856 implements Predicate<class_1799> {
    public static final class_1856 field_9017 = new class_1856(List.of(), null); // EMPTY
    private final List<class_1799> stacks;
    private final @Nullable class_6862<class_1792> tag;
    private class_1856(List<class_1799> stacks, @Nullable class_6862<class_1792> tag) { this.stacks = stacks; this.tag = tag; }
    public static class_1856 method_26964(Stream<class_1799> p0) { List<class_1799> l = p0.filter(s -> !s.method_7960()).toList(); return l.isEmpty() ? field_9017 : new class_1856(l, null); } // ofStacks
    public static class_1856 method_8091(class_1935... p0) { return method_26964(Arrays.stream(p0).map(class_1799::new)); } // ofItems
    public static class_1856 method_8106(class_6862<class_1792> p0) { return new class_1856(List.of(), p0); } // fromTag
    public boolean method_8103() { return stacks.isEmpty() && tag == null; } // isEmpty
    /** The stacks this ingredient shows (for a tag: its items now in the registry). */
    public class_1799[] method_8105() { // getMatchingStacks
        if (tag == null) return stacks.toArray(new class_1799[0]);
        return class_7923.field_41178.method_10220().filter(i -> class_7923.field_41178.isIn(i, tag)).map(class_1799::new).toArray(class_1799[]::new);
    }
    @Override public boolean test(@Nullable class_1799 p0) { return method_8093(p0); }
    public boolean method_8093(@Nullable class_1799 p0) { // test
        if (p0 == null || p0.method_7960()) return method_8103();
        if (tag != null) return p0.method_31573(tag);
        for (class_1799 s : stacks) if (s.method_31574(p0.method_7909())) return true;
        return false;
    }
}
