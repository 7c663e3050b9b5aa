// Stand-in for Minecraft 1.21.1 (item/ItemGroup): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_1761.class_7914 entries;
    private final class_1761.class_7916 type;
    public class_1761(class_2561 displayName, Supplier<class_1799> icon, class_1761.class_7914 entries, class_1761.class_7916 type) {
        this.displayName = displayName; this.icon = icon; this.entries = entries; this.type = type;
    }
    public class_1761.class_7916 method_47312() { return type; } // getType
    public class_2561 method_7737() { return displayName; } // getDisplayName
    /**
     * Calls the supplier on every call, unlike Minecraft, which keeps the first result.
     */
    public class_1799 method_7747() { return icon.get(); } // getIcon
    /** Runs the entries collector and returns what it added. */
    public List<class_1799> method_47313() { // getDisplayStacks
        // Unlike Minecraft, which returns stacks cached by an earlier entries update and rejects
        // duplicates, this rebuilds the list on every call and keeps duplicates.
        List<class_1799> out = new ArrayList<>();
        entries.accept(new class_8128(), new class_7704() {
            public void method_45420(class_1799 p0) { out.add(p0); }
            public void method_45421(class_1935 p0) { out.add(new class_1799(p0)); }
        });
        return out;
    }
    public interface class_7704 { // Entries (an interface: Fabric's FabricItemGroupEntries implements it)
        void method_45420(class_1799 p0); // add
        void method_45421(class_1935 p0); // add
    }
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_1761.class_7914 entries = (c, e) -> {};
        public class_7913() {}
        public class_1761.class_7913 method_47317(class_1761.class_7914 p0) { entries = p0; return this; } // entries
        public class_1761.class_7913 method_47320(Supplier<class_1799> p0) { icon = p0; return this; } // icon
        public class_1761.class_7913 method_47321(class_2561 p0) { displayName = p0; return this; } // displayName
        public class_1761 method_47324() { return new class_1761(displayName, icon, entries, class_7916.field_41052); } // build
    }
    /** Display context given to entry collectors (nothing to hold here). */
    public static class class_8128 {
        public class_8128() {}
    }
    @FunctionalInterface
    public interface class_7914 { // EntryCollector
        void accept(class_1761.class_8128 context, class_1761.class_7704 entries);
    }
    public enum class_7916 {
        field_41052, field_41053, field_41055; // CATEGORY, INVENTORY, SEARCH
    }
}
