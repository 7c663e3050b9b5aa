// Stand-in for Minecraft 1.21.1 (world/GameMode): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public enum class_1934 {
    field_9215, field_9216, field_9219, field_9220;
    public static class_1934 method_8378(String p0, class_1934 p1) { return null; } // byName
    public String method_8381() { return null; } // getName
}
