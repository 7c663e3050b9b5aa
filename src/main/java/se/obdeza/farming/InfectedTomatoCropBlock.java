/*
 * Defines a block type extending class_2302 whose method_9827 returns 4, whose method_9831 returns
 * 1 and whose method_9832 returns ObdezaContent.OBDEZA_TOMATO_SEEDS. CODEC rebuilds the block from
 * its properties through the constructor.
 */
package se.obdeza.farming;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2302;
import net.minecraft.class_4970;

import se.obdeza.content.ObdezaContent;

public final class InfectedTomatoCropBlock extends class_2302 {
    /**
     * method_54094 wraps the constructor reference, so decoding hands the stored properties
     * straight to InfectedTomatoCropBlock::new.
     */
    public static final MapCodec<InfectedTomatoCropBlock> CODEC = method_54094(InfectedTomatoCropBlock::new);

    public InfectedTomatoCropBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public MapCodec<InfectedTomatoCropBlock> method_53969() {
        return CODEC;
    }

    @Override
    public int method_9827() {
        return 4;
    }

    @Override
    protected int method_9831(class_1937 level) {
        return 1;
    }

    @Override
    protected class_1935 method_9832() {
        return ObdezaContent.OBDEZA_TOMATO_SEEDS;
    }
}
