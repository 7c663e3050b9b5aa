/*
 * Holds the crucible's two input slots and one output slot, an energy buffer and a water tank, and
 * runs crafting from serverTick. On each server tick the crucible may top up water from a pump and
 * looks for a recipe among the two inputs in either order. It then spends RF_PER_TICK energy per
 * tick until progress reaches DURATION. When that happens it consumes one of each input, adds one
 * result and drains one bucket of water. fillBucket serves both the block's bucket use and the
 * pump path. The inventory methods restart progress when an input changes, and load clamps every
 * saved value.
 */
package se.obdeza.alloy;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleVariantStorage;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3612;
import net.minecraft.class_3908;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;
import se.obdeza.irrigation.CrucibleWaterSupply;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.base.SimpleEnergyStorage;

public final class AlloyCrucibleBlockEntity extends class_2586 implements class_1278, class_3908 {
	/**
	 * This is the number of powered ticks per craft. At 40 RF per tick, one craft costs 8,000 RF,
	 * a tenth of the 80,000 buffer.
	 */
	public static final int DURATION = 200;
	public static final int RF_PER_TICK = 40;
	// One bucket in droplets.
	public static final long WATER_PER_ALLOY = 81000L;
	/**
	 * 810000 / 81000 = 10 buckets, so a full tank covers ten crafts.
	 */
	public static final long WATER_CAPACITY = 810000L;
	private static final int[] INPUTS = {0, 1};
	private static final int[] OUTPUT = {2};
	/**
	 * Slots 0 and 1 are inputs and slot 2 is the output; the size 3 must match method_5439.
	 */
	private final class_2371<class_1799> items = class_2371.method_10213(3, class_1799.field_8037);
	/**
	 * Counts powered ticks toward DURATION. It resets to 0 on completion, so between ticks it
	 * stays within 0 to DURATION - 1.
	 */
	private int progress;
	/**
	 * Capacity is 80,000, insertion is capped at 400 per transfer, and extraction is 0, so no
	 * neighbour can pull power out. Committed transfers mark the entity dirty so the new amount is
	 * saved.
	 */
	private final SimpleEnergyStorage energy = new SimpleEnergyStorage(80_000, 400, 0) {
		@Override protected void onFinalCommit() { method_5431(); }
	};
	/**
	 * Accepts only water, up to WATER_CAPACITY, and refuses every extraction, so water leaves the
	 * tank only through crafting in serverTick.
	 */
	private final SingleVariantStorage<FluidVariant> water = new SingleVariantStorage<>() {
		@Override protected FluidVariant getBlankVariant() { return FluidVariant.blank(); }
		@Override protected long getCapacity(FluidVariant variant) { return WATER_CAPACITY; }
		@Override protected boolean canInsert(FluidVariant variant) { return variant.isOf(class_3612.field_15910); }
		@Override protected boolean canExtract(FluidVariant variant) { return false; }
		@Override protected void onFinalCommit() { method_5431(); }
	};

	public AlloyCrucibleBlockEntity(class_2338 pos, class_2680 state) {
		super(ObdezaContent.ALLOY_CRUCIBLE_ENTITY, pos, state);
	}

	public EnergyStorage energyStorage() { return energy; }
	public SingleVariantStorage<FluidVariant> waterStorage() { return water; }
	public long storedEnergy() { return energy.amount; }
	/**
	 * Converts droplets to millibuckets: 81000 droplets become 1000, so a full tank of 810000
	 * reads 10000.
	 */
	public long storedWaterMb() { return water.amount * 1_000 / WATER_PER_ALLOY; }
	public int progress() { return progress; }

	public boolean fillBucket() {
		// Either the whole bucket fits or nothing is added. At 729000 stored it fills exactly to
		// 810000; at 810000 it returns false, so the caller keeps the water bucket.
		if (water.amount + WATER_PER_ALLOY > WATER_CAPACITY) return false;
		// The fields are written directly, outside any transaction, so onFinalCommit does not fire
		// and the entity is marked dirty by hand below.
		water.variant = FluidVariant.of(class_3612.field_15910);
		water.amount += WATER_PER_ALLOY;
		method_5431();
		return true;
	}

	public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, AlloyCrucibleBlockEntity machine) {
		// Once every 20 game ticks a pump adds a bucket if the whole bucket fits. The capacity is
		// checked before hasPump, so a full tank skips that query.
		if (level.method_8510() % 20 == 0 && machine.water.amount + WATER_PER_ALLOY <= WATER_CAPACITY
				&& CrucibleWaterSupply.hasPump(level, pos)) {
			machine.fillBucket();
		}
		class_1792 result = machine.recipeResult();
		// A missing recipe, no room in the output, less than one bucket of water or less than 40
		// RF stops this tick. Progress is kept, so a paused craft resumes where it stopped.
		if (result == null || !machine.canCraft(result) || machine.energy.amount < RF_PER_TICK) {
			// The state is written only when LIT actually changes, with flag 2, so clients are
			// notified without neighbour updates.
			if (state.method_11654(AlloyCrucibleBlock.LIT)) level.method_8652(pos, state.method_11657(AlloyCrucibleBlock.LIT, false), 2);
			return;
		}
		machine.energy.amount -= RF_PER_TICK;
		machine.progress++;
		if (!state.method_11654(AlloyCrucibleBlock.LIT)) level.method_8652(pos, state.method_11657(AlloyCrucibleBlock.LIT, true), 2);
		// Example: inputs of 5 and 3 become 4 and 2, the output grows by one, and the tank drops
		// by 81000 droplets.
		if (machine.progress >= DURATION) {
			machine.items.get(0).method_7934(1);
			machine.items.get(1).method_7934(1);
			if (machine.items.get(2).method_7960()) machine.items.set(2, new class_1799(result));
			else machine.items.get(2).method_7933(1);
			machine.water.amount -= WATER_PER_ALLOY;
			// A tank that reaches zero goes back to the blank variant, matching what method_11014
			// restores for an empty tank.
			if (machine.water.amount == 0) machine.water.variant = FluidVariant.blank();
			machine.progress = 0;
		}
		// The entity is marked dirty on each crafting tick because energy and progress changed;
		// the early return above skips this.
		machine.method_5431();
	}

	// Both inputs are accepted in either order.
	private class_1792 recipeResult() {
		// Returns the first matching pair in the order checked, or null when no pair matches,
		// which halts serverTick. Stack counts play no part, so one item of each ingredient is
		// enough.
		class_1799 first = items.get(0), second = items.get(1);
		if (first.method_31574(ObdezaContent.RAW_OBDEZA) && second.method_31574(class_1802.field_33400) || second.method_31574(ObdezaContent.RAW_OBDEZA) && first.method_31574(class_1802.field_33400)) return ObdezaContent.OBDEZA_ALLOY;
		if (first.method_31574(class_1802.field_8477) && second.method_31574(class_1802.field_8725) || second.method_31574(class_1802.field_8477) && first.method_31574(class_1802.field_8725)) return ObdezaContent.RED_DIAMOND;
		if (first.method_31574(ObdezaContent.SUN_ALLOY) && second.method_31574(class_1802.field_8797) || second.method_31574(ObdezaContent.SUN_ALLOY) && first.method_31574(class_1802.field_8797)) return ObdezaContent.DARK_SUN_ALLOY;
		return null;
	}

	private boolean canCraft(class_1792 result) {
		if (water.amount < WATER_PER_ALLOY) return false;
		class_1799 out = items.get(2);
		// The output must be empty, or hold the same item below its max count so one more fits. A
		// full output stack blocks crafting until it is emptied.
		return out.method_7960() || out.method_31574(result) && out.method_7947() < out.method_7914();
	}

	@Override public class_2561 method_5476() { return class_2561.method_43471("block.obdeza.alloy_crucible"); }
	@Override public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) { return new AlloyCrucibleMenu(id, inventory, this); }
	@Override public int method_5439() { return 3; }
	@Override public boolean method_5442() { return items.stream().allMatch(class_1799::method_7960); }
	@Override public class_1799 method_5438(int slot) { return items.get(slot); }

	@Override
	public class_1799 method_5434(int slot, int amount) {
		class_1799 result = class_1262.method_5430(items, slot, amount);
		if (!result.method_7960()) {
			// Taking from an input restarts the craft; taking from the output leaves progress
			// alone.
			if (slot < 2) progress = 0;
			method_5431();
		}
		return result;
	}

	@Override public class_1799 method_5441(int slot) { return class_1262.method_5428(items, slot); }

	@Override
	public void method_5447(int slot, class_1799 stack) {
		// Slots 0 and 1 go through method_5437, which accepts any item in them. The output slot is
		// written without a check.
		if (slot < 2 && !method_5437(slot, stack)) return;
		// Progress restarts only when the new input differs from the old one by method_31577,
		// which ignores count, so topping up the same ingredient keeps the current craft going.
		if (slot < 2 && !class_1799.method_31577(items.get(slot), stack)) progress = 0;
		items.set(slot, stack);
		// Trims the stored stack to this container's limit for that item.
		stack.method_58408(method_58350(stack));
		method_5431();
	}

	@Override public boolean method_5437(int slot, class_1799 stack) { return slot == 0 || slot == 1; }
	@Override public boolean method_5443(class_1657 player) { return class_1263.method_49105(this, player); }
	@Override public void method_5448() { items.clear(); method_5431(); }
	/**
	 * Every side sees all three slots. Insertion is limited to the inputs and extraction to the
	 * output, so automation feeds ingredients in and pulls only results out.
	 */
	@Override public int[] method_5494(class_2350 side) { return new int[]{0, 1, 2}; }
	@Override public boolean method_5492(int slot, class_1799 stack, class_2350 side) { return method_5437(slot, stack); }
	@Override public boolean method_5493(int slot, class_1799 stack, class_2350 side) { return slot == 2; }

	@Override
	protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11007(tag, registries);
		class_1262.method_5426(tag, items, registries);
		tag.method_10569("Progress", progress);
		tag.method_10544("Energy", energy.amount);
		tag.method_10544("Water", water.amount);
	}

	@Override
	protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
		super.method_11014(tag, registries);
		class_1262.method_5429(tag, items, registries);
		// Progress is clamped below DURATION, so a saved 200 or more loads as 199 and finishes on
		// the next powered tick. Negative values load as 0.
		progress = Math.max(0, Math.min(DURATION - 1, tag.method_10550("Progress")));
		energy.amount = Math.max(0, Math.min(energy.getCapacity(), tag.method_10537("Energy")));
		water.amount = Math.max(0, Math.min(WATER_CAPACITY, tag.method_10537("Water")));
		// The variant is not saved, so it is rebuilt from the amount: any stored water loads as
		// water, and zero loads as blank.
		water.variant = water.amount == 0 ? FluidVariant.blank() : FluidVariant.of(class_3612.field_15910);
	}
}
