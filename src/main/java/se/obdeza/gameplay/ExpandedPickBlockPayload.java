package se.obdeza.gameplay;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/**
 * Request to move a stack from the expanded inventory into a hotbar slot by
 * picking a block. The server revalidates reach, the source slot and item
 * identity before moving anything.
 */
public record ExpandedPickBlockPayload(int sourceSlot, int hotbarSlot, class_2338 blockPos) implements class_8710 {
	public static final class_8710.class_9154<ExpandedPickBlockPayload> TYPE =
			new class_8710.class_9154<>(Obdeza.id("expanded_pick_block"));
	/**
	 * Field order here is the wire order: sourceSlot, hotbarSlot, blockPos. Both ends decode with
	 * this codec, so any change must be made on both together.
	 */
	public static final class_9139<class_9129, ExpandedPickBlockPayload> CODEC = class_9139.method_56436(
			class_9135.field_48550, ExpandedPickBlockPayload::sourceSlot,
			class_9135.field_48550, ExpandedPickBlockPayload::hotbarSlot,
			class_2338.field_48404, ExpandedPickBlockPayload::blockPos,
			ExpandedPickBlockPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
