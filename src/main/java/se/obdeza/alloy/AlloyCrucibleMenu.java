/*
 * Builds the crucible's container screen: three machine slots, 27 player inventory slots and 9
 * hotbar slots, plus four synced integers. On the server, machine is set and the getters read the
 * block entity directly. On the client, machine is null and a plain three-slot container stands in
 * for it. There, values arrive through the data slots into client. Energy travels as two 16-bit
 * halves and is rejoined in energy().
 */
package se.obdeza.alloy;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3915;

import se.obdeza.content.ObdezaContent;

public final class AlloyCrucibleMenu extends class_1703 {
	private final AlloyCrucibleBlockEntity machine;
	/**
	 * Client-side copies of the four data slots, in loop order: progress, water in millibuckets,
	 * the low energy half and the high energy half.
	 */
	private final int[] client = new int[4];

	public AlloyCrucibleMenu(int id, class_1661 inventory) { this(id, inventory, null); }

	public AlloyCrucibleMenu(int id, class_1661 inventory, AlloyCrucibleBlockEntity machine) {
		super(ObdezaContent.ALLOY_CRUCIBLE_MENU, id);
		this.machine = machine;
		class_1263 container = machine == null ? new class_1277(3) : machine;
		// Data slots carry 16 bits each, so energy is split into a low and a high half.
		for (int i = 0; i < 4; i++) {
			int index = i;
			method_17362(new class_3915() {
				@Override public int method_17407() { return machine == null ? client[index] : switch (index) {
					case 0 -> machine.progress();
					case 1 -> (int) machine.storedWaterMb();
					case 2 -> (int) (machine.storedEnergy() & 0xFFFF);
					default -> (int) (machine.storedEnergy() >>> 16);
				}; }
				// Masking keeps the 16 bits a data slot carries. For example, 80,000 is 0x13880,
				// which arrives as a low half of 0x3880 and a high half of 0x1.
				@Override public void method_17404(int value) { client[index] = value & 0xFFFF; }
			});
		}
		method_7621(new class_1735(container, 0, 41, 40));
		method_7621(new class_1735(container, 1, 77, 40));
		// The output slot refuses manual placement, so results only leave it.
		method_7621(new class_1735(container, 2, 149, 40) {
			@Override public boolean method_7680(class_1799 stack) { return false; }
		});
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				method_7621(new class_1735(inventory, col + row * 9 + 9, 23 + col * 18, 126 + row * 18));
		for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col, 23 + col * 18, 184));
	}

	public int progress() { return machine == null ? client[0] : machine.progress(); }
	public int waterMb() { return machine == null ? client[1] : (int) machine.storedWaterMb(); }
	/**
	 * The client rejoins the halves as high << 16 | low: 1 << 16 | 14464 = 80000.
	 */
	public int energy() { return machine == null ? client[3] << 16 | client[2] : (int) machine.storedEnergy(); }
	@Override public boolean method_7597(class_1657 player) { return machine == null || machine.method_5443(player); }

	@Override
	public class_1799 method_7601(class_1657 player, int index) {
		class_1735 slot = method_7611(index);
		if (!slot.method_7681()) return class_1799.field_8037;
		class_1799 stack = slot.method_7677();
		class_1799 copy = stack.method_7972();
		if (index < 3) {
			// Machine slots 0 to 2 move into the player slots, filling from the end first. Player
			// items may go only into slots 0 and 1, because the end index 2 is exclusive.
			if (!method_7616(stack, 3, field_7761.size(), true)) return class_1799.field_8037;
		} else if (!method_7616(stack, 0, 2, false)) return class_1799.field_8037;
		if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
		else slot.method_7668();
		return copy;
	}
}
