/*
 * Carries a block position and a face index from client to server and moves the owner's pet-pack
 * contents into the storage found there. handle drops the request unless the face index, the
 * player's state, build permission, distance and a fresh ray hit all match the payload. It then
 * uses a StorageNetwork when the block is a StorageMonitorBlock, and otherwise the sided item
 * storage on that face. deposit offers each non-empty pack slot to that target inside one outer
 * transaction, then removes only the counts taken.
 */
package se.obdeza.pet;

import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;
import se.obdeza.storage.StorageMonitorBlock;
import se.obdeza.storage.StorageNetwork;

/** Pet stack clicked on a storage target. The server re-checks aim, build permission and distance. */
public record PetBackpackDepositPayload(class_2338 pos, int face) implements class_8710 {
	public static final class_8710.class_9154<PetBackpackDepositPayload> TYPE =
			new class_8710.class_9154<>(Obdeza.id("pet_backpack_deposit"));
	/**
	 * The position is encoded first and the face second as an int, and the client must write the
	 * two fields in that same order.
	 */
	public static final class_9139<class_9129, PetBackpackDepositPayload> CODEC = class_9139.method_56435(
			class_2338.field_48404, PetBackpackDepositPayload::pos,
			class_9135.field_48550, PetBackpackDepositPayload::face,
			PetBackpackDepositPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}

	public void handle(class_3222 player) {
		// Validate before touching the world: this payload comes from the client.
		if (face < 0 || face > 5
				|| player.method_7325() || !player.method_5805()
				|| player.field_7512 != player.field_7498) return;
		// The squared distance to the block centre is compared with 36, so a block more than 6
		// blocks away is refused.
		if (!player.method_51469().method_22340(pos)
				|| !player.method_37908().method_8505(player, pos)
				|| player.method_5707(pos.method_46558()) > 36D) return;
		// A new ray cast must hit a block, at this same pos and with the same face index, or the
		// request is dropped without a message.
		if (!(player.method_5745(player.method_55754() + 1D, 1F, false)
				instanceof class_3965 hit)
				|| hit.method_17783() != class_239.class_240.field_1332
				|| !hit.method_17777().equals(pos)
				|| hit.method_17780().method_10146() != face) return;

		var pack = PetBackpack.inventory(player);
		if (pack == null) return;

		var level = player.method_51469();
		var networkHost = level.method_8320(pos).method_26204() instanceof StorageMonitorBlock;
		var network = networkHost ? new StorageNetwork(level, pos) : null;
		var target = network == null
				? ItemStorage.SIDED.find(level, pos, class_2350.method_10143(face)) : null;
		// A monitor block whose network is not powered counts as no target, and so does a plain
		// block with no item storage on that face; both send the no_target message.
		if (network != null && !network.powered() || network == null && target == null) {
			player.method_7353(class_2561.method_43471("message.obdeza.pet_stack.no_target"), true);
			return;
		}

		int total = deposit(pack, network, target);
		player.method_7353(class_2561.method_43469("message.obdeza.pet_stack.deposited", total), true);
	}

	public static int deposit(PetBackpack.Pack pack, StorageNetwork network,
			Storage<ItemVariant> target) {
		// moved keeps the accepted count per slot and is applied to the pack only after commit, so
		// an exception before commit leaves the pack unchanged; for example, if a slot holds 64
		// and the target takes 40, moved[i] is 40 and 24 stay in the slot.
		int[] moved = new int[54];
		int total = 0;
		try (var tx = Transaction.openOuter()) {
			for (int i = 0; i < 54; ++i) {
				var stack = pack.method_5438(i);
				if (stack.method_7960()) continue;
				var variant = ItemVariant.of(stack);
				long accepted = network != null
						? network.insert(variant, stack.method_7947(), tx, null)
						: target.insert(variant, stack.method_7947(), tx);
				moved[i] = (int) accepted;
				total += moved[i];
			}
			tx.commit();
		}
		// Remove only the accepted counts, inside one pack batch.
		pack.beginBatch();
		try {
			for (int i = 0; i < 54; ++i)
				if (moved[i] > 0) pack.method_5434(i, moved[i]);
		} finally { pack.endBatch(); }
		return total;
	}
}
