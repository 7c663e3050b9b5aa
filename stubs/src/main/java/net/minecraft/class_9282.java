// Stand-in for Minecraft 1.21.1 (component/type/DyedColorComponent): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public record class_9282(int comp_2384, boolean comp_2385) { // rgb, showInTooltip
    public static final Codec<class_9282> CODEC = Codec.INT.xmap(c -> new class_9282(c, true), class_9282::comp_2384);
    /** The stack's dye colour (opaque ARGB), or the given default. */
    public static int method_57470(class_1799 p0, int p1) { class_9282 c = p0.method_57824(class_9334.field_49644); return c != null ? 0xFF000000 | c.comp_2384 : p1; } // getColor
    /** Mixes the dyes' colours into the stack's colour (averaging channels, as dyeing does). */
    public static class_1799 method_57471(class_1799 p0, List<class_1769> p1) { // setColor
        if (p1.isEmpty()) return class_1799.field_8037;
        class_1799 out = p0.method_46651(1);
        int r = 0, g = 0, b = 0, max = 0, n = 0;
        class_9282 cur = p0.method_57824(class_9334.field_49644);
        List<Integer> colors = new ArrayList<>();
        if (cur != null) colors.add(cur.comp_2384);
        for (class_1769 dye : p1) colors.add(dye.method_7802().method_7787());
        for (int c : colors) { int cr = c >> 16 & 255, cg = c >> 8 & 255, cb = c & 255; max += Math.max(cr, Math.max(cg, cb)); r += cr; g += cg; b += cb; n++; }
        r /= n; g /= n; b /= n;
        float avgMax = (float) max / n, curMax = Math.max(r, Math.max(g, b));
        if (curMax > 0) { r = (int) (r * avgMax / curMax); g = (int) (g * avgMax / curMax); b = (int) (b * avgMax / curMax); }
        out.method_57379(class_9334.field_49644, new class_9282(r << 16 | g << 8 | b, cur == null || cur.comp_2385));
        return out;
    }
}
