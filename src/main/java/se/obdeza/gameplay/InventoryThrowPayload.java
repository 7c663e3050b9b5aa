/*
 * Client-to-server request to drop one item or a whole stack from an inventory slot, including
 * slots past the 36 vanilla ones that map into ExpandedInventory. register binds the codec and
 * routes each received payload through the server's task queue to handle. handle acts only after
 * checking four things: the player's own inventory menu is open, the slot is in range, the cursor
 * is empty, and the slot still holds the stack the client expected. It then splits off the items,
 * writes the stack back and drops the split part.
 */
package se.obdeza.gameplay;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record InventoryThrowPayload(int slot, boolean wholeStack, class_1799 expected) implements class_8710 {
	public static final class_8710.class_9154<InventoryThrowPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("inventory_throw"));
	/**
	 * The writer and reader must keep the same field order: a varint slot, then a boolean, then
	 * the item stack.
	 */
	public static final class_9139<class_9129, InventoryThrowPayload> CODEC = class_9139.method_56438(
			(payload, buffer) -> {
				buffer.method_10804(payload.slot);
				buffer.method_52964(payload.wholeStack);
				class_1799.field_48349.encode(buffer, payload.expected);
			},
			buffer -> new InventoryThrowPayload(buffer.method_10816(), buffer.readBoolean(), class_1799.field_48349.decode(buffer))
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}

	public static void register() {
		PayloadTypeRegistry.playC2S().register(TYPE, CODEC);
		ServerPlayNetworking.registerGlobalReceiver(TYPE, (payload, context) -> context.server().execute(() -> handle(payload, context.player())));
	}

	public static void handle(InventoryThrowPayload request, class_3222 player) {
		// Requests are ignored while any other container menu is open or while the player is a
		// spectator.
		if (player.field_7512 != player.field_7498 || player.method_7325()) {
			return;
		}
		// Slots 0–35 are the vanilla inventory and each extra row adds 9, so with 2 extra rows the
		// valid range is 0–53.
		if (request.slot < 0 || request.slot >= 36 + ExpandedInventory.rows(player) * 9 || !player.field_7498.method_34255().method_7960()) {
			return;
		}
		class_1799 source = request.slot < 36 ? player.method_31548().method_5438(request.slot) : ExpandedInventory.get(player, request.slot - 36);
		// A mismatch means the client's view is stale, so the whole menu is resent and the player
		// gets an overlay message instead of a drop.
		if (!class_1799.method_7973(source, request.expected) || source.method_7960()) {
			player.field_7498.method_37420();
			player.method_7353(class_2561.method_43470("Inventory updated. Try dropping the item again."), true);
			return;
		}
		// Splitting shrinks source in place and returns the removed part: a stack of 16 with
		// wholeStack false leaves 15 and drops 1.
		class_1799 dropped = source.method_7971(request.wholeStack ? source.method_7947() : 1);
		// Extra-row slots must be written back through ExpandedInventory.set; vanilla slots only
		// need their inventory marked as changed.
		if (request.slot >= 36) {
			ExpandedInventory.set(player, request.slot - 36, source);
		} else {
			player.method_31548().method_5431();
		}
		player.method_7329(dropped, false, true);
		player.field_7498.method_7623();
	}
}
