// Stand-in for Minecraft 1.21.1 (sound/SoundCategory): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public enum class_3419 {
    field_15245, field_15247, field_15248, field_15251;
}
