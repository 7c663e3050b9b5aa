// Stand-in for Minecraft 1.21.1 (util/DyeColor): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public enum class_1767 {
    field_7958("magenta", 0xC74EBD); // MAGENTA (the one colour the mod names)
    private final String name;
    private final int color;
    class_1767(String name, int color) { this.name = name; this.color = color; }
    public String method_7792() { return name; } // getName
    public int method_7787() { return color; } // getEntityColor
}
