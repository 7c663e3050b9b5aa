/*
 * Runs the generator on each server tick. It looks for up to four water wheels on the two sides of
 * its axle, one block above it, rates the water around each wheel and adds energy to an internal
 * buffer. Wheels are searched outward from the generator and must form an unbroken run with a
 * matching axis, and the order in which active wheels are met sets their weights. The buffer holds
 * at most 100,000 RF, takes no outside insertion, is handed to EnergyNetwork.push each tick and is
 * saved under the key Energy. Standalone wheels reuse waterStrength.
 */
package se.obdeza.energy;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3486;
import net.minecraft.class_3610;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.base.SimpleEnergyStorage;

public final class WaterGeneratorBlockEntity extends class_2586 {
    public static final long CAPACITY = 100_000;
    public static final long MAX_OUTPUT = 640;

    private int activeWheels;
    private long output;
    /**
     * An insertion limit of 0 keeps outside code from filling the buffer, so generation writes
     * amount directly; committed extractions mark the entity for saving.
     */
    private final SimpleEnergyStorage energy = new SimpleEnergyStorage(CAPACITY, 0, MAX_OUTPUT) {
        @Override
        protected void onFinalCommit() {
            method_5431();
        }
    };

    public WaterGeneratorBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.WATER_GENERATOR_ENTITY, pos, state);
    }

    public EnergyStorage energyStorage() { return energy; }
    public long stored() { return energy.amount; }
    public int activeWheels() { return activeWheels; }
    public long output() { return output; }

    public static void tick(class_1937 level, class_2338 pos, class_2680 state, WaterGeneratorBlockEntity generator) {
        // Wheels sit to the left and right of the generator's facing.
        class_2350 axle = state.method_11654(WaterGeneratorBlock.FACING).method_10170();
        int found = 0;
        int active = 0;
        long generated = 0;
        // Weight for each active wheel in the order met; four wheels at full strength give
        // 200+170+140+120 = 630 RF per tick, just under MAX_OUTPUT.
        long[] base = {200, 170, 140, 120};
        for (class_2350 direction : new class_2350[]{axle, axle.method_10153()}) {
            // found is shared by both sides, so four wheels on the first side leave none for the
            // second; active never exceeds found, so base is never read past index 3.
            for (int i = 1; i <= 4 && found < 4; i++) {
                class_2338 wheelPos = pos.method_10084().method_10079(direction, i);
                class_2680 wheel = level.method_8320(wheelPos);
                class_2338 legacyPos = pos.method_10079(direction, i);
                class_2680 legacy = level.method_8320(legacyPos);
                // Move wheels placed at the generator's own height up to the axle level.
                if (!(wheel.method_26204() instanceof WaterWheelBlock) && legacy.method_26204() instanceof WaterWheelBlock && level.method_8320(wheelPos).method_45474()) {
                    level.method_8652(wheelPos, legacy, 3);
                    level.method_8650(legacyPos, false);
                    wheel = legacy;
                }
                // The first gap, or a wheel on the wrong axis, ends the search on that side, so
                // wheels farther out are ignored.
                if (!(wheel.method_26204() instanceof WaterWheelBlock) || wheel.method_11654(WaterWheelBlock.AXIS) != direction.method_10166()) break;
                found++;
                int strength = waterStrength(level, wheelPos, direction.method_10166());
                boolean wheelActive = strength > 0;
                // The wheel's state is rewritten only when its flag actually changes.
                if (wheel.method_11654(WaterWheelBlock.ACTIVE) != wheelActive)
                    level.method_8652(wheelPos, wheel.method_11657(WaterWheelBlock.ACTIVE, wheelActive), 2);
                if (wheelActive) {
                    // Strength 2 gives the full weight and strength 1 gives half; for example, a
                    // first wheel at strength 1 adds 200*1/2 = 100 and a second at strength 2 adds
                    // 170.
                    generated += (base[active] * strength) / 2;
                    active++;
                }
            }
        }
        generator.activeWheels = active;
        generator.output = generated;
        // Clips at CAPACITY, so anything generated above 100,000 RF is lost.
        generator.energy.amount = Math.min(CAPACITY, generator.energy.amount + generated);
        long moved = EnergyNetwork.push(level, pos, generator.energy, MAX_OUTPUT);
        boolean generatorActive = active > 0;
        if (state.method_11654(WaterGeneratorBlock.ACTIVE) != generatorActive)
            level.method_8652(pos, state.method_11657(WaterGeneratorBlock.ACTIVE, generatorActive), 2);
        // The entity is flagged for saving only when energy was made or moved.
        if (generated > 0 || moved > 0) generator.method_5431();
    }

    /**
     * Rates the water at a wheel from 0 to 2 by checking six points on both sides of it within its
     * plane, from its own height up to two above, plus the blocks two above and one below.
     */
    static int waterStrength(class_1937 level, class_2338 center, class_2350.class_2351 axis) {
        int blocks = 0;
        int flowing = 0;
        boolean submerged = level.method_8316(center).method_15767(class_3486.field_15517);
        for (int dy = 0; dy <= 2; dy++) {
            for (int side : new int[]{-1, 1}) {
                class_2338 point = axis == class_2350.class_2351.field_11048 ? center.method_10069(0, dy, side) : center.method_10069(side, dy, 0);
                class_3610 fluid = level.method_8316(point);
                if (fluid.method_15767(class_3486.field_15517)) {
                    blocks++;
                    // Water that is not a still source counts as flowing.
                    if (!fluid.method_15771()) flowing++;
                }
            }
        }
        boolean confinedAbove = level.method_8316(center.method_10086(2)).method_15767(class_3486.field_15517);
        boolean supportedBelow = level.method_8316(center.method_10074()).method_15767(class_3486.field_15517);
        // Water both two above and one below counts as two extra flowing points.
        if (confinedAbove && supportedBelow) flowing += 2;
        // Examples: two flowing blocks beside the wheel give flowing 2 and blocks 2, so strength
        // 2; six still sources give blocks 6 but flowing 0, so strength 1; water only in the
        // wheel's own spot gives 1.
        return flowing >= 2 && blocks >= 2 ? 2 : flowing > 0 || blocks >= 3 || submerged ? 1 : 0;
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10544("Energy", energy.amount);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // The loaded value is clamped to the range 0..CAPACITY.
        energy.amount = Math.max(0, Math.min(CAPACITY, tag.method_10537("Energy")));
    }
}
