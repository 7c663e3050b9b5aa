// Stand-in for Minecraft 1.21.1 (item/ToolMaterial): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public interface class_1832 {
    int method_8025(); // getDurability
    float method_8027(); // getMiningSpeedMultiplier
    float method_8028(); // getAttackDamage
    int method_8026(); // getEnchantability
    class_1856 method_8023(); // getRepairIngredient
}
