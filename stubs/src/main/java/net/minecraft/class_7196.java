// Stand-in for Minecraft 1.21.1 (server/integrated/IntegratedServerLoader): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_7196 {
    public class_7196() {}
    public void method_41895(String p0, class_1940 p1, class_5285 p2, java.util.function.Function<class_5455, class_7723> p3, class_437 p4) {  } // createAndStart
    public void method_57784(String p0, Runnable p1) {  } // start
}
