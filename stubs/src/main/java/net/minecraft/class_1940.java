// Stand-in for Minecraft 1.21.1 (world/level/LevelInfo): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1940 {
    public class_1940() {}
    public class_1940(String name, class_1934 mode, boolean hardcore, class_1267 difficulty, boolean commands, class_1928 rules, class_7712 data) {}
}
