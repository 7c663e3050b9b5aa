/*
 * Furnace block entity that can run on stored energy instead of fuel and runs tier + 1 parent
 * ticks per game tick. serverTick charges rfPerTick() once per tick when the fuel slot is empty,
 * nothing is burning and canSmeltWithRf finds a smeltable input with room in the output. Each pass
 * then fakes a short burn through FurnaceAccessor before the parent tick. Energy is kept in a
 * SimpleEnergyStorage, saved as the Energy tag and clamped to the tier's capacity.
 */
package se.obdeza.furnace;

import java.util.Optional;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_3858;
import net.minecraft.class_3861;
import net.minecraft.class_3956;
import net.minecraft.class_7225;
import net.minecraft.class_8786;
import net.minecraft.class_9696;

import se.obdeza.content.ObdezaContent;
import se.obdeza.mixin.FurnaceAccessor;

import team.reborn.energy.api.EnergyStorage;
import team.reborn.energy.api.base.SimpleEnergyStorage;

public final class MkFurnaceBlockEntity extends class_2609 {
    /**
     * The initializer calls tier(), which reads the block state given to the super constructor,
     * since field initializers run after it. Inserts are capped at 240 per transaction and
     * extraction at 0, so outside code can charge it but not drain it. onFinalCommit marks the
     * entity dirty after committed changes.
     */
    private final SimpleEnergyStorage energy = new SimpleEnergyStorage(capacityForTier(tier()), 240L, 0L) {
        @Override
        protected void onFinalCommit() {
            MkFurnaceBlockEntity.this.method_5431();
        }
    };

    public static long capacityForTier(int tier) {
        // Example: tier 3 gives 150,000; tier 0 or below counts as tier 1, giving 50,000.
        return 50_000L * Math.max(1, tier);
    }

    public MkFurnaceBlockEntity(class_2338 pos, class_2680 state) {
        super(ObdezaContent.MK_FURNACE_ENTITY, pos, state, class_3956.field_17546);
    }

    public int tier() {
        return method_11010().method_26204() instanceof MkFurnaceBlock block ? block.tier() : 1;
    }

    public EnergyStorage energyStorage() {
        return this.energy;
    }

    public long stored() {
        return energy.amount;
    }

    public void setStored(long value) {
        // This clamps the value into 0 through capacity, so a stack carrying more than this tier
        // can hold loses the excess.
        energy.amount = Math.min(energy.getCapacity(), Math.max(0L, value));
        method_5431();
    }

    public int rfPerTick() {
        return switch (tier()) {
            case 1 -> 10;
            case 2 -> 16;
            case 3 -> 24;
            case 4 -> 32;
            default -> 40;
        };
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, MkFurnaceBlockEntity furnace) {
        // Example: tier 2 runs three parent ticks per game tick for a single charge of 16.
        int operations = furnace.tier() + 1;
        // Energy is only used when the fuel slot is empty and no fuel is burning
        boolean poweredByRf = furnace.canSmeltWithRf(level) && furnace.field_11984.get(1).method_7960() && furnace.field_17374.method_17390(0) <= 0 && furnace.energy.amount >= furnace.rfPerTick();
        if (poweredByRf) {
            furnace.energy.amount -= furnace.rfPerTick();
            furnace.method_5431();
        }
        for (int i = 0; i < operations; i++) {
            if (poweredByRf) {
                furnace.primeFromRf();
            }
            class_2609.method_31651(level, pos, state, furnace);
        }
        // Clearing the lit time keeps the faked burn from carrying into a tick where no energy is
        // charged.
        if (poweredByRf) {
            ((FurnaceAccessor) (Object) furnace).obdeza$setLitTime(0);
        }
    }

    private boolean canSmeltWithRf(class_1937 level) {
        class_1799 input = this.field_11984.get(0);
        if (input.method_7960()) {
            return false;
        }
        class_9696 recipeInput = new class_9696(input);
        Optional<class_8786<class_3861>> match = level.method_8433().method_8132(class_3956.field_17546, recipeInput, level);
        if (match.isEmpty()) {
            return false;
        }
        class_1799 result = match.get().comp_1933().method_59982(recipeInput, level.method_30349());
        if (result.method_7960()) {
            return false;
        }
        class_1799 output = this.field_11984.get(2);
        if (output.method_7960()) {
            return true;
        }
        // Smelting needs an empty output slot, or a stack that method_31577 accepts against the
        // result with room for the full count. For example, 60 in a slot with a limit of 64
        // accepts a result of 4 but not 5.
        return class_1799.method_31577(output, result) && output.method_7947() + result.method_7947() <= output.method_7914();
    }

    // Lights the furnace briefly so the vanilla tick smelts without consuming fuel
    private void primeFromRf() {
        FurnaceAccessor access = (FurnaceAccessor) (Object) this;
        // Both values are set so the parent tick sees a burn in progress without taking fuel from
        // slot 1.
        access.obdeza$setLitTime(2);
        access.obdeza$setLitDuration(2);
    }

    @Override
    protected class_2561 method_17823() {
        return class_2561.method_43470("Furnace MK" + tier());
    }

    @Override
    protected class_1703 method_5465(int id, class_1661 inventory) {
        return new class_3858(id, inventory, this, this.field_17374);
    }

    @Override
    protected void method_11007(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11007(tag, registries);
        tag.method_10544("Energy", energy.amount);
    }

    @Override
    protected void method_11014(class_2487 tag, class_7225.class_7874 registries) {
        super.method_11014(tag, registries);
        // Loading clamps the same way setStored does, so a negative or oversized saved value never
        // exceeds the capacity.
        energy.amount = Math.min(energy.getCapacity(), Math.max(0L, tag.method_10537("Energy")));
    }
}
