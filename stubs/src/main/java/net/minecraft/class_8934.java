// Stand-in for Minecraft 1.21.1 (inventory/LootableInventory): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_8934 {
    public class_8934() {}
    public class_1937 method_10997() { return null; } // getWorld
    public class_2338 method_11016() { return null; } // getPos
}
