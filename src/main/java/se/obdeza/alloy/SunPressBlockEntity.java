/*
 * Runs a two-block press that turns one RED_DIAMOND and two OBDEZA_ALLOY into one SUN_ALLOY, using
 * energy and water. The right half owns the three item slots, the progress counter, the energy
 * buffer and the water tank. Public accessors and inventory methods reach that half through
 * owner(), so callers can use either half. serverTick pulls a bucket from an adjacent pump every
 * 20 ticks and advances progress while inputs, water and energy allow. It mirrors the active flag
 * and stage onto both halves through syncVisual and finishes a cycle at DURATION. Automation is
 * split by side: inputs enter through the right half and output leaves through the left.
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
import net.minecraft.class_1799;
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

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;
import se.obdeza.irrigation.CrucibleWaterSupply;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.base.SimpleEnergyStorage;

public final class SunPressBlockEntity extends class_2586 implements class_1278, class_3908 {
    /**
     * A full cycle costs 80 × 2,400 = 192,000 energy, which fits inside the 250,000 buffer, so a
     * full buffer can finish a cycle with no further input.
     */
    public static final int DURATION = 2400, RF_PER_TICK = 80;
    /**
     * Water uses the Fabric transfer unit, where 81,000 is one bucket; each cycle uses one bucket
     * and the tank holds ten.
     */
    public static final long WATER_PER_CYCLE = 81_000, WATER_CAPACITY = 810_000;
    /**
     * Slot index arrays handed to sided automation: 0 and 1 are inputs, 2 is the output, and NONE
     * is for sides that expose nothing.
     */
    private static final int[] INPUT = {0, 1}, OUTPUT = {2}, NONE = {};
    /**
     * Slot 0 takes the diamond, slot 1 the alloy and slot 2 the product; only the right half's
     * copy is used.
     */
    private final class_2371<class_1799> items = class_2371.method_10213(3, class_1799.field_8037);
    private int progress;
    /**
     * Capacity 250,000, accepts up to 1,000 per transfer and allows no extraction; the commit hook
     * calls method_5431 just as the tick and inventory code do after changing state.
     */
    private final SimpleEnergyStorage energy = new SimpleEnergyStorage(250_000, 1_000, 0) {
        @Override protected void onFinalCommit() { method_5431(); }
    };
    /**
     * Accepts only water up to WATER_CAPACITY and refuses every extraction, so water only leaves
     * when a cycle completes.
     */
    private final SingleVariantStorage<FluidVariant> water = new SingleVariantStorage<>() {
        @Override protected FluidVariant getBlankVariant() { return FluidVariant.blank(); }
        @Override protected long getCapacity(FluidVariant v) { return WATER_CAPACITY; }
        @Override protected boolean canInsert(FluidVariant v) { return v.isOf(class_3612.field_15910); }
        @Override protected boolean canExtract(FluidVariant v) { return false; }
        @Override protected void onFinalCommit() { method_5431(); }
    };

    public SunPressBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.SUN_PRESS_ENTITY, pos, state);
    }

    private boolean right() { return method_11010().method_11654(SunPressBlock.RIGHT); }

    // The right half holds the inventory, energy and water; the left half delegates to it.
    private @Nullable SunPressBlockEntity owner() {
        if (right()) return this;
        // Without a level the master cannot be looked up, so callers fall back to their null or
        // zero defaults.
        if (field_11863 == null) return null;
        class_2338 master = SunPressBlock.masterPos(field_11867, method_11010());
        // Yields null if the master position holds no SUN_PRESS entity, for example when the other
        // half is missing.
        return field_11863.method_8321(master) instanceof SunPressBlockEntity machine ? machine : null;
    }

    public @Nullable EnergyStorage energyStorage() {
        SunPressBlockEntity root = owner();
        return root == null ? null : root.energy;
    }

    public @Nullable SingleVariantStorage<FluidVariant> waterStorage() {
        SunPressBlockEntity root = owner();
        return root == null ? null : root.water;
    }

    public long storedEnergy() {
        SunPressBlockEntity root = owner();
        return root == null ? 0 : root.energy.amount;
    }

    public long storedWaterMb() {
        SunPressBlockEntity root = owner();
        // Converts the stored amount to millibuckets: a full tank of 810,000 gives 810,000 × 1000
        // / 81,000 = 10,000, and 40,500 gives 500.
        return root == null ? 0 : root.water.amount * 1000 / WATER_PER_CYCLE;
    }

    public int progress() {
        SunPressBlockEntity root = owner();
        return root == null ? 0 : root.progress;
    }

    public boolean fillBucket() {
        SunPressBlockEntity root = owner();
        // Adds exactly one bucket or nothing: at 729,000 the sum reaches the 810,000 cap and
        // succeeds, while at 750,000 it would exceed the cap and is refused.
        if (root == null || root.water.amount + WATER_PER_CYCLE > WATER_CAPACITY) return false;
        // The variant must be set because an empty tank carries the blank variant.
        root.water.variant = FluidVariant.of(class_3612.field_15910);
        root.water.amount += WATER_PER_CYCLE;
        root.method_5431();
        return true;
    }

    private boolean canCraft() {
        // Because && binds tighter than ||, the output test reads as an empty slot, or SUN_ALLOY
        // with its count below method_7914, so one more item always fits.
        return items.get(0).method_31574(ObdezaContent.RED_DIAMOND)
                && items.get(1).method_31574(ObdezaContent.OBDEZA_ALLOY)
                && items.get(1).method_7947() >= 2
                && water.amount >= WATER_PER_CYCLE
                && (items.get(2).method_7960() || items.get(2).method_31574(ObdezaContent.SUN_ALLOY)
                && items.get(2).method_7947() < items.get(2).method_7914());
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, SunPressBlockEntity machine) {
        // Every 20 game ticks a pump next to either half adds a bucket if one still fits;
        // fillBucket repeats the capacity check, so the check here only spares the pump lookups.
        if (level.method_8510() % 20 == 0 && machine.water.amount + WATER_PER_CYCLE <= WATER_CAPACITY
                && (CrucibleWaterSupply.hasPump(level, pos)
                || CrucibleWaterSupply.hasPump(level, SunPressBlock.leftPos(pos, state)))) {
            machine.fillBucket();
        }
        // A stall from missing energy or inputs keeps the current progress rather than resetting
        // it.
        boolean running = machine.canCraft() && machine.energy.amount >= RF_PER_TICK;
        if (!running) {
            // The block state is written only while it still shows active, so idle ticks make no
            // state writes.
            if (state.method_11654(SunPressBlock.ACTIVE)) machine.syncVisual(level, pos, state, false, 0);
            return;
        }
        machine.energy.amount -= RF_PER_TICK;
        machine.progress++;
        // Stage follows progress: 1 below 600, 2 from 600 to 1,799, and 3 from 1,800 on, so
        // progress 1,800 gives stage 3.
        int stage = machine.progress < 600 ? 1 : machine.progress < 1_800 ? 2 : 3;
        // The state is rewritten only when the flag or stage changes, so a cycle costs only a few
        // writes.
        if (!state.method_11654(SunPressBlock.ACTIVE) || state.method_11654(SunPressBlock.STAGE) != stage) {
            machine.syncVisual(level, pos, state, true, stage);
        }
        // canCraft already guaranteed one diamond, two alloy, one bucket and room for one
        // SUN_ALLOY, so these steps cannot underflow.
        if (machine.progress >= DURATION) {
            machine.items.get(0).method_7934(1);
            machine.items.get(1).method_7934(2);
            if (machine.items.get(2).method_7960()) machine.items.set(2, new class_1799(ObdezaContent.SUN_ALLOY));
            else machine.items.get(2).method_7933(1);
            machine.water.amount -= WATER_PER_CYCLE;
            // An empty tank is reset to the blank variant, matching what method_11014 derives on
            // load.
            if (machine.water.amount == 0) machine.water.variant = FluidVariant.blank();
            machine.progress = 0;
            // The state is re-read because syncVisual above may already have replaced it this
            // tick, which leaves the passed state stale.
            machine.syncVisual(level, pos, level.method_8320(pos), false, 0);
        }
        machine.method_5431();
    }

    // Applies the active flag and stage to both halves of the press.
    private void syncVisual(class_1937 level, class_2338 pos, class_2680 state, boolean active, int stage) {
        state = state.method_11657(SunPressBlock.ACTIVE, active).method_11657(SunPressBlock.STAGE, stage);
        level.method_8652(pos, state, 2);
        class_2338 left = SunPressBlock.leftPos(pos, state);
        class_2680 other = level.method_8320(left);
        // The left half is updated only while it is still a SUN_PRESS, so a different block there
        // is never overwritten.
        if (other.method_27852(ObdezaContent.SUN_PRESS)) {
            level.method_8652(left, other.method_11657(SunPressBlock.ACTIVE, active)
                    .method_11657(SunPressBlock.STAGE, stage), 2);
        }
    }

    public class_2561 method_5476() {
        return class_2561.method_43471("block.obdeza.sun_press");
    }

    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        return new SunPressMenu(id, inventory, this);
    }

    @Override public int method_5439() { return 3; }
    @Override public boolean method_5442() {
        SunPressBlockEntity root = owner();
        // An unlinked half with no owner reports empty.
        return root == null || root.items.stream().allMatch(class_1799::method_7960);
    }
    @Override public class_1799 method_5438(int slot) {
        SunPressBlockEntity root = owner();
        return root == null ? class_1799.field_8037 : root.items.get(slot);
    }
    @Override public class_1799 method_5434(int slot, int count) {
        SunPressBlockEntity root = owner();
        if (root == null) return class_1799.field_8037;
        class_1799 result = class_1262.method_5430(root.items, slot, count);
        if (!result.method_7960()) {
            // Taking from an input slot restarts the cycle, while taking output leaves progress
            // alone.
            if (slot < 2) root.progress = 0;
            root.method_5431();
        }
        return result;
    }
    @Override public class_1799 method_5441(int slot) {
        SunPressBlockEntity root = owner();
        return root == null ? class_1799.field_8037 : class_1262.method_5428(root.items, slot);
    }
    @Override public void method_5447(int slot, class_1799 stack) {
        SunPressBlockEntity root = owner();
        // A non-empty stack that fails method_5437 is rejected for the input slots; the output
        // slot takes any stack, and an empty stack clears any slot.
        if (root == null || slot < 2 && !stack.method_7960() && !method_5437(slot, stack)) return;
        // Progress resets only when method_31577 finds the input stack changed, so putting back an
        // equal stack keeps the cycle going.
        if (slot < 2 && !class_1799.method_31577(root.items.get(slot), stack)) root.progress = 0;
        root.items.set(slot, stack);
        stack.method_58408(method_58350(stack));
        root.method_5431();
    }
    @Override public boolean method_5437(int slot, class_1799 stack) {
        // Slot 2 never passes, so sided insertion cannot place anything in the output.
        return slot == 0 && stack.method_31574(ObdezaContent.RED_DIAMOND)
                || slot == 1 && stack.method_31574(ObdezaContent.OBDEZA_ALLOY);
    }
    @Override public boolean method_5443(class_1657 player) {
        SunPressBlockEntity root = owner();
        return root != null && class_1263.method_49105(root, player);
    }
    @Override public void method_5448() {
        SunPressBlockEntity root = owner();
        // Clearing also resets progress, because the inputs it was counting for are gone.
        if (root != null) { root.items.clear(); root.progress = 0; root.method_5431(); }
    }
    @Override public int[] method_5494(class_2350 side) {
        class_2680 state = method_11010();
        // The rule depends on this half's own place in the pair, not on the owner. The right half
        // offers the inputs on the FACING.method_10160 side, the left half offers the output on
        // the FACING.method_10170 side, and every other side offers nothing.
        return right() && side == state.method_11654(SunPressBlock.FACING).method_10160() ? INPUT
                : !right() && side == state.method_11654(SunPressBlock.FACING).method_10170() ? OUTPUT : NONE;
    }
    @Override public boolean method_5492(int slot, class_1799 stack, class_2350 side) {
        return right() && side == method_11010().method_11654(SunPressBlock.FACING).method_10160()
                && method_5437(slot, stack);
    }
    @Override public boolean method_5493(int slot, class_1799 stack, class_2350 side) {
        // Extraction is limited to slot 2 through the left half's output side, so automation
        // cannot pull out inputs.
        return !right() && slot == 2 && side == method_11010().method_11654(SunPressBlock.FACING).method_10170();
    }

    @Override protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        // Only the right half saves items, progress, energy and water; the left half holds none of
        // them.
        if (!right()) return;
        class_1262.method_5426(tag, items, registries);
        tag.method_10569("Progress", progress);
        tag.method_10544("Energy", energy.amount);
        tag.method_10544("Water", water.amount);
    }

    @Override protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        if (!right()) return;
        class_1262.method_5429(tag, items, registries);
        // Loaded values are clamped: progress to 0..2,399 so a cycle is never already past
        // DURATION, energy to the buffer capacity and water to the tank.
        progress = Math.max(0, Math.min(DURATION - 1, tag.method_10550("Progress")));
        energy.amount = Math.max(0, Math.min(energy.getCapacity(), tag.method_10537("Energy")));
        water.amount = Math.max(0, Math.min(WATER_CAPACITY, tag.method_10537("Water")));
        // The variant is not saved, so it is rebuilt from the amount: water when any is stored,
        // blank otherwise.
        water.variant = water.amount == 0 ? FluidVariant.blank() : FluidVariant.of(class_3612.field_15910);
    }
}
