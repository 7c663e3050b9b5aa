// Stand-in for Minecraft 1.21.1 (component/type/ContainerComponent): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** Stacks in slots (copies; trailing empty slots are dropped). */
public final class class_9288 {
    public static final class_9288 field_49334 = new class_9288(List.of()); // DEFAULT
    /**
     * Saved here as a plain list of every stack, empty ones included; Minecraft saves at most 256
     * slot-and-item entries, one for each non-empty stack.
     */
    public static final Codec<class_9288> CODEC = class_1799.CODEC.listOf().xmap(class_9288::method_57493, c -> c.stacks);
    private final List<class_1799> stacks;
    private class_9288(List<class_1799> stacks) {
        List<class_1799> l = new ArrayList<>();
        for (class_1799 s : stacks) l.add(s.method_7972());
        while (!l.isEmpty() && l.get(l.size() - 1).method_7960()) l.remove(l.size() - 1);
        this.stacks = Collections.unmodifiableList(l);
    }
    public static class_9288 method_57493(List<class_1799> p0) { return p0.isEmpty() ? field_49334 : new class_9288(p0); } // fromStacks
    public Stream<class_1799> method_57489() { return stacks.stream().map(class_1799::method_7972); } // stream
    public Stream<class_1799> method_59713() { return method_57489().filter(s -> !s.method_7960()); } // streamNonEmpty
    public void method_57492(class_2371<class_1799> p0) { for (int i = 0; i < p0.size(); i++) p0.set(i, i < stacks.size() ? stacks.get(i).method_7972() : class_1799.field_8037); } // copyTo
    @Override public boolean equals(Object o) {
        if (!(o instanceof class_9288 c) || c.stacks.size() != stacks.size()) return false;
        for (int i = 0; i < stacks.size(); i++) if (!class_1799.method_7973(stacks.get(i), c.stacks.get(i))) return false;
        return true;
    }
    @Override public int hashCode() { int h = 0; for (class_1799 s : stacks) h = 31 * h + s.method_7909().hashCode() * 7 + s.method_7947(); return h; }
}
