// Stand-in for Minecraft 1.21.1 (block/MapColor): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_3620 {
    public static class_3620 field_15987; // ORANGE
    public static class_3620 field_15994; // GOLD
    public static class_3620 field_15996; // OAK_TAN
    public static class_3620 field_15997; // LIME
    public static class_3620 field_15998; // MAGENTA
    public static class_3620 field_15999; // PALE_GREEN
    public static class_3620 field_16005; // IRON_GRAY
    public static class_3620 field_16009; // BLACK
    public static class_3620 field_16010; // YELLOW
    public static class_3620 field_16014; // PURPLE
    public static class_3620 field_16016; // PALE_PURPLE
    public static class_3620 field_16022; // WHITE
    public static class_3620 field_16024; // LIGHT_BLUE
    public static class_3620 field_16025; // OFF_WHITE
    public static class_3620 field_33532; // DEEPSLATE_GRAY
    public class_3620() {}
}
