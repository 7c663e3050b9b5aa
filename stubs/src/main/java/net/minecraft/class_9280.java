// Stand-in for Minecraft 1.21.1 (component/type/CustomModelDataComponent): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public record class_9280(int comp_2382) { // value
    public static final Codec<class_9280> CODEC = Codec.INT.xmap(class_9280::new, class_9280::comp_2382);
}
