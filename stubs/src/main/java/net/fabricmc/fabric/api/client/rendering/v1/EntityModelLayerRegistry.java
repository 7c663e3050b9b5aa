// Stand-in for Fabric API (rendering): model data providers by entity model layer.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_5601;
import net.minecraft.class_5607;
import org.jetbrains.annotations.Nullable;

public final class EntityModelLayerRegistry {
	private static final Map<class_5601, TexturedModelDataProvider> PROVIDERS = new LinkedHashMap<>();

	private EntityModelLayerRegistry() {}

	public static synchronized void registerModelLayer(class_5601 modelLayer, TexturedModelDataProvider provider) {
		if (PROVIDERS.putIfAbsent(modelLayer, provider) != null) throw new IllegalArgumentException("Model layer " + modelLayer + " is already registered");
	}

	public static synchronized @Nullable TexturedModelDataProvider get(class_5601 modelLayer) { return PROVIDERS.get(modelLayer); }

	public static synchronized Map<class_5601, TexturedModelDataProvider> all() { return Map.copyOf(PROVIDERS); }

	@FunctionalInterface
	public interface TexturedModelDataProvider {
		class_5607 createModelData();
	}
}
