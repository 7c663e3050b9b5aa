// Stand-in for Minecraft 1.21.1 (inventory/SidedInventory): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_1278 extends class_1263 {
    default boolean method_5492(int slot, class_1799 stack, class_2350 direction) { return false; } // canInsert
    default boolean method_5493(int slot, class_1799 stack, class_2350 direction) { return false; } // canExtract
    default int[] method_5494(class_2350 side) { return null; } // getAvailableSlots
}
