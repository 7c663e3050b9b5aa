/*
 * Defines a block type extending class_2302 with the same overrides as InfectedTomatoCropBlock,
 * except that method_9832 returns ObdezaContent.LETTUCE_SEEDS. CODEC rebuilds the block from its
 * properties through the constructor.
 */
package se.obdeza.farming;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2302;
import net.minecraft.class_4970;

import se.obdeza.content.ObdezaContent;

public final class LettuceCropBlock extends class_2302 {
    /**
     * method_54094 wraps the constructor reference, so decoding hands the stored properties
     * straight to LettuceCropBlock::new.
     */
    public static final MapCodec<LettuceCropBlock> CODEC = method_54094(LettuceCropBlock::new);

    public LettuceCropBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public MapCodec<LettuceCropBlock> method_53969() {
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
        return ObdezaContent.LETTUCE_SEEDS;
    }
}
