// Stand-in for Minecraft 1.21.1 (entity/passive/HorseColor): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public enum class_5149 {
    field_23816, field_23817, field_23818, field_23820;
}
