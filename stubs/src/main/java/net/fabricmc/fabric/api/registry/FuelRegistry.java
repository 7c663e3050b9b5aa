// Stand-in for Fabric API (content registries): burn times in ticks by item; the host or tests fill it.
package net.fabricmc.fabric.api.registry;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_1935;
import org.jetbrains.annotations.Nullable;

public final class FuelRegistry {
	public static final FuelRegistry INSTANCE = new FuelRegistry();

	private final Map<class_1792, Integer> burnTimes = new HashMap<>();

	private FuelRegistry() {}

	/** The burn time in ticks, or null if the item is no fuel. */
	public synchronized @Nullable Integer get(class_1935 item) { return burnTimes.get(item.method_8389()); }

	public synchronized void add(class_1935 item, Integer burnTime) { burnTimes.put(item.method_8389(), burnTime); }

	public synchronized void remove(class_1935 item) { burnTimes.remove(item.method_8389()); }

	public synchronized void clear(class_1935 item) { burnTimes.remove(item.method_8389()); }
}
