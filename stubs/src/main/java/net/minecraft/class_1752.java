// Stand-in for Minecraft 1.21.1 (item/BoneMealItem): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1752 extends class_1792 {
    public class_1752(class_1792.class_1793 settings) { super(settings); }
    /** Grows a crop that is not yet mature by one age step and uses up one item. */
    public static boolean method_7720(class_1799 p0, class_1937 p1, class_2338 p2) { // useOnFertilizable
        class_2680 state = p1.method_8320(p2);
        if (state.method_26204() instanceof class_2302 crop && !crop.method_9825(state)) {
            if (!p1.method_8608()) p1.method_8652(p2, crop.method_9828(Math.min(crop.method_9827(), crop.method_9829(state) + 1)), 2);
            p0.method_7934(1);
            return true;
        }
        return false;
    }
    @Override public class_1269 method_7884(class_1838 context) { return method_7720(context.method_8041(), context.method_8045(), context.method_8037()) ? class_1269.method_29236(context.method_8045().method_8608()) : class_1269.field_5811; }
}
