// Stand-in for Minecraft 1.21.1 (enchantment/Enchantments): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** Enchantment keys; each is bound in the enchantment registry to a plain class_1887. */
public class class_1893 {
    public static final class_5321<class_1887> field_9100 = register("field_9100", 3); // (name not known; a fishing rod enchantment)
    public static final class_5321<class_1887> field_9109 = register("vanishing_curse", 1); // VANISHING_CURSE
    public static final class_5321<class_1887> field_9110 = register("looting", 3); // LOOTING
    public static final class_5321<class_1887> field_9111 = register("protection", 4); // PROTECTION
    public static final class_5321<class_1887> field_9118 = register("sharpness", 5); // SHARPNESS
    public static final class_5321<class_1887> field_9129 = register("feather_falling", 4); // FEATHER_FALLING
    public static final class_5321<class_1887> field_9130 = register("fortune", 3); // FORTUNE
    public static final class_5321<class_1887> field_9131 = register("efficiency", 5); // EFFICIENCY
    public class_1893() {}
    private static class_5321<class_1887> register(String path, int maxLevel) {
        class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, class_2960.method_60656(path));
        class_2378.method_10230(class_7923.getOrCreate(class_7924.field_41265), key.method_29177(), new class_1887(maxLevel));
        return key;
    }
}
