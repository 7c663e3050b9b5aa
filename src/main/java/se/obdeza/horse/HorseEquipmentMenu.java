/*
 * Menu for horse gear. On the server it wraps a HorseEquipmentContainer; on the client it uses a
 * blank 12-slot inventory filled by sync. Menu slots 0-5 are interactive gear, 6-11 are hidden
 * display slots that still sync so the screen can read them, 12-38 are the main player inventory
 * and 39-47 the hotbar. Clicks and shift-moves on 6-11 are blocked.
 */
package se.obdeza.horse;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import se.obdeza.content.ObdezaContent;

public final class HorseEquipmentMenu extends class_1703 {
	private static final int HORSE_SLOTS = 12;
	private final class_1263 horse;

	public HorseEquipmentMenu(int id, class_1661 inventory) {
		// Client-side constructor; the blank inventory is populated by slot sync from the server.
		this(id, inventory, new class_1277(HORSE_SLOTS));
	}

	public HorseEquipmentMenu(int id, class_1661 inventory, class_1263 horse) {
		super(ObdezaContent.HORSE_EQUIPMENT_MENU, id);
		this.horse = horse;
		method_17359(horse, HORSE_SLOTS);
		horse.method_5435(inventory.field_7546);
		// Gear slots sit 46 pixels apart on one row and hold at most one item each.
		for (int column = 0; column < 6; column++) {
			final int gearIndex = column;
			method_7621(new class_1735(horse, column, 27 + column * 46, 82) {
				@Override public boolean method_7680(class_1799 stack) { return horse.method_5437(gearIndex, stack); }
				@Override public int method_7675() { return 1; }
			});
		}
		for (int column = 6; column < HORSE_SLOTS; column++) {
			// Placed off screen and disabled, yet still registered so their stacks sync to the
			// client.
			method_7621(new class_1735(horse, column, -1000, -1000) {
				@Override public boolean method_7682() { return false; }
				@Override public boolean method_7680(class_1799 stack) { return false; }
				@Override public boolean method_7674(class_1657 player) { return false; }
			});
		}

		for (int row = 0; row < 3; row++) {
			// Player inventory indices 9-35 form three rows below the gear; indices 0-8 are the
			// hotbar at y 370.
			for (int column = 0; column < 9; column++) method_7621(new class_1735(inventory, column + row * 9 + 9, 29 + column * 28, 278 + row * 28));
		}
		for (int column = 0; column < 9; column++) method_7621(new class_1735(inventory, column, 29 + column * 28, 370));
	}

	@Override public void method_7593(int slot, int button, class_1713 type, class_1657 player) {
		if (slot >= 6 && slot <= 11) return;
		super.method_7593(slot, button, type, player);
	}

	@Override public boolean method_7597(class_1657 player) { return horse.method_5443(player); }

	/**
	 * From a horse slot, moves to the player slots, filling from the end. From a player slot,
	 * tries only gear slots 0-5, whose own insert checks pick the one matching slot.
	 */
	@Override public class_1799 method_7601(class_1657 player, int index) {
		if (index >= 6 && index <= 11) return class_1799.field_8037;
		class_1735 slot = field_7761.get(index);
		if (!slot.method_7681()) return class_1799.field_8037;
		class_1799 source = slot.method_7677();
		class_1799 copy = source.method_7972();
		if (index < HORSE_SLOTS) {
			if (!method_7616(source, HORSE_SLOTS, field_7761.size(), true)) return class_1799.field_8037;
		} else if (!method_7616(source, 0, 6, false)) return class_1799.field_8037;
		if (source.method_7960()) slot.method_53512(class_1799.field_8037); else slot.method_7668();
		return copy;
	}

	/**
	 * Null on the client, where the menu wraps a plain inventory and not a horse.
	 */
	public class_1496 horseEntity() { return horse instanceof HorseEquipmentContainer equipment ? equipment.horse() : null; }

	@Override public void method_7595(class_1657 player) { super.method_7595(player); horse.method_5432(player); }
}
