/*
 * Breaks any stack in a drop list that exceeds its per-stack limit into several stacks within that
 * limit. The extras are appended to the same list, after the originals.
 */
package se.obdeza.gameplay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

public final class LootStackSafety {
	public static void split(List<class_1799> drops) {
		List<class_1799> overflow = new ArrayList<>();
		for (class_1799 stack : drops) {
			// The limit is the max stack size clamped to 1–99. A count of 150 with limit 64 is cut
			// to 64, and stacks of 64 and 22 are appended.
			int limit = Math.max(1, Math.min(99, stack.method_7914()));
			int remaining = stack.method_7947() - limit;
			if (remaining <= 0) {
				continue;
			}
			stack.method_7939(limit);
			while (remaining > 0) {
				int amount = Math.min(limit, remaining);
				overflow.add(stack.method_46651(amount));
				remaining -= amount;
			}
		}
		// Extras are gathered separately and added after the loop, because adding to the list
		// during the for-each would throw ConcurrentModificationException.
		drops.addAll(overflow);
	}
}
