// Stand-in for Fabric API (API lookup): finds an API (A) on a block, with a context (C), through
// providers registered per block or per block entity type, then fallbacks.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import org.jetbrains.annotations.Nullable;

public final class BlockApiLookup<A, C> {
	private static final Map<class_2960, BlockApiLookup<?, ?>> LOOKUPS = new HashMap<>();

	private final class_2960 id;
	private final Class<A> apiClass;
	private final Class<C> contextClass;
	private final Map<class_2248, BlockApiProvider<A, C>> blockProviders = new HashMap<>();
	private final Map<class_2591<?>, BlockEntityApiProvider<A, C>> blockEntityProviders = new HashMap<>();
	private final List<BlockApiProvider<A, C>> fallbacks = new ArrayList<>();

	private BlockApiLookup(class_2960 id, Class<A> apiClass, Class<C> contextClass) {
		this.id = id;
		this.apiClass = apiClass;
		this.contextClass = contextClass;
	}

	/** The one lookup for this id, made on first request; the classes must match earlier requests. */
	@SuppressWarnings("unchecked")
	public static synchronized <A, C> BlockApiLookup<A, C> get(class_2960 id, Class<A> apiClass, Class<C> contextClass) {
		BlockApiLookup<?, ?> lookup = LOOKUPS.computeIfAbsent(id, k -> new BlockApiLookup<>(id, apiClass, contextClass));
		if (lookup.apiClass != apiClass || lookup.contextClass != contextClass)
			throw new IllegalArgumentException("Lookup " + id + " already exists with other classes");
		return (BlockApiLookup<A, C>) lookup;
	}

	public @Nullable A find(class_1937 world, class_2338 pos, C context) {
		return find(world, pos, null, null, context);
	}

	/**
	 * Fabric keeps block entity providers in its per-block map, under each block of the type, so a
	 * block has one provider; this stub keeps a separate map by type and tries the block provider,
	 * then the block entity one, then fallbacks.
	 */
	public @Nullable A find(class_1937 world, class_2338 pos, @Nullable class_2680 state, @Nullable class_2586 blockEntity, C context) {
		if (blockEntity == null) blockEntity = world.method_8321(pos);
		if (state == null) state = world.method_8320(pos);
		BlockApiProvider<A, C> blockProvider;
		BlockEntityApiProvider<A, C> entityProvider;
		List<BlockApiProvider<A, C>> fallbackList;
		synchronized (this) {
			blockProvider = blockProviders.get(state.method_26204());
			entityProvider = blockEntity == null ? null : blockEntityProviders.get(blockEntity.method_11017());
			fallbackList = List.copyOf(fallbacks);
		}
		if (blockProvider != null) {
			A api = blockProvider.find(world, pos, state, blockEntity, context);
			if (api != null) return api;
		}
		if (entityProvider != null) {
			A api = entityProvider.find(blockEntity, context);
			if (api != null) return api;
		}
		for (BlockApiProvider<A, C> fallback : fallbackList) {
			A api = fallback.find(world, pos, state, blockEntity, context);
			if (api != null) return api;
		}
		return null;
	}

	public synchronized void registerForBlocks(BlockApiProvider<A, C> provider, class_2248... blocks) {
		for (class_2248 block : blocks) {
			// A second provider for the same block throws here; Fabric logs a warning and keeps
			// the first.
			if (blockProviders.putIfAbsent(block, provider) != null)
				throw new IllegalArgumentException("Duplicate " + id + " provider for block " + block);
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized <T extends class_2586> void registerForBlockEntity(BiFunction<? super T, C, @Nullable A> provider, class_2591<T> type) {
		BlockEntityApiProvider<A, C> p = (be, context) -> provider.apply((T) be, context);
		if (blockEntityProviders.putIfAbsent(type, p) != null)
			throw new IllegalArgumentException("Duplicate " + id + " provider for block entity type " + type);
	}

	public synchronized void registerForBlockEntities(BlockEntityApiProvider<A, C> provider, class_2591<?>... types) {
		for (class_2591<?> type : types) {
			if (blockEntityProviders.putIfAbsent(type, provider) != null)
				throw new IllegalArgumentException("Duplicate " + id + " provider for block entity type " + type);
		}
	}

	public synchronized void registerFallback(BlockApiProvider<A, C> fallbackProvider) { fallbacks.add(fallbackProvider); }

	public class_2960 getId() { return id; }
	public Class<A> apiClass() { return apiClass; }
	public Class<C> contextClass() { return contextClass; }

	@FunctionalInterface
	public interface BlockApiProvider<A, C> {
		@Nullable A find(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_2586 blockEntity, C context);
	}

	@FunctionalInterface
	public interface BlockEntityApiProvider<A, C> {
		@Nullable A find(class_2586 blockEntity, C context);
	}
}
