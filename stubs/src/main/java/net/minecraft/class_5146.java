// Stand-in for Minecraft 1.21.1 (entity/Saddleable): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_5146 {
    public class_5146() {}
    public void method_6576(class_1799 p0, class_3419 p1) {  } // saddle
    public boolean method_6725() { return false; } // isSaddled
}
