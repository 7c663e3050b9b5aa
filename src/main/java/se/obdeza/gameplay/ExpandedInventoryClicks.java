/*
 * Applies one click on an expanded-inventory slot on the server, trading between ExpandedInventory
 * storage and the open menu's carried stack. Each path that changes something writes the slot with
 * ExpandedInventory.set and then reaches the shared tail, which puts carried on the menu and sends
 * it to the client. Early returns skip both steps.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1799;
import net.minecraft.class_2653;
import net.minecraft.class_3222;

public final class ExpandedInventoryClicks {
	private ExpandedInventoryClicks() {
	}

	public static void handle(ExpandedInventoryClickPayload click, class_3222 player) {
		// Rejects requests that do not match the open menu. menuId must equal its field_7763, that
		// menu must not be field_7498, the button must be 0 or 1, and slot must be below rows
		// times 9, so two rows allow slots 0 to 17.
		if (click.menuId() != player.field_7512.field_7763 || player.field_7512 == player.field_7498
				|| click.slot() < 0 || click.slot() >= ExpandedInventory.rows(player) * 9
				|| click.button() != 0 && click.button() != 1) {
			return;
		}

		class_1799 stored = ExpandedInventory.get(player, click.slot());
		class_1799 carried = player.field_7512.method_34255().method_7972();
		// Shift needs stored failing method_7960 and carried passing it. If method_7394 leaves
		// remaining's count unchanged, neither the slot nor the client is updated.
		if (click.shift()) {
			if (stored.method_7960() || !carried.method_7960()) {
				return;
			}
			class_1799 remaining = stored.method_7972();
			player.method_31548().method_7394(remaining);
			if (remaining.method_7947() == stored.method_7947()) {
				return;
			}
			ExpandedInventory.set(player, click.slot(), remaining);
		} else if (click.button() == 0) { // Left mouse.
			if (carried.method_7960()) {
				carried = stored;
				stored = class_1799.field_8037;
			} else if (stored.method_7960()) {
				stored = carried;
				carried = class_1799.field_8037;
			} else if (class_1799.method_31577(stored, carried)) {
				// Moves as much as fits: 10 carried onto 60 stored with a method_7914 of 64 gives
				// 4. When there is no room the two stacks swap instead.
				int moved = Math.min(carried.method_7947(), stored.method_7914() - stored.method_7947());
				if (moved > 0) {
					stored.method_7933(moved);
					carried.method_7934(moved);
				} else {
					class_1799 swap = stored;
					stored = carried;
					carried = swap;
				}
			} else {
				class_1799 swap = stored;
				stored = carried;
				carried = swap;
			}
			ExpandedInventory.set(player, click.slot(), stored);
		} else { // Right mouse.
			// Button 1 has four cases. With carried passing method_7960, method_7971 gets half of
			// stored rounded up (5 gives 3, 1 gives 1). With stored passing it, one item moves
			// over from carried. On a method_31577 match with room, stored gains one. Any other
			// case returns.
			if (carried.method_7960()) {
				if (stored.method_7960()) {
					return;
				}
				int count = (stored.method_7947() + 1) / 2;
				carried = stored.method_7971(count);
			} else if (stored.method_7960()) {
				stored = carried.method_46651(1);
				carried.method_7934(1);
			} else if (class_1799.method_31577(stored, carried) && stored.method_7947() < stored.method_7914()) {
				stored.method_7933(1);
				carried.method_7934(1);
			} else {
				return;
			}
			ExpandedInventory.set(player, click.slot(), stored);
		}
		// Keep the server's carried item authoritative and push it to the client.
		player.field_7512.method_34254(carried);
		player.field_7512.method_7623();
		player.field_13987.method_14364(new class_2653(-1, player.field_7512.method_37422(), -1, carried));
	}
}
