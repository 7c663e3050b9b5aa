// Stand-in for Fabric API (biome modification): what a biome selector may ask about a biome.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.class_2960;

public interface BiomeSelectionContext {
	class_2960 getBiomeId();

	/** Whether the biome can generate in the dimension with this id. */
	boolean canGenerateIn(class_2960 dimensionId);
}
