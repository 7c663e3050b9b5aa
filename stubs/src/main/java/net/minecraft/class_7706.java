// Stand-in for Minecraft 1.21.1 (item/ItemGroups): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_7706 {
    public static final class_5321<class_1761> field_40195 = key("building_blocks"); // BUILDING_BLOCKS
    public static final class_5321<class_1761> field_40743 = key("natural_blocks"); // NATURAL
    public static final class_5321<class_1761> field_41061 = key("food_and_drinks"); // FOOD_AND_DRINK
    public static final class_5321<class_1761> field_41062 = key("ingredients"); // INGREDIENTS
    public class_7706() {}
    private static class_5321<class_1761> key(String path) { return class_5321.method_29179(class_7923.field_44687.method_30517(), class_2960.method_60656(path)); }
    /**
     * Returns every registered group in registration order, while Minecraft's version keeps only
     * the groups that should display.
     */
    public static List<class_1761> method_47341() { return class_7923.field_44687.method_10220().toList(); } // getGroups
}
