// Stand-in for Fabric API (object builders): default attributes of mod entity types.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;
import org.jetbrains.annotations.Nullable;

public final class FabricDefaultAttributeRegistry {
	private static final Map<class_1299<? extends class_1309>, class_5132> ATTRIBUTES = new HashMap<>();

	private FabricDefaultAttributeRegistry() {}

	public static void register(class_1299<? extends class_1309> type, class_5132.class_5133 builder) {
		register(type, builder.method_26866());
	}

	/**
	 * A repeat registration replaces the container silently; Fabric logs the override.
	 */
	public static synchronized void register(class_1299<? extends class_1309> type, class_5132 container) {
		ATTRIBUTES.put(type, container);
	}

	public static synchronized @Nullable class_5132 get(class_1299<?> type) { return ATTRIBUTES.get(type); }
}
