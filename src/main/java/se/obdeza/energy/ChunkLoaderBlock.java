/*
 * Block that registers its position with ChunkLoaderData when it is placed in a server level. When
 * it is replaced by a different block, it removes that entry and any ChunkLoaderMarking. A
 * sneaking player who uses it, with an empty hand or with an item, toggles ChunkLoaderMarking for
 * that position on the server. Use without sneaking is not handled here.
 */
package se.obdeza.energy;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

public final class ChunkLoaderBlock extends class_2248 {
	public static final MapCodec<ChunkLoaderBlock> CODEC = method_54094(ChunkLoaderBlock::new);

	public ChunkLoaderBlock(class_4970.class_2251 properties) {
		super(properties);
	}

	@Override
	protected MapCodec<? extends class_2248> method_53969() {
		return CODEC;
	}

	@Override
	protected void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 old, boolean moved) {
		super.method_9615(state, level, pos, old, moved);

		// The block-type check means that re-setting a state of this same block does not add the
		// position again.
		if (!old.method_27852(state.method_26204()) && level instanceof class_3218 server) ChunkLoaderData.get(server).add(server, pos);
	}

	@Override
	protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 next, boolean moved) {
		// The same check applies on removal, so state changes within this block keep the
		// registration. The marking is cleared before the data entry is removed.
		if (!state.method_27852(next.method_26204()) && level instanceof class_3218 server) {
			ChunkLoaderMarking.removed(server, pos);
			ChunkLoaderData.get(server).remove(server, pos);
		}
		super.method_9536(state, level, pos, next, moved);
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
			class_3965 hit) {
		if (player.method_5715()) {
			if (level instanceof class_3218 server) ChunkLoaderMarking.toggle(server, pos, player);
			// Both sides return the side-dependent success result, although only the server
			// toggles.
			return class_1269.method_29236(level.method_8608());
		}
		return class_1269.field_5811;
	}

	@Override
	protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos,
			class_1657 player, class_1268 hand, class_3965 hit) {
		// Use with an item while not sneaking returns field_47731; sneaking toggles in the same
		// way as the empty-hand path.
		if (!player.method_5715()) return class_9062.field_47731;
		if (level instanceof class_3218 server) ChunkLoaderMarking.toggle(server, pos, player);
		return class_9062.method_55644(level.method_8608());
	}

}
