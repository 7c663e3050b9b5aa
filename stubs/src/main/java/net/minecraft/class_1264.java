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
    /** Spawns the stack, taken whole out of the given one, as an item entity at the point. */
    public static void method_5449(class_1937 p0, double p1, double p2, double p3, class_1799 p4) { // spawn
        if (!p4.method_7960()) p0.method_8649(new class_1542(p0, p1, p2, p3, p4.method_7971(p4.method_7947())));
    }
    public static void method_5451(class_1937 p0, class_2338 p1, class_1263 p2) { for (int i = 0; i < p2.method_5439(); i++) method_5449(p0, p1.method_10263(), p1.method_10264(), p1.method_10260(), p2.method_5438(i)); } // spawn
    public static void method_5452(class_1937 p0, class_1297 p1, class_1263 p2) { for (int i = 0; i < p2.method_5439(); i++) method_5449(p0, p1.method_23317(), p1.method_23318(), p1.method_23321(), p2.method_5438(i)); } // spawn
}
