// Stand-in for Minecraft 1.21.1 (world/Heightmap): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_2902 {
    public class_2902() {}
    public enum class_2903 {
        field_13203;
    }
}
