// Stand-in for Minecraft 1.21.1 (item/MiningToolItem): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_1766 extends class_1792 {
    private final class_1832 material;
    private final class_6862<class_2248> effectiveBlocks;
    public class_1766(class_1832 material, class_6862<class_2248> effectiveBlocks, class_1792.class_1793 settings) {
        super(settings.method_7895(material.method_8025()));
        this.material = material; this.effectiveBlocks = effectiveBlocks;
    }
    public class_1832 method_8022() { return material; } // getMaterial
    @Override public boolean method_7856(class_2680 state) { return class_7923.field_41175.isIn(state.method_26204(), effectiveBlocks); } // isCorrectForDrops
    /** The attack damage modifier (base + material) for the main hand (attack speed is not modelled). */
    public static class_9285 method_57346(class_1832 p0, float p1, float p2) { // createAttributeModifiers
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_2960.method_60656("base_attack_damage"), p1 + p0.method_8028(), class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
    }
}
