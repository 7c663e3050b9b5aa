// Stand-in for Minecraft 1.21.1 (world/gen/GenerationStep): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_2893 {
    public class_2893() {}
    public enum class_2895 {
        field_13176;
    }
}
