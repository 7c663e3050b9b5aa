/*
 * A block with no behaviour of its own beyond its codec, which rebuilds it from its properties.
 */
package se.obdeza.teleport;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2248;
import net.minecraft.class_4970;

/**
 * A plain block; VerticalSwooshSystem moves players standing on it.
 */
public final class VerticalSwooshBlock extends class_2248 {
    /**
     * Built once, through the constructor, and returned by method_53969.
     */
    public static final MapCodec<VerticalSwooshBlock> CODEC = method_54094(VerticalSwooshBlock::new);

    public VerticalSwooshBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }
}
