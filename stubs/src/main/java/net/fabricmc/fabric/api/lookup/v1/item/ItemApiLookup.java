// Stand-in for Fabric API (API lookup): finds an API (A) on an item stack, with a context (C),
// through providers registered per item.
package net.fabricmc.fabric.api.lookup.v1.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import org.jetbrains.annotations.Nullable;

public final class ItemApiLookup<A, C> {
	private static final Map<class_2960, ItemApiLookup<?, ?>> LOOKUPS = new HashMap<>();

	private final class_2960 id;
	private final Class<A> apiClass;
	private final Class<C> contextClass;
	private final Map<class_1792, ItemApiProvider<A, C>> providers = new HashMap<>();
	private final List<ItemApiProvider<A, C>> fallbacks = new ArrayList<>();

	private ItemApiLookup(class_2960 id, Class<A> apiClass, Class<C> contextClass) {
		this.id = id;
		this.apiClass = apiClass;
		this.contextClass = contextClass;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <A, C> ItemApiLookup<A, C> get(class_2960 id, Class<A> apiClass, Class<C> contextClass) {
		ItemApiLookup<?, ?> lookup = LOOKUPS.computeIfAbsent(id, k -> new ItemApiLookup<>(id, apiClass, contextClass));
		if (lookup.apiClass != apiClass || lookup.contextClass != contextClass)
			throw new IllegalArgumentException("Lookup " + id + " already exists with other classes");
		return (ItemApiLookup<A, C>) lookup;
	}

	public @Nullable A find(class_1799 stack, C context) {
		ItemApiProvider<A, C> provider;
		List<ItemApiProvider<A, C>> fallbackList;
		synchronized (this) {
			provider = providers.get(stack.method_7909());
			fallbackList = List.copyOf(fallbacks);
		}
		if (provider != null) {
			A api = provider.find(stack, context);
			if (api != null) return api;
		}
		for (ItemApiProvider<A, C> fallback : fallbackList) {
			A api = fallback.find(stack, context);
			if (api != null) return api;
		}
		return null;
	}

	public synchronized void registerForItems(ItemApiProvider<A, C> provider, class_1935... items) {
		for (class_1935 item : items) {
			// A second provider for the same item throws here; Fabric logs a warning and keeps the
			// first.
			if (providers.putIfAbsent(item.method_8389(), provider) != null)
				throw new IllegalArgumentException("Duplicate " + id + " provider for item " + item);
		}
	}

	public synchronized void registerFallback(ItemApiProvider<A, C> fallbackProvider) { fallbacks.add(fallbackProvider); }

	public class_2960 getId() { return id; }

	@FunctionalInterface
	public interface ItemApiProvider<A, C> {
		@Nullable A find(class_1799 itemStack, C context);
	}
}
