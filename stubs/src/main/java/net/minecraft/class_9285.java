// Stand-in for Minecraft 1.21.1 (component/type/AttributeModifiersComponent): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public record class_9285(List<class_9285.class_9287> comp_2393, boolean comp_2394) { // modifiers, showInTooltip
    public static final class_9285 field_49326 = new class_9285(List.of(), true); // DEFAULT
    public class_9285 { comp_2393 = List.copyOf(comp_2393); }
    /** A copy with this modifier added (replacing one with the same attribute and id). */
    public class_9285 method_57484(class_6880<class_1320> p0, class_1322 p1, class_9274 p2) { // with
        List<class_9287> list = new ArrayList<>();
        for (class_9287 e : comp_2393) if (!(e.comp_2395().equals(p0) && Objects.equals(e.comp_2396().comp_2447(), p1.comp_2447()))) list.add(e);
        list.add(new class_9287(p0, p1, p2));
        return new class_9285(list, comp_2394);
    }
    public static class_9285.class_9286 method_57480() { return new class_9286(); } // builder
    public static class class_9286 {
        private final List<class_9287> entries = new ArrayList<>();
        public class_9285.class_9286 method_57487(class_6880<class_1320> p0, class_1322 p1, class_9274 p2) { entries.add(new class_9287(p0, p1, p2)); return this; } // add
        public class_9285 method_57486() { return new class_9285(entries, true); } // build
    }
    public record class_9287(class_6880<class_1320> comp_2395, class_1322 comp_2396, class_9274 comp_2397) {} // attribute, modifier, slot
}
