// Stand-in for Minecraft 1.21.1 (world/gen/WorldPresets): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_5317 {
    public static class_5321 field_25054; // FLAT
    public class_5317() {}
}
