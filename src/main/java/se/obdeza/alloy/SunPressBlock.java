/*
 * Defines a two-block-wide machine made of a right half and a left half that share FACING, with
 * RIGHT telling them apart. The right half is the master: only its entity ticks, takes buckets,
 * opens the menu and drops items, and the left half reaches it through masterPos. Placement checks
 * both cells and the cells above them. method_9567 then writes the left half. Removing either half
 * removes its partner and drops the inventory once. In this file, ACTIVE and STAGE drive only
 * client particles.
 */
package se.obdeza.alloy;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2758;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class SunPressBlock extends class_2237 {
	public static final MapCodec<SunPressBlock> CODEC = method_54094(SunPressBlock::new);
	public static final class_2753 FACING = class_2741.field_12481;
	public static final class_2746 RIGHT = class_2746.method_11825("right");
	public static final class_2746 ACTIVE = class_2746.method_11825("active");
	/**
	 * Stage runs from 0 to 3; stage 3 switches the particle effect below.
	 */
	public static final class_2758 STAGE = class_2758.method_11867("stage", 0, 3);
	/**
	 * This shape is also 24 tall, which is why placement checks the cells above both halves.
	 */
	private static final class_265 SHAPE = method_9541(0, 0, 0, 16, 24, 16);

	public SunPressBlock(class_4970.class_2251 properties) {
		super(properties);
		// A placed block starts as the right, inactive half at stage 0; the left half is derived
		// from it on placement.
		method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(RIGHT, true).method_11657(ACTIVE, false).method_11657(STAGE, 0));
	}

	@Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(FACING, RIGHT, ACTIVE, STAGE);
	}

	// The right half holds the block entity; the left half points back to it.
	public static class_2338 masterPos(class_2338 pos, class_2680 state) {
		// A left half steps one block in the rotation opposite to leftPos, so masterPos of
		// leftPos(m) returns m.
		return state.method_11654(RIGHT) ? pos : pos.method_10093(state.method_11654(FACING).method_10160());
	}

	public static class_2338 leftPos(class_2338 master, class_2680 state) {
		return master.method_10093(state.method_11654(FACING).method_10170());
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		// The clicked cell becomes the right half, and the left half lies one block in
		// facing.method_10170, matching leftPos.
		class_2350 facing = context.method_8042().method_10153();
		class_2338 left = context.method_8037().method_10093(facing.method_10170());
		// All four cells must be usable. The left cell must be replaceable in this placement
		// context and inside the world border, and the cells above both halves must be
		// replaceable.
		return context.method_8045().method_8320(left).method_26166(context)
				&& context.method_8045().method_8621().method_11952(left)
				&& context.method_8045().method_8320(context.method_8037().method_10084()).method_45474()
				&& context.method_8045().method_8320(left.method_10084()).method_45474()
				? method_9564().method_11657(FACING, facing) : null;
	}

	@Override
	public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 entity, class_1799 stack) {
		// Runs after the right half is placed and copies its state with RIGHT false, so both
		// halves share FACING. Flag 3 updates both neighbours and clients.
		level.method_8652(leftPos(pos, state), state.method_11657(RIGHT, false), 3);
	}

	@Override protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) { return SHAPE; }
	@Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

	@Override
	public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
		// A client-only effect: on average it shows one tick in three while ACTIVE is set.
		if (!(state.method_11654(ACTIVE) && random.method_43048(3) == 0)) return;
		int stage = state.method_11654(STAGE);
		// At stage 3, one particle rises slowly from 1.57 above the base, with x shifted by 0 to
		// 0.3.
		if (stage == 3) {
			level.method_8406(class_2398.field_11204, pos.method_10263() + .5 + random.method_43058() * .3,
					pos.method_10264() + 1.57, pos.method_10260() + .5, 0, .035, 0);
			return;
		}
		// Other stages pick one of two particle types at random and start it between 0.55 and 1.0
		// above the base.
		level.method_8406(random.method_43056() ? class_2398.field_11240 : class_2398.field_11251, pos.method_10263() + .5,
				pos.method_10264() + .55 + random.method_43058() * .45, pos.method_10260() + .5, 0, .012, 0);
	}

	@Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new SunPressBlockEntity(pos, state); }

	@Nullable
	private static SunPressBlockEntity master(class_1937 level, class_2338 pos, class_2680 state) {
		// Returns null when the master cell holds no press entity; callers then do nothing.
		return level.method_8321(masterPos(pos, state)) instanceof SunPressBlockEntity entity ? entity : null;
	}

	@Override
	protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
		// Same bucket handling as the crucible, but whichever half is clicked, the water goes to
		// the master's tank.
		if (!stack.method_31574(class_1802.field_8705)) return class_9062.field_47731;
		if (!level.method_8608()) {
			SunPressBlockEntity entity = master(level, pos, state);
			if (entity != null && entity.fillBucket() && !player.method_31549().field_7477)
				player.method_6122(hand, new class_1799(class_1802.field_8550));
		}
		return class_9062.method_55644(level.method_8608());
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		if (!level.method_8608() && player instanceof class_3222 serverPlayer) {
			SunPressBlockEntity entity = master(level, pos, state);
			if (entity != null) serverPlayer.method_17355(entity);
		}
		return class_1269.method_29236(level.method_8608());
	}

	@Nullable
	@Override
	public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
		// Left halves get no ticker, so only the master's entity advances, even though
		// method_10123 creates an entity for either half.
		return level.method_8608() || !state.method_11654(RIGHT) ? null
				: method_31618(type, ObdezaContent.SUN_PRESS_ENTITY, SunPressBlockEntity::serverTick);
	}

	@Override
	protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
		if (!state.method_27852(newState.method_26204())) {
			class_2338 master = masterPos(pos, state);
			// Items scatter only from the master cell. When the left half breaks, clearing the
			// right half below re-enters this method at the master, which then drops them.
			if (level.method_8321(master) instanceof SunPressBlockEntity entity && pos.equals(master))
				class_1264.method_5451(level, pos, entity);
			// The partner of a right half is at leftPos; the partner of a left half is its master.
			class_2338 partner = state.method_11654(RIGHT) ? leftPos(pos, state) : master;
			// The partner must be this block with the opposite RIGHT value and the same FACING, so
			// a neighbouring press is never removed. Flag 35 adds the skip-drops bit to full
			// updates. This cell already holds newState, so the partner's own removal finds no
			// matching partner and stops there.
			class_2680 other = level.method_8320(partner);
			// Remove the other half without dropping it a second time.
			if (other.method_27852(this) && other.method_11654(RIGHT) != state.method_11654(RIGHT)
					&& other.method_11654(FACING) == state.method_11654(FACING))
				level.method_8652(partner, class_2246.field_10124.method_9564(), 35);
		}
		// super runs last because it removes the block entity that the scatter above reads from.
		super.method_9536(state, level, pos, newState, movedByPiston);
	}
}
