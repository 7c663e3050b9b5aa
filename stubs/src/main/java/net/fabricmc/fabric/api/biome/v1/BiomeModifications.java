// Stand-in for Fabric API (biome modification): added features are recorded; the stand-in
// generates no world, so they are only kept for the host to list.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
	public record FeatureAddition(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeatureKey) {}

	private static final List<FeatureAddition> FEATURES = new ArrayList<>();

	private BiomeModifications() {}

	public static synchronized void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeatureKey) {
		FEATURES.add(new FeatureAddition(selector, step, placedFeatureKey));
	}

	public static synchronized List<FeatureAddition> features() { return List.copyOf(FEATURES); }
}
