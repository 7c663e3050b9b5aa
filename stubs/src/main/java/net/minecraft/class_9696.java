// Stand-in for Minecraft 1.21.1 (recipe/input/SingleStackRecipeInput): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public record class_9696(class_1799 comp_2676) implements class_9695 { // item
    @Override public class_1799 method_59984(int p0) { if (p0 != 0) throw new IllegalArgumentException("No item for index " + p0); return comp_2676; }
    @Override public int method_59983() { return 1; }
}
