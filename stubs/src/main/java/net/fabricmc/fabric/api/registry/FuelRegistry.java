// Stand-in for Fabric API (content registries): burn times in ticks by item, starting with the vanilla fuels; furnaces read it.
package net.fabricmc.fabric.api.registry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1935;
import org.jetbrains.annotations.Nullable;

public final class FuelRegistry {
	public static final FuelRegistry INSTANCE = new FuelRegistry();

	private final Map<class_1792, Integer> burnTimes = new HashMap<>();

	private FuelRegistry() { // the vanilla fuels the stand-in has: coal, its block, blaze rods, logs, saplings, sticks, bamboo
		add(class_1802.field_8713, 1600);
		add(class_1802.field_8797, 16000);
		add(class_1802.field_8894, 2400);
		for (class_1792 log : List.of(class_1802.field_8583, class_1802.field_8684, class_1802.field_8170, class_1802.field_8125, class_1802.field_8820, class_1802.field_8652, class_1802.field_37512, class_1802.field_42692)) add(log, 300);
		for (class_1792 sapling : List.of(class_1802.field_17535, class_1802.field_17536, class_1802.field_17537, class_1802.field_17538, class_1802.field_17539, class_1802.field_17540, class_1802.field_42688, class_1802.field_37508)) add(sapling, 100);
		add(class_1802.field_8600, 100);
		add(class_1802.field_8648, 50);
	}

	/** The burn time in ticks, or null if the item is no fuel. */
	public synchronized @Nullable Integer get(class_1935 item) { return burnTimes.get(item.method_8389()); }

	public synchronized void add(class_1935 item, Integer burnTime) { burnTimes.put(item.method_8389(), burnTime); }

	public synchronized void remove(class_1935 item) { burnTimes.remove(item.method_8389()); }

	public synchronized void clear(class_1935 item) { burnTimes.remove(item.method_8389()); }
}
