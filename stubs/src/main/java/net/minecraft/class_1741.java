// Stand-in for Minecraft 1.21.1 (item/ArmorMaterial): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public record class_1741(Map<class_1738.class_8051, Integer> comp_2298, int comp_2299, class_6880<class_3414> comp_2300, Supplier<class_1856> comp_2301, List<class_1741.class_9196> comp_2302, float comp_2303, float comp_2304) { // defense, enchantability, equipSound, repairIngredient, layers, toughness, knockbackResistance
    public int method_48403(class_1738.class_8051 p0) { return comp_2298.getOrDefault(p0, 0); } // getProtection
    public record class_9196(class_2960 comp_2305, String comp_2306, boolean comp_2307) { // asset id, suffix, dyeable
        public class_9196(class_2960 id) { this(id, "", false); }
    }
}
