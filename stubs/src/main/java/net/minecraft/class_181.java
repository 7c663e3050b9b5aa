// Stand-in for Minecraft 1.21.1 (loot/context/LootContextParameters): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/**
 * Five loot context parameters, keyed by bare strings where the game uses namespaced identifiers.
 */
public class class_181 {
    public static final class_169<class_2680> field_1224 = new class_169<>("block_state"); // BLOCK_STATE
    public static final class_169<class_1297> field_1226 = new class_169<>("this_entity"); // THIS_ENTITY
    public static final class_169<class_2586> field_1228 = new class_169<>("block_entity"); // BLOCK_ENTITY
    public static final class_169<class_1799> field_1229 = new class_169<>("tool"); // TOOL
    public static final class_169<class_243> field_24424 = new class_169<>("origin"); // ORIGIN
    public class_181() {}
}
