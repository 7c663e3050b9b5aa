// Stand-in for Minecraft 1.21.1 (block/entity/BeaconBlockEntity): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_2580 {
    public class_2580() {}
    public void method_16896(class_1937 p0, class_2338 p1, class_2680 p2, class_2580 p3) {  } // tick
}
