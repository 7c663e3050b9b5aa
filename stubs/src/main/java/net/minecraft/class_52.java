// Stand-in for Minecraft 1.21.1 (loot/LootTable): only what obdeza calls; there are no loot tables, so loot is empty.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_52 {
    public static final class_52 field_948 = new class_52(); // EMPTY
    public class_52() {}
    public it.unimi.dsi.fastutil.objects.ObjectArrayList<class_1799> method_51878(class_8567 p0) { return new it.unimi.dsi.fastutil.objects.ObjectArrayList<>(); } // generateLoot
}
