/*
 * Defines the crucible block, which keeps a facing direction and a lit flag in its state and
 * leaves storage and crafting to AlloyCrucibleBlockEntity. Placement succeeds only when the space
 * above is free, because the shape is 24 units tall. Using a water bucket on the block pours one
 * bucket into the entity on the server. An empty-handed use opens the entity's menu on the server.
 * The ticker hands server ticks to AlloyCrucibleBlockEntity.serverTick, and replacing the block
 * with a different block scatters the entity's items before the base removal runs.
 */
package se.obdeza.alloy;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class AlloyCrucibleBlock extends class_2237 {
	public static final MapCodec<AlloyCrucibleBlock> CODEC = method_54094(AlloyCrucibleBlock::new);
	public static final class_2753 FACING = class_2741.field_12481;
	public static final class_2746 LIT = class_2741.field_12548;
	/**
	 * The footprint is a full 16 by 16 but the shape is 24 units tall, so the shape reaches half a
	 * block into the cell above; this is why placement checks that cell.
	 */
	private static final class_265 SHAPE = method_9541(0, 0, 0, 16, 24, 16);

	public AlloyCrucibleBlock(class_4970.class_2251 properties) {
		super(properties);
		// The default state fixes a facing and starts unlit; after that, only the block entity's
		// server tick changes LIT.
		method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(LIT, false));
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		// Both properties must be registered here, or the constructor's default state could not
		// set them.
		builder.method_11667(FACING, LIT);
	}

	// The crucible is taller than one block, so the space above must be free.
	@Override
	public class_2680 method_9605(class_1750 context) {
		// Returning null cancels placement. Otherwise the block faces opposite to the player's
		// horizontal look direction, so its front turns toward the player.
		return context.method_8045().method_8320(context.method_8037().method_10084()).method_45474() ? method_9564().method_11657(FACING, context.method_8042().method_10153()) : null;
	}

	@Override
	protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
		return SHAPE;
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new AlloyCrucibleBlockEntity(pos, state);
	}

	@Override
	protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		// Any other held item passes through to the empty-hand use below, which opens the menu.
		if (!stack.method_31574(class_1802.field_8705)) {
			return class_9062.field_47731;
		}

		// The bucket is swapped for an empty one only on the server, and only when fillBucket
		// accepted the water; it refuses when a whole bucket would overflow the tank. Creative
		// players keep their filled bucket.
		if (!level.method_8608() && level.method_8321(pos) instanceof AlloyCrucibleBlockEntity entity && entity.fillBucket() && !player.method_31549().field_7477) {
			player.method_6122(hand, new class_1799(class_1802.field_8550));
		}
		// The client reports success too, so the hand swings there, but only the server changes
		// the tank.
		return class_9062.method_55644(level.method_8608());
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		// Opening the menu needs a server player and a crucible entity at the position; otherwise
		// nothing happens.
		if (!level.method_8608() && player instanceof class_3222 serverPlayer && level.method_8321(pos) instanceof AlloyCrucibleBlockEntity entity) {
			serverPlayer.method_17355(entity);
		}
		return class_1269.method_29236(level.method_8608());
	}

	@Nullable
	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
		// The client gets no ticker, so crafting progress and the LIT flag change only on the
		// server. method_31618 hands out serverTick only when the requested type is the crucible
		// entity type.
		return level.method_8608() ? null : method_31618(type, ObdezaContent.ALLOY_CRUCIBLE_ENTITY, AlloyCrucibleBlockEntity::serverTick);
	}

	@Override
	protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
		// Items scatter only when the block becomes a different block, not on a state change
		// within the same block. Without this check, every LIT toggle written by serverTick would
		// spill the inventory.
		if (!state.method_27852(newState.method_26204()) && level.method_8321(pos) instanceof AlloyCrucibleBlockEntity entity) {
			class_1264.method_5451(level, pos, entity);
		}
		// super runs last because it removes the block entity that the scatter above reads from.
		super.method_9536(state, level, pos, newState, movedByPiston);
	}
}
