// Stand-in for Minecraft 1.21.1 (util/ItemScatterer): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1264 {
    public class_1264() {}
    public static void method_5449(class_1937 p0, double p1, double p2, double p3, class_1799 p4) {  } // spawn
    public static void method_5451(class_1937 p0, class_2338 p1, class_1263 p2) {  } // spawn
    public static void method_5452(class_1937 p0, class_1297 p1, class_1263 p2) {  } // spawn
}
