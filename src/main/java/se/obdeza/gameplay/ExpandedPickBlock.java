/*
 * Swaps an expanded-inventory stack into a hotbar slot when it passes method_31577 against the
 * targeted block's method_9574 result. The request is dropped if field_7477 is set, if either slot
 * is out of range, if method_5707 exceeds 64.0, or if the block state passes method_26215. On
 * success the hotbar slot also becomes field_7545.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

/**
 * Validates a pick request against the server's block state and a fixed
 * reach before touching either storage.
 */
public final class ExpandedPickBlock {
	private ExpandedPickBlock() {
	}

	public static void handle(ExpandedPickBlockPayload request, class_3222 player) {
		if (player.method_31549().field_7477 || request.sourceSlot() < 0
				|| request.sourceSlot() >= ExpandedInventory.rows(player) * 9
				|| request.hotbarSlot() < 0 || request.hotbarSlot() >= 9
				|| player.method_5707(class_243.method_24953(request.blockPos())) > 64.0) {
			return;
		}
		class_2680 state = player.method_37908().method_8320(request.blockPos());
		if (state.method_26215()) {
			return;
		}

		class_1799 source = ExpandedInventory.get(player, request.sourceSlot());
		class_1799 picked = state.method_26204().method_9574(player.method_37908(), request.blockPos(), state);
		if (source.method_7960() || !class_1799.method_31577(source, picked)) {
			return;
		}

		class_1661 inventory = player.method_31548();
		// Read before method_5447 overwrites the hotbar slot; otherwise the source stack would be
		// written back into the expanded slot.
		class_1799 replaced = inventory.method_5438(request.hotbarSlot()).method_7972();
		ExpandedInventory.set(player, request.sourceSlot(), replaced);
		inventory.method_5447(request.hotbarSlot(), source);
		inventory.field_7545 = request.hotbarSlot();
		// Synchronise the player's inventory menu with the client.
		player.field_7498.method_7623();
	}
}
