// Stand-in for Minecraft 1.21.1 (resource/ResourceFactory): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_5912 {
    Optional<class_3298> method_14486(class_2960 p0); // getResource
    default java.io.InputStream open(class_2960 id) throws java.io.IOException { return method_14486(id).orElseThrow(() -> new java.io.FileNotFoundException(id.toString())).method_14482(); }
}
