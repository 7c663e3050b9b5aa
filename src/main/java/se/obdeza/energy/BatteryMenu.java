/*
 * Menu that shows a battery's stored energy, capacity and upgrade level, with one charger slot
 * above the player's inventory. On the server, status is non-null and the five int data slots read
 * their values from it. The stored and capacity longs are split into low and high 16-bit halves,
 * and each half is masked to 16 bits when it is set. On the client, status is null, so the setters
 * fill the client fields and stored(), capacity() and upgradeLevel() rebuild the values from them.
 * method_7601 moves stacks between the charger slot and the inventory ranges.
 */
package se.obdeza.energy;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3915;

import se.obdeza.content.ObdezaContent;

import team.reborn.energy.api.EnergyStorageUtil;

public final class BatteryMenu extends class_1703 {
	private final BatteryStatusContainer status;
	/**
	 * Client copies of the synced values, read only when status is null; each stored and capacity
	 * half holds at most 0xFFFF.
	 */
	private int clientStoredLow, clientStoredHigh, clientCapacityLow, clientCapacityHigh, clientUpgradeLevel;

	/**
	 * Client-side constructor: with no status and a fresh one-slot charger container, every value
	 * shown comes from the data slot setters.
	 */
	public BatteryMenu(int id, class_1661 inventory) { this(id, inventory, null, new class_1277(1)); }
	BatteryMenu(int id, class_1661 inventory, BatteryStatusContainer status, class_1263 charger) {
		super(ObdezaContent.BATTERY_MENU, id);
		this.status = status;
		// Example: stored 500,000 is 0x7A120, so this slot sends 0xA120 and the next slot sends
		// 0x7.
		method_17362(new class_3915() { @Override public int method_17407() { return status == null ? clientStoredLow : (int) (status.stored() & 0xFFFFL); } @Override public void method_17404(int value) { clientStoredLow = value & 0xFFFF; } });
		method_17362(new class_3915() { @Override public int method_17407() { return status == null ? clientStoredHigh : (int) (status.stored() >>> 16 & 0xFFFFL); } @Override public void method_17404(int value) { clientStoredHigh = value & 0xFFFF; } });
		method_17362(new class_3915() { @Override public int method_17407() { return status == null ? clientCapacityLow : (int) (status.capacity() & 0xFFFFL); } @Override public void method_17404(int value) { clientCapacityLow = value & 0xFFFF; } });
		// Only bits 0–31 survive the two halves, which is enough for the largest capacity,
		// capacityForLevel(10) = 5,000,000.
		method_17362(new class_3915() { @Override public int method_17407() { return status == null ? clientCapacityHigh : (int) (status.capacity() >>> 16 & 0xFFFFL); } @Override public void method_17404(int value) { clientCapacityHigh = value & 0xFFFF; } });
		method_17362(new class_3915() { @Override public int method_17407() { return status == null ? clientUpgradeLevel : status.upgradeLevel(); } @Override public void method_17404(int value) { clientUpgradeLevel = value; } });
		// The charger slot accepts only stacks that EnergyStorageUtil recognises as energy
		// storage, and it holds a single item.
		method_7621(new class_1735(charger, 0, 89, 105) {
			@Override public boolean method_7680(class_1799 stack) { return EnergyStorageUtil.isEnergyStorage(stack); }
			@Override public int method_7675() { return 1; }
		});
		// Menu indices 1–27 are inventory slots 9–35 (the main grid), and indices 28–36 are hotbar
		// slots 0–8.
		for (int row = 0; row < 3; row++) for (int column = 0; column < 9; column++) method_7621(new class_1735(inventory, column + row * 9 + 9, 17 + column * 18, 140 + row * 18));
		for (int column = 0; column < 9; column++) method_7621(new class_1735(inventory, column, 17 + column * 18, 198));
	}
	/**
	 * On the client, stored is clamped to the rebuilt capacity, so the display never shows more
	 * than the capacity value it currently holds.
	 */
	public int stored() { return status == null ? Math.min(capacity(), clientStoredHigh << 16 | clientStoredLow) : (int) status.stored(); }
	public int capacity() { return status == null ? clientCapacityHigh << 16 | clientCapacityLow : (int) status.capacity(); }
	public int upgradeLevel() { return status == null ? clientUpgradeLevel : status.upgradeLevel(); }
	/**
	 * Client menus always count as valid; on the server the check is delegated to the status
	 * container.
	 */
	@Override public boolean method_7597(class_1657 player) { return status == null || status.method_5443(player); }
	@Override
	public class_1799 method_7601(class_1657 player, int index) {
		// Returns a copy of the original stack when something moved, or the empty stack to stop
		// further moves.
		class_1735 slot = method_7611(index);
		if (!slot.method_7681()) return class_1799.field_8037;
		class_1799 held = slot.method_7677();
		class_1799 copy = held.method_7972();
		// Slot layout: 0 charger, 1-27 main inventory, 28-36 hotbar.
		if (index == 0) {
			// From the charger, the stack goes into indices 1–36, filled from the end because the
			// reverse flag is true.
			if (!method_7616(held, 1, 37, true)) return class_1799.field_8037;
		} else if (EnergyStorageUtil.isEnergyStorage(held) && method_7616(held, 0, 1, false)) {
		} else if (index < 28) {
			// Energy items from the inventory try the charger first; anything else, or an item the
			// charger refused, moves from the main grid to the hotbar, or from the hotbar back to
			// the main grid.
			if (!method_7616(held, 28, 37, false)) return class_1799.field_8037;
		} else if (!method_7616(held, 1, 28, false)) return class_1799.field_8037;
		// An emptied source slot is cleared; a partial move only marks the slot changed.
		if (held.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
		slot.method_7667(player, held);
		return copy;
	}
}
