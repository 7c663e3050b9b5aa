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
    /** The mode with that name, else the fallback. */
    public static class_1934 method_8378(String p0, class_1934 p1) { for (class_1934 m : values()) if (m.method_8381().equals(p0)) return m; return p1; } // byName
    public String method_8381() { return switch (this) { case field_9215 -> "survival"; case field_9216 -> "adventure"; case field_9219 -> "spectator"; case field_9220 -> "creative"; }; } // getName
}
