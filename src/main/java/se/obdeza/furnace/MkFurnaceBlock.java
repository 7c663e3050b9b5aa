/*
 * Tiered furnace block whose stored energy survives breaking and placing. Drops carry the block
 * entity's stored() amount under BATTERY_ENERGY, and placement writes that component back through
 * setStored, which clamps it. Each instance keeps its tier, which the codec and the block entity
 * read back. Menus open only for class_3222 players, and a ticker exists only when method_8608()
 * is false.
 */
package se.obdeza.furnace;

import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2363;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_4970;
import net.minecraft.class_5558;
import net.minecraft.class_8567;

import org.jetbrains.annotations.Nullable;

import se.obdeza.content.ObdezaContent;

public final class MkFurnaceBlock extends class_2363 {
    /**
     * tier is not bounded here; the block entity raises values below 1 to 1 for capacity, and
     * sends anything outside 1 to 4 to its default rate.
     */
    private final int tier;

    public MkFurnaceBlock(int tier, class_4970.class_2251 properties) {
        super(properties);
        this.tier = tier;
    }

    public int tier() {
        return tier;
    }

    @Override
    protected MapCodec<? extends class_2363> method_53969() {
        // The codec factory captures this block's tier, so rebuilt instances keep it.
        return method_54094(props -> new MkFurnaceBlock(tier, props));
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new MkFurnaceBlockEntity(pos, state);
    }

    @Override
    protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        class_2586 entity = builder.method_51876(class_181.field_1228);
        // Without a MkFurnaceBlockEntity in the loot context, the parent's drops apply.
        if (entity instanceof MkFurnaceBlockEntity furnace) {
            // Keep the stored energy on the dropped item
            class_1799 stack = new class_1799(this);
            stack.method_57379(ObdezaContent.BATTERY_ENERGY, furnace.stored());
            return List.of(stack);
        }
        return super.method_9560(state, builder);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        if (level.method_8321(pos) instanceof MkFurnaceBlockEntity furnace) {
            // A stack without the component restores 0 energy.
            furnace.setStored(stack.method_57825(ObdezaContent.BATTERY_ENERGY, 0L));
        }
    }

    @Override
    protected void method_17025(class_1937 level, class_2338 pos, class_1657 player) {
        class_2586 blockEntity = level.method_8321(pos);
        if (blockEntity instanceof class_3908 provider && player instanceof class_3222 serverPlayer) {
            serverPlayer.method_17355(provider);
        }
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Returning null when method_8608() is true confines energy use and smelting to the side
        // where it is false.
        return level.method_8608() ? null : method_31618(type, ObdezaContent.MK_FURNACE_ENTITY,
                (tickLevel, pos, tickState, blockEntity) -> MkFurnaceBlockEntity.serverTick(tickLevel, pos, tickState, blockEntity));
    }
}
