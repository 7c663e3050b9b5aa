// Stand-in for Team Reborn Energy: something that stores energy and takes part in transactions.
package team.reborn.energy.api;

import com.mojang.serialization.Codec;
import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public interface EnergyStorage {
	BlockApiLookup<EnergyStorage, class_2350> SIDED =
			BlockApiLookup.get(class_2960.method_60655("team_reborn_energy", "sided_energy"), EnergyStorage.class, class_2350.class);

	ItemApiLookup<EnergyStorage, ContainerItemContext> ITEM =
			ItemApiLookup.get(class_2960.method_60655("team_reborn_energy", "energy"), EnergyStorage.class, ContainerItemContext.class);

	/** The item component that holds a SimpleEnergyItem's stored energy; saved with stacks, registered as team_reborn_energy:energy. */
	class_9331<Long> ENERGY_COMPONENT = class_2378.method_10230(class_7923.field_49658, class_2960.method_60655("team_reborn_energy", "energy"),
			new class_9331<>("team_reborn_energy:energy", Codec.LONG));

	default boolean supportsInsertion() { return true; }

	/** Returns how much was inserted, at most maxAmount. */
	long insert(long maxAmount, TransactionContext transaction);

	default boolean supportsExtraction() { return true; }

	/** Returns how much was extracted, at most maxAmount. */
	long extract(long maxAmount, TransactionContext transaction);

	long getAmount();

	long getCapacity();
}
