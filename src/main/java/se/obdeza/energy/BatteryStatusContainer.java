/*
 * Read-only nine-slot view over a battery block entity, used by BatteryMenu as its server-side
 * status source. It forwards stored energy, capacity and upgrade level, and it builds each slot as
 * a charged or empty item whose name carries the fill percentage. Its mutating methods do nothing.
 */
package se.obdeza.energy;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_9334;

final class BatteryStatusContainer implements class_1263 {
	private final ObdezaBatteryBlockEntity battery;
	BatteryStatusContainer(ObdezaBatteryBlockEntity battery) { this.battery = battery; }
	long stored() { return battery.stored(); }
	long capacity() { return battery.capacity(); }
	int upgradeLevel() { return battery.upgradeLevel(); }
	@Override public int method_5439() { return 9; }
	@Override public boolean method_5442() { return false; }
	@Override public class_1799 method_5438(int slot) {
		// Slot i counts as charged when stored exceeds i ninths of capacity. With capacity 500,000
		// the step is 55,555, so stored 120,000 lights slots 0–2. Stored 0 leaves every slot
		// empty.
		long stored = battery.stored(); long capacity = battery.capacity(); long step = capacity / 9;
		boolean full = stored > slot * step;
		class_1799 stack = new class_1799(full ? class_1802.field_8581 : class_1802.field_8871);
		// Integer division: 120,000 of 500,000 gives 24. Capacity is at least 500,000, so the
		// divisor is never zero.
		long percent = stored * 100 / capacity;
		stack.method_57379(class_9334.field_49631, class_2561.method_43470(full ? "Charged — " + percent + "%" : "Empty — " + percent + "%"));
		return stack;
	}
	@Override public class_1799 method_5434(int slot, int amount) { return class_1799.field_8037; }
	@Override public class_1799 method_5441(int slot) { return class_1799.field_8037; }
	@Override public void method_5447(int slot, class_1799 stack) {}
	@Override public void method_5431() {}
	@Override public boolean method_5443(class_1657 player) { return class_1263.method_49105(battery, player); }
	@Override public void method_5448() {}
}
