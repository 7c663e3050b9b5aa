/*
 * Screen handler for the imprinter, with the three machine slots first, then 27 main-inventory and
 * 9 hotbar slots, plus 30 synced integers. On the server `machine` is set and every getter reads
 * it directly. On the client, the two-argument constructor uses a plain 3-slot inventory and the
 * getters decode `data`, filled by property sync. Button 0 requests a refund, and shift-click
 * sends disks to slot 0, other items to slot 2, and machine slots to the player inventory.
 */
package se.obdeza.storage;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3915;

import se.obdeza.content.ObdezaContent;

public final class DiskImprinterMenu extends class_1703 {
	private final DiskImprinterBlockEntity machine;
	/**
	 * Layout: 0 is job + 1 (so -1 syncs as 0), 1 progress, 2–3 energy low/high, 4 refunding, 5–28
	 * supplied low/high for cost indices 0–11, 29 connected. Twelve matches the largest recipe's
	 * cost count.
	 */
	private final int[] data = new int[30];

	public DiskImprinterMenu(int id, class_1661 inventory) {
		this(id, inventory, null);
	}

	public DiskImprinterMenu(int id, class_1661 inventory, DiskImprinterBlockEntity machine) {
		super(ObdezaContent.DISK_IMPRINTER_MENU, id);
		this.machine = machine;
		class_1263 machineInventory = machine == null ? new class_1277(3) : machine;
		method_7621(new class_1735(machineInventory, 0, 27, 34) {
			@Override
			public boolean method_7680(class_1799 stack) {
				return DiskImprinterMenu.this.machine == null
						? DiskUpgradeRecipes.forTier(DiskUpgradeRecipes.tier(stack)) != null
						: DiskImprinterMenu.this.machine.method_5437(0, stack);
			}

			@Override
			public int method_7675() {
				return 1;
			}
		});
		method_7621(new class_1735(machineInventory, 1, 183, 34) {
			@Override
			public boolean method_7680(class_1799 stack) {
				return false;
			}
		});
		method_7621(new class_1735(machineInventory, 2, 105, 67) {
			@Override
			public boolean method_7680(class_1799 stack) {
				return DiskImprinterMenu.this.machine == null || DiskImprinterMenu.this.machine.method_5437(2, stack);
			}
		});

		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				// Player inventory indices 9–35 fill the three main rows and 0–8 the hotbar.
				method_7621(new class_1735(inventory, column + row * 9 + 9, 33 + column * 18, 267 + row * 18));
			}
		}
		for (int column = 0; column < 9; column++) {
			method_7621(new class_1735(inventory, column, 33 + column * 18, 325));
		}

		// Energy and supplied counts are synced as two 16-bit halves each.
		for (int i = 0; i < data.length; i++) {
			int dataIndex = i;
			method_17362(new class_3915() {
				@Override
				public int method_17407() {
					return DiskImprinterMenu.this.machine == null ? DiskImprinterMenu.this.data[dataIndex]
							: switch (dataIndex) {
								case 0 -> DiskImprinterMenu.this.machine.job() + 1;
								case 1 -> DiskImprinterMenu.this.machine.progress();
								case 2 -> DiskImprinterMenu.this.machine.energy() & 0xFFFF;
								case 3 -> DiskImprinterMenu.this.machine.energy() >>> 16;
								case 4 -> DiskImprinterMenu.this.machine.refunding() ? 1 : 0;
								case 29 -> DiskImprinterMenu.this.machine.connected() ? 1 : 0;
								default -> {
									int index = (dataIndex - 5) / 2;
									// Index 7 gives cost 1, low half; index 8 gives cost 1, high
									// half. A supply of 70000 splits into 4464 and 1.
									yield DiskImprinterMenu.this.machine.supplied(index) >>> ((dataIndex - 5) % 2) * 16 & 0xFFFF;
								}
							};
				}

				@Override
				public void method_17404(int value) {
					// Each value is stored as 16 bits; supplied() and energy() rejoin the halves.
					DiskImprinterMenu.this.data[dataIndex] = value & 0xFFFF;
				}
			});
		}
	}

	public DiskUpgradeRecipes.Recipe recipe() {
		return DiskUpgradeRecipes.forTier(machine == null ? data[0] - 1 : machine.job());
	}

	public int supplied(int index) {
		// data[5] = 4464 and data[6] = 1 rejoin to 4464 | 1 << 16 = 70000.
		return machine == null ? data[5 + index * 2] | data[6 + index * 2] << 16 : machine.supplied(index);
	}

	public boolean connected() {
		return machine == null ? data[29] != 0 : machine.connected();
	}

	public int energy() {
		return machine == null ? data[2] | data[3] << 16 : machine.energy();
	}

	public int progress() {
		return machine == null ? data[1] : machine.progress();
	}

	public boolean refunding() {
		return machine == null ? data[4] != 0 : machine.refunding();
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return machine == null || machine.method_5443(player);
	}

	@Override
	public boolean method_7604(class_1657 player, int id) {
		// Only button 0, and only where a machine exists, which is on the server.
		return id == 0 && machine != null && method_7597(player) && machine.requestRefund();
	}

	@Override
	public class_1799 method_7601(class_1657 player, int index) {
		// Shift-click: returns a copy of the moved stack, or empty when nothing could move.
		var slot = method_7611(index);
		if (!slot.method_7681()) {
			return class_1799.field_8037;
		}
		var stack = slot.method_7677();
		var copy = stack.method_7972();
		if (index < 3) {
			if (!method_7616(stack, 3, field_7761.size(), true)) {
				return class_1799.field_8037;
			}
		} else if (DiskUpgradeRecipes.tier(stack) >= 0) {
			if (!method_7616(stack, 0, 1, false)) {
				return class_1799.field_8037;
			}
		} else if (!method_7616(stack, 2, 3, false)) {
			return class_1799.field_8037;
		}
		if (stack.method_7960()) {
			slot.method_53512(class_1799.field_8037);
		} else {
			slot.method_7668();
		}
		slot.method_7667(player, stack);
		return copy;
	}
}
