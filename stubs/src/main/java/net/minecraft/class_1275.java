// Stand-in for Minecraft 1.21.1 (util/Nameable): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1275 {
    public class_1275() {}
    public boolean method_16914() { return false; } // hasCustomName
    public class_2561 method_5476() { return null; } // getDisplayName
    public class_2561 method_5797() { return null; } // getCustomName
}
