/*
 * A block with a block entity whose state has one class_2383 facing property, which defaults to
 * field_11043 in the constructor. Every state gets a full 0–16 cube shape, render type field_11458
 * and a new FrostRevenantSkullBlockEntity. FrostRevenantSkullItem sets the facing itself when it
 * places this block.
 */
package se.obdeza.boss;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1922;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

public final class FrostRevenantSkullBlock extends class_2237 {
	/**
	 * Built from the properties constructor; method_53969 returns it.
	 */
	public static final MapCodec<FrostRevenantSkullBlock> CODEC = FrostRevenantSkullBlock.method_54094(FrostRevenantSkullBlock::new);
	private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);

	public FrostRevenantSkullBlock(class_4970.class_2251 properties) {
		super(properties);
		this.method_9590(this.method_9564().method_11657(class_2383.field_11177, class_2350.field_11043));
	}

	protected MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new FrostRevenantSkullBlockEntity(pos, state);
	}

	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return SHAPE;
	}

	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		// The facing must be added here for the constructor's method_11657 call to have a property
		// to set.
		builder.method_11667(new class_2769[] {class_2383.field_11177});
	}
}
