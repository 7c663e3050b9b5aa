// Stand-in for Minecraft 1.21.1 (resource/SynchronousResourceReloader): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_4013 {
    void method_14491(class_3300 manager); // reload
}
