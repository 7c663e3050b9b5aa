// Stand-in for Minecraft 1.21.1 (enchantment/EnchantmentHelper): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1890 {
    public class_1890() {}
    public static int method_8225(class_6880<class_1887> p0, class_1799 p1) { return p1.method_57825(class_9334.field_49633, class_9304.field_49385).method_57536(p0); } // getLevel
    /** One random acceptable enchantment at a level scaled by the table level (1..max). */
    public static List<class_1889> method_8230(class_5819 p0, class_1799 p1, int p2, Stream<class_6880<class_1887>> p3) { // generateEnchantments
        List<class_6880<class_1887>> ok = p3.filter(e -> e.comp_349().method_8192(p1)).toList();
        if (ok.isEmpty() || p2 <= 0) return new ArrayList<>();
        class_6880<class_1887> e = ok.get(p0.method_43048(ok.size()));
        int level = Math.max(1, Math.min(e.comp_349().method_8183(), p2 * e.comp_349().method_8183() / 30));
        return new ArrayList<>(List.of(new class_1889(e, level)));
    }
}
