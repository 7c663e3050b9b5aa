/*
 * Fuel-burning generator that turns queued fuel items into energy and passes that energy on each
 * server tick. serverTick first runs generateFromFuel, which lights the next fuel item when the
 * current burn runs out and adds outputPerTick to the store. It then hands the same amount as a
 * limit to EnergyNetwork.push. The upgrade level, clamped to 0–10, raises both the output per tick
 * and the burn length of each item. Nine fuel slots can be filled through the container methods or
 * through queueFuel, and the tag methods save energy, upgrade, burn counters and slots and clamp
 * them on read.
 */
package se.obdeza.energy;

import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1716;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3908;
import net.minecraft.class_7225;

import se.obdeza.content.ObdezaContent;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.base.SimpleEnergyStorage;

public final class CombustionEngineBlockEntity extends class_2586 implements class_1263, class_3908 {
    /**
     * At level 10, outputForLevel gives 100 + 30 × 10 = 400, which equals MAX_OUTPUT_PER_TICK, so
     * the push limit never exceeds what the storage lets out in one tick.
     */
    public static final long CAPACITY = 40_000L;
    public static final long BASE_OUTPUT_PER_TICK = 100L;
    public static final long MAX_OUTPUT_PER_TICK = BASE_OUTPUT_PER_TICK * 4L;

    /**
     * The storage is built with capacity 40,000, an insert limit of 0 and an extract limit of 400,
     * so other storages cannot fill it. Generation writes to amount directly, which the insert
     * limit does not restrict.
     */
    private final SimpleEnergyStorage energy = new SimpleEnergyStorage(CAPACITY, 0, MAX_OUTPUT_PER_TICK) {
        @Override
        protected void onFinalCommit() {
            method_5431();
        }
    };

    /**
     * Nine fuel slots, all starting as class_1799.field_8037. igniteQueuedFuel scans them in slot
     * order.
     */
    private final class_2371<class_1799> fuelItems = class_2371.method_10213(9, class_1799.field_8037);
    private int upgradeLevel;
    /**
     * burnTime counts down the ticks left on the current item; burnTimeTotal keeps the starting
     * length of that burn.
     */
    private int burnTime;
    private int burnTimeTotal;

    public CombustionEngineBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.COMBUSTION_ENGINE_ENTITY, pos, state);
    }

    public EnergyStorage energyStorage() {
        return energy;
    }

    public long storedEnergy() {
        return energy.amount;
    }

    public int upgradeLevel() {
        return upgradeLevel;
    }

    public void setUpgradeLevel(int level) {
        // Out-of-range levels are clamped, so -2 becomes 0 and 14 becomes 10.
        upgradeLevel = Math.max(0, Math.min(10, level));
        method_5431();
    }

    public long outputPerTick() {
        return outputForLevel(upgradeLevel);
    }

    public static long outputForLevel(int upgradeLevel) {
        // Each level adds 30 per tick; for example, level 3 gives 100 + 90 = 190.
        return BASE_OUTPUT_PER_TICK + 30L * Math.max(0, Math.min(10, upgradeLevel));
    }

    public static double efficiencyForLevel(int upgradeLevel) {
        // Each level adds 15% burn length, up to 2.5 at level 10.
        return 1.0D + 0.15D * Math.max(0, Math.min(10, upgradeLevel));
    }

    public int burnTime() {
        return burnTime;
    }

    public int burnTimeTotal() {
        return burnTimeTotal;
    }

    /**
     * Returns false when FuelRegistry gives the item no positive burn time or when the offered
     * stack fails method_7960. Slots are tried in order, and the first slot that is empty or holds
     * a matching stack that is not full takes a count of 1. An earlier empty slot therefore wins
     * over a later partial stack. Nothing here changes the offered stack itself.
     */
    public boolean queueFuel(class_1799 offered) {
        var burnTimeValue = FuelRegistry.INSTANCE.get(offered.method_7909());
        if (burnTimeValue == null || burnTimeValue <= 0 || offered.method_7960()) {
            return false;
        }

        for (int slot = 0; slot < fuelItems.size(); slot++) {
            class_1799 stored = fuelItems.get(slot);
            if (stored.method_7960()) {
                fuelItems.set(slot, offered.method_46651(1));
                method_5431();
                return true;
            }
            if (class_1799.method_31577(stored, offered) && stored.method_7947() < stored.method_7914()) {
                stored.method_7933(1);
                method_5431();
                return true;
            }
        }
        return false;
    }

    public static void serverTick(
            class_1937 level,
            class_2338 pos,
            class_2680 state,
            CombustionEngineBlockEntity engine
    ) {
        boolean generated = engine.generateFromFuel();
        long moved = EnergyNetwork.push(level, pos, engine.energy, engine.outputPerTick());
        // ACTIVE follows whether energy was generated this tick, not whether any energy moved out.
        boolean active = generated;
        // The block state is written only when the flag actually changes, so a steady engine
        // causes no state updates.
        if (state.method_11654(CombustionEngineBlock.ACTIVE) != active) {
            level.method_8652(pos, state.method_11657(CombustionEngineBlock.ACTIVE, active), 2);
        }
        // The particle appears only in ticks that moved energy and where method_8510 is a multiple
        // of 24, which keeps the effect sparse.
        if (moved > 0L && level instanceof class_3218 serverLevel && level.method_8510() % 24L == 0L) {
            serverLevel.method_14199(
                    class_2398.field_11251,
                    pos.method_10263() + 0.5D,
                    pos.method_10264() + 1.08D,
                    pos.method_10260() + 0.5D,
                    1,
                    0.055D,
                    0.025D,
                    0.055D,
                    0.006D
            );
        }
    }

    private boolean generateFromFuel() {
        long production = outputPerTick();
        // Generation is skipped unless the full amount fits. For example, with 39,900 stored and
        // an output of 190 the sum is 40,090, so the tick produces nothing and amount never goes
        // above CAPACITY. The burn also pauses without using up time or fuel.
        if (energy.amount + production > CAPACITY) {
            return false;
        }

        // A new item is lit only when the current burn has run out. If no slot holds fuel, nothing
        // is generated.
        if (burnTime <= 0 && !igniteQueuedFuel()) {
            return false;
        }

        energy.amount += production;
        // The decrement comes after a fresh ignition as well, so lighting an item and using its
        // first tick happen in the same call.
        burnTime--;
        method_5431();
        return true;
    }

    private boolean igniteQueuedFuel() {
        for (int slot = 0; slot < fuelItems.size(); slot++) {
            class_1799 stack = fuelItems.get(slot);
            Integer burnTicks = FuelRegistry.INSTANCE.get(stack.method_7909());
            // Slots whose item has no registered positive burn time are passed over, so the scan
            // lights the first real fuel it finds.
            if (burnTicks != null && burnTicks > 0) {
                stack.method_7934(1);
                // Burn length is the registered ticks times the efficiency, rounded and at least
                // 1. For example, 1600 ticks at level 2 gives 1600 × 1.3 = 2080. Both counters
                // start from this value.
                burnTime = burnTimeTotal = Math.max(1, (int) Math.round(burnTicks * efficiencyForLevel(upgradeLevel)));
                method_5431();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10544("Energy", energy.amount);
        tag.method_10569("UpgradeLevel", upgradeLevel);
        tag.method_10569("BurnTime", burnTime);
        tag.method_10569("BurnTimeTotal", burnTimeTotal);
        class_1262.method_5426(tag, fuelItems, registries);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Loaded values are clamped the way the setters clamp them: energy to 0–40,000, level to
        // 0–10, burnTime to 0 or more, and burnTimeTotal to at least burnTime.
        energy.amount = Math.min(CAPACITY, Math.max(0L, tag.method_10537("Energy")));
        upgradeLevel = Math.max(0, Math.min(10, tag.method_10550("UpgradeLevel")));
        burnTime = Math.max(0, tag.method_10550("BurnTime"));
        burnTimeTotal = Math.max(burnTime, tag.method_10550("BurnTimeTotal"));
        class_1262.method_5429(tag, fuelItems, registries);
    }

    @Override
    public class_2561 method_5476() {
        // The remaining seconds are rounded up; 21 ticks shows (21 + 19) / 20 = 2s.
        return class_2561.method_43470(
                "Combustion Engine"
                        + (upgradeLevel > 0 ? " +" + upgradeLevel : "")
                        + " — "
                        + energy.amount
                        + " RF — "
                        + outputPerTick()
                        + " RF/t"
                        + (burnTime > 0 ? " — " + ((burnTime + 19) / 20) + "s fuel" : "")
        );
    }

    @Override
    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        return new class_1716(id, inventory, this);
    }

    @Override
    public int method_5439() {
        return fuelItems.size();
    }

    @Override
    public boolean method_5442() {
        return fuelItems.stream().allMatch(class_1799::method_7960);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return fuelItems.get(slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        // method_5431 is called only when something was actually removed.
        class_1799 result = class_1262.method_5430(fuelItems, slot, amount);
        if (!result.method_7960()) method_5431();
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        return class_1262.method_5428(fuelItems, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        fuelItems.set(slot, stack);
        stack.method_58408(method_58350(stack));
        method_5431();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return class_1263.method_49105(this, player);
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        // A stack is accepted only when FuelRegistry gives its item a positive burn time, the same
        // test igniteQueuedFuel uses.
        Integer burnTicks = FuelRegistry.INSTANCE.get(stack.method_7909());
        return burnTicks != null && burnTicks > 0;
    }

    @Override
    public void method_5448() {
        fuelItems.clear();
        method_5431();
    }
}
