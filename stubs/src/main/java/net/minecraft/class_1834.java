// Stand-in for Minecraft 1.21.1 (item/ToolMaterials): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public enum class_1834 implements class_1832 {
    field_22033(2031, 9.0F, 4.0F, 15), // NETHERITE
    /** The host's materials of the vanilla swords (the mod names no field for them). */
    IRON(250, 6.0F, 2.0F, 14), DIAMOND(1561, 8.0F, 3.0F, 10);
    private final int durability, enchantability;
    private final float speed, damage;
    class_1834(int durability, float speed, float damage, int enchantability) { this.durability = durability; this.speed = speed; this.damage = damage; this.enchantability = enchantability; }
    @Override public int method_8025() { return durability; }
    @Override public float method_8027() { return speed; }
    @Override public float method_8028() { return damage; }
    @Override public int method_8026() { return enchantability; }
    @Override public class_1856 method_8023() { return class_1856.field_9017; }
}
