// Stand-in for Fabric API (biome modification): common biome predicates.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;
import net.minecraft.class_2960;

public final class BiomeSelectors {
	private BiomeSelectors() {}

	public static Predicate<BiomeSelectionContext> all() { return context -> true; }

	public static Predicate<BiomeSelectionContext> foundInOverworld() {
		return context -> context.canGenerateIn(class_2960.method_60655("minecraft", "overworld"));
	}

	public static Predicate<BiomeSelectionContext> foundInTheNether() {
		return context -> context.canGenerateIn(class_2960.method_60655("minecraft", "the_nether"));
	}

	public static Predicate<BiomeSelectionContext> foundInTheEnd() {
		return context -> context.canGenerateIn(class_2960.method_60655("minecraft", "the_end"));
	}
}
