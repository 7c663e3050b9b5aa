// Stand-in for Fabric API (rendering): tint providers by item.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1935;
import net.minecraft.class_326;
import org.jetbrains.annotations.Nullable;

public final class ColorProviderRegistry<T, P> {
	public static final ColorProviderRegistry<class_1935, class_326> ITEM = new ColorProviderRegistry<>();

	private final Map<T, P> providers = new HashMap<>();

	private ColorProviderRegistry() {}

	@SafeVarargs
	public final synchronized void register(P provider, T... objects) {
		for (T object : objects) providers.put(key(object), provider);
	}

	public synchronized @Nullable P get(T object) { return providers.get(key(object)); }

	/** Items are keyed by the item itself, whatever convertible names them. */
	@SuppressWarnings("unchecked")
	private T key(T object) { return object instanceof class_1935 convertible ? (T) convertible.method_8389() : object; }
}
