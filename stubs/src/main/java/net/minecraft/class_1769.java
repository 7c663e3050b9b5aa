// Stand-in for Minecraft 1.21.1 (item/DyeItem): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1769 extends class_1792 {
    private final class_1767 color;
    public class_1769(class_1767 color, class_1792.class_1793 settings) { super(settings); this.color = color; }
    public class_1767 method_7802() { return color; } // getColor
}
