/*
 * Battery block whose axis comes from the clicked face and whose data lives in
 * ObdezaBatteryBlockEntity. Using it on the server opens the entity's menu, and comparator output
 * scales with fill. Breaking it drops one item that carries the stored energy and upgrade level,
 * and placing that item writes them back into the new entity. Only the server gets a ticker, which
 * runs ObdezaBatteryBlockEntity.serverTick.
 */
package se.obdeza.energy;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_1264;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

/**
 * Block whose placed state carries a single AXIS property and whose behaviour lives in
 * ObdezaBatteryBlockEntity.
 */
public final class ObdezaBatteryBlock extends class_2237 {
	public static final MapCodec<ObdezaBatteryBlock> CODEC = method_54094(ObdezaBatteryBlock::new);
	public static final class_2754<class_2350.class_2351> AXIS = class_2741.field_12496;

	public ObdezaBatteryBlock(class_4970.class_2251 properties) {
		super(properties);
		method_9590(field_10647.method_11664().method_11657(AXIS, class_2350.class_2351.field_11052));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(AXIS);
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		// The axis is taken from the face the player clicked, so placing against a wall gives a
		// horizontal axis.
		return method_9564().method_11657(AXIS, context.method_8038().method_10166());
	}

	@Override
	protected MapCodec<? extends class_2237> method_53969() {
		return CODEC;
	}

	@Override
	protected class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return new ObdezaBatteryBlockEntity(pos, state);
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hitResult) {
		// The menu opens only on the server, for a server player, when the entity at pos is a
		// battery; the client still gets a success result.
		if (!level.method_8608() && player instanceof class_3222 serverPlayer && level.method_8321(pos) instanceof ObdezaBatteryBlockEntity battery) {
			serverPlayer.method_17355(battery);
		}
		return class_1269.method_29236(level.method_8608());
	}

	@Override
	protected boolean method_9498(class_2680 state) {
		return true;
	}

	@Override
	protected int method_9572(class_2680 state, class_1937 level, class_2338 pos) {
		// Comparator output is ceil(15 × stored / capacity). Out of 500,000, 1 RF gives 1, 250,000
		// gives 8 (ceil 7.5), a full battery gives 15 and an empty one gives 0. A missing entity
		// also gives 0.
		return level.method_8321(pos) instanceof ObdezaBatteryBlockEntity battery
				? (int) Math.ceil(15.0 * battery.stored() / battery.capacity()) : 0;
	}

	@Override
	protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
		// When the loot context holds a battery entity, the normal drops are replaced by one stack
		// of this block carrying BATTERY_ENERGY. Upgraded batteries also get UPGRADE_LEVEL and
		// field_49641 set to true. Without the entity, the drops fall back to super.
		class_2586 entity = builder.method_51876(class_181.field_1228);
		if (entity instanceof ObdezaBatteryBlockEntity battery) {
			class_1799 stack = new class_1799(this);
			stack.method_57379(ObdezaContent.BATTERY_ENERGY, battery.stored());
			if (battery.upgradeLevel() > 0) {
				stack.method_57379(ObdezaContent.UPGRADE_LEVEL, battery.upgradeLevel());
				stack.method_57379(class_9334.field_49641, true);
			}
			return List.of(stack);
		}
		return super.method_9560(state, builder);
	}

	@Override
	public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
		super.method_9567(level, pos, state, placer, stack);
		if (level.method_8321(pos) instanceof ObdezaBatteryBlockEntity battery) {
			// The level is applied before the energy because setStored clamps to the current
			// capacity. In the reverse order, 900,000 RF on a level 1 item would be cut to the
			// base 500,000.
			battery.setUpgradeLevel(stack.method_57825(ObdezaContent.UPGRADE_LEVEL, 0));
			battery.setStored(stack.method_57825(ObdezaContent.BATTERY_ENERGY, 0L));
		}
	}

	@Override
	protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 next, boolean moved) {
		// When the block is replaced by another block, the charger contents are dropped into the
		// world before super runs.
		if (!state.method_27852(next.method_26204()) && level.method_8321(pos) instanceof ObdezaBatteryBlockEntity battery) class_1264.method_5451(level, pos, battery);
		super.method_9536(state, level, pos, next, moved);
	}

	@Override
	public <T extends class_2586> @Nullable class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
		// No ticker on the client; on the server, only an entity of type OBDEZA_BATTERY_ENTITY
		// gets one.
		if (level.method_8608()) return null;
		return method_31618(type, ObdezaContent.OBDEZA_BATTERY_ENTITY, (world, pos, blockState, entity) -> ObdezaBatteryBlockEntity.serverTick(world, pos, blockState, entity));
	}
}
