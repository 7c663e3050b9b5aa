/*
 * Runs a scripted visual and behaviour check of bulk storage, driven by a static tick counter that
 * advances once per call to tick. The first call builds a test area and a filled crate on the
 * integrated server. Later fixed ticks either assert on the client world's copy and save
 * screenshots, or queue server work that empties, pipes, refills and clicks the crate. Queued
 * server work runs outside tick, so each step's effect is checked from a later tick. Any failed
 * expectation throws AssertionError, passing phases print tagged PASS lines, and tick 300 is the
 * last step.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2595;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

import se.obdeza.automation.ItemPipeBlock;
import se.obdeza.automation.ItemPipeBlockEntity;
import se.obdeza.content.ObdezaContent;
import se.obdeza.storage.BulkStorageBlock;
import se.obdeza.storage.BulkStorageBlockEntity;
import se.obdeza.storage.SharedChestBlock;

@Environment(EnvType.CLIENT)
final class BulkStorageVisualCheck {
	/**
	 * The crate's position. The pipe sits one block along method_10078 from it and the chest sits
	 * two blocks along.
	 */
	private static final class_2338 STORAGE = new class_2338(0, 1, 0);
	private static int ticks;
	/**
	 * built makes the setup run only on the first call. ticks is never reset, so the schedule
	 * plays once.
	 */
	private static boolean built;

	static void tick(class_310 client) {
		if (!built) {
			built = true;
			client.field_1690.field_1842 = true;
			client.method_1576().execute(() -> {
				class_3218 level = client.method_1576().method_30002();
				// Covers x -3..4 and z -6..6. The y=0 layer gets one block type and y=1..4
				// another, giving the crate and the camera fixed surroundings.
				for (int x = -3; x <= 4; x++) for (int z = -6; z <= 6; z++) {
					level.method_8652(new class_2338(x, 0, z), class_2246.field_10340.method_9564(), 3);
					for (int y = 1; y <= 4; y++) {
						level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
					}
				}
				level.method_8652(STORAGE, ObdezaContent.BULK_STORAGE.method_9564()
					.method_11657(BulkStorageBlock.FACING, class_2350.field_11043), 3);
				BulkStorageBlockEntity storage = (BulkStorageBlockEntity) level.method_8321(STORAGE);
				// insert must report one item accepted and count must read 1. A crate that rejects
				// the item or loses it fails here.
				if (storage.insert(new class_1799(class_1802.field_8377, 1)) != 1 || storage.count() != 1L) {
					throw new AssertionError("Bulk storage insert failed");
				}
			});
		}
		ticks++;
		// The side view is used only for ticks 87..94, which bracket the side screenshot at 92,
		// and from tick 260 on, which covers the shared chest screenshot at 285. Every other tick
		// uses the front view.
		boolean side = (ticks >= 87 && ticks <= 94) || ticks >= 260;
		client.field_1724.method_5814(side ? 2.7D : 0.5D, 1.0D, -2.5D);
		client.field_1724.method_36456(side ? 35.0F : 0.0F);
		client.field_1724.method_36457(side ? 19.0F : 29.0F);
		// Position, rotation and motion are reapplied on every tick, so the player cannot drift
		// between screenshots.
		client.field_1724.method_18800(0.0D, 0.0D, 0.0D);
		client.field_1724.method_31549().field_7479 = true;
		if (ticks == 80) {
			// Reads the client world, so this checks that the insert made on the server has
			// reached the client by tick 80.
			BulkStorageBlockEntity clientStorage = (BulkStorageBlockEntity) client.field_1687.method_8321(STORAGE);
			if (clientStorage == null || clientStorage.count() != 1L) throw new AssertionError("Client did not receive filled storage state");
			class_318.method_22690(client.field_1697, "bulk-storage-filled-qa.png", client.method_1522(),
				component -> System.out.println("BULK_QA: " + component.getString()));
		}
		if (ticks == 92) {
			class_318.method_22690(client.field_1697, "bulk-storage-side-qa.png", client.method_1522(),
				component -> System.out.println("BULK_QA: " + component.getString()));
		}
		// Removes the single item on the server. The crate must then report zero and an empty
		// displayed item rather than keeping the last stack for display.
		if (ticks == 100) client.method_1576().execute(() -> {
			BulkStorageBlockEntity storage = (BulkStorageBlockEntity) client.method_1576().method_30002().method_8321(STORAGE);
			storage.extract(1);
			if (storage.count() != 0L || !storage.displayedItem().method_7960()) {
				throw new AssertionError("Empty crate retained last item");
			}
		});
		if (ticks == 130) {
			// Thirty ticks after the server-side removal, the client copy must show the same empty
			// state before the empty screenshot.
			BulkStorageBlockEntity clientStorage = (BulkStorageBlockEntity) client.field_1687.method_8321(STORAGE);
			if (clientStorage == null || clientStorage.count() != 0L || !clientStorage.displayedItem().method_7960()) {
				throw new AssertionError("Client retained last item after extraction");
			}
			class_318.method_22690(client.field_1697, "bulk-storage-empty-qa.png", client.method_1522(),
				component -> System.out.println("BULK_QA: " + component.getString()));
		}
		if (ticks == 150) client.method_1576().execute(() -> {
			class_3218 level = client.method_1576().method_30002();
			BulkStorageBlockEntity storage = (BulkStorageBlockEntity) level.method_8321(STORAGE);
			storage.insert(new class_1799(class_1802.field_8377, 1));
			// Lays out crate, pipe and chest in a row, with the pipe connected on WEST and EAST.
			// Editing side class_2350.field_11039 and toggling its mode sets up the flow that tick
			// 200 expects to move the item from the crate into the chest.
			class_2338 pipe = STORAGE.method_10078();
			class_2338 chest = pipe.method_10078();
			level.method_8652(chest, class_2246.field_10034.method_9564(), 3);
			level.method_8652(pipe, ObdezaContent.ITEM_PIPE.method_9564()
				.method_11657(ItemPipeBlock.WEST, true).method_11657(ItemPipeBlock.EAST, true), 3);
			ItemPipeBlockEntity pipeEntity = (ItemPipeBlockEntity) level.method_8321(pipe);
			pipeEntity.edit(class_2350.field_11039);
			pipeEntity.toggleMode();
		});
		if (ticks == 200) client.method_1576().execute(() -> {
			class_3218 level = client.method_1576().method_30002();
			BulkStorageBlockEntity storage = (BulkStorageBlockEntity) level.method_8321(STORAGE);
			class_2595 chest = (class_2595) level.method_8321(STORAGE.method_10089(2));
			// Fifty ticks later the crate must be empty and chest slot 0 must be filled.
			if (storage.count() != 0L || chest == null || chest.method_5438(0).method_7960()) {
				throw new AssertionError("Pipe failed to extract from bulk storage");
			}
			ItemPipeBlockEntity pipeEntity = (ItemPipeBlockEntity) level.method_8321(STORAGE.method_10078());
			// Toggling both sides reverses the flow, so tick 255 expects the item back in the
			// crate and the chest empty.
			pipeEntity.edit(class_2350.field_11039);
			pipeEntity.toggleMode();
			pipeEntity.edit(class_2350.field_11034);
			pipeEntity.toggleMode();
		});
		if (ticks == 255) client.method_1576().execute(() -> {
			class_3218 level = client.method_1576().method_30002();
			BulkStorageBlockEntity storage = (BulkStorageBlockEntity) level.method_8321(STORAGE);
			class_2595 chest = (class_2595) level.method_8321(STORAGE.method_10089(2));
			if (storage.count() != 1L || chest == null || !chest.method_5438(0).method_7960()) {
				throw new AssertionError("Pipe failed to insert into bulk storage");
			}
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			player.method_31548().method_5447(0, new class_1799(class_1802.field_8377));
			player.method_31548().method_5447(1, new class_1799(class_1802.field_8377));
			player.method_31548().method_5447(2, new class_1799(class_1802.field_8831, 3));
			long now = level.method_8510();
			// The first click at now must not count as a second click, and a click at now + 1 must
			// count.
			if (storage.secondClick(player, now) || !storage.secondClick(player, now + 1L)) {
				throw new AssertionError("Bulk storage double click not detected");
			}
			// Slots 0 and 1 each hold one item matching the crate, and slot 2 holds three of
			// another item. depositMatching must move exactly 2, giving 1 + 2 = 3 in the crate,
			// and must leave slot 2 alone.
			if (storage.depositMatching(player) != 2L || storage.count() != 3L
				|| !player.method_31548().method_5438(0).method_7960()
				|| !player.method_31548().method_5438(1).method_7960()
				|| !player.method_31548().method_5438(2).method_31574(class_1802.field_8831)) {
				throw new AssertionError("Bulk storage inventory deposit failed");
			}
			// Finishing a withdrawal at the same time stamp it was deferred must take nothing, so
			// the count stays 3.
			storage.deferWithdrawal(player, now);
			storage.finishWithdrawal(level);
			if (storage.count() != 3L) throw new AssertionError("Single click withdrew before delay");
			System.out.println("BULK_DOUBLE_CLICK_QA: matching inventory items deposited, other items retained, single click deferred PASS");
			System.out.println("BULK_QA: fill, client sync, clear, pipe extraction and pipe insertion PASS");

			// A different held item must defer the withdrawal instead of taking items at once.
			storage.method_5448();
			// After clearing, 64 of one item go in while the selected slot 0 holds a different
			// item. The block's use call must leave all 64 in place straight away.
			storage.insert(new class_1799(class_1802.field_20412, 64));
			player.method_31548().field_7545 = 0;
			player.method_31548().method_5447(0, new class_1799(class_1802.field_8831));
			class_3965 hit = new class_3965(STORAGE.method_46558(), class_2350.field_11043, STORAGE, false);
			level.method_8320(STORAGE).method_55780(player.method_6047(), level, player, class_1268.field_5808, hit);
			if (storage.count() != 64L) {
				throw new AssertionError("Different held item withdrew before click delay");
			}
		});
		if (ticks == 265) client.method_1576().execute(() -> {
			class_3218 level = client.method_1576().method_30002();
			class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
			BulkStorageBlockEntity storage = (BulkStorageBlockEntity) level.method_8321(STORAGE);
			// Ten ticks after the deferred click, the crate must be empty and the stacks in
			// field_7547 must hold 64 of the withdrawn item in total.
			if (storage.count() != 0L || player.method_31548().field_7547.stream()
				.filter(stack -> stack.method_31574(class_1802.field_20412)).mapToInt(class_1799::method_7947).sum() != 64) {
				throw new AssertionError("Different held item did not withdraw 64 cobblestone");
			}
			storage.insert(new class_1799(class_1802.field_20412, 64));
			// Holding five of the stored item, a click must insert rather than withdraw: 64 + 5 =
			// 69.
			player.method_31548().method_5447(0, new class_1799(class_1802.field_20412, 5));
			class_3965 hit = new class_3965(STORAGE.method_46558(), class_2350.field_11043, STORAGE, false);
			level.method_8320(STORAGE).method_55780(player.method_6047(), level, player, class_1268.field_5808, hit);
			if (storage.count() != 69L) {
				throw new AssertionError("Matching held item did not insert");
			}
			System.out.println("BULK_INTERACTION_QA: different item withdraws 64, matching item inserts PASS");
		});
		if (ticks == 275) client.method_1576().execute(() -> {
			class_3218 level = client.method_1576().method_30002();
			BulkStorageBlockEntity storage = (BulkStorageBlockEntity) level.method_8321(STORAGE);
			// Ten ticks later the count must still be 69, which shows the matching click left no
			// withdrawal pending. The crate is then replaced by a shared chest for the last
			// screenshot.
			if (storage.count() != 69L) throw new AssertionError("Matching item click caused a delayed withdrawal");
			level.method_8652(STORAGE, ObdezaContent.SHARED_CHEST.method_9564()
				.method_11657(SharedChestBlock.FACING, class_2350.field_11043), 3);
		});
		if (ticks == 285) {
			class_318.method_22690(client.field_1697, "shared-chest-lower-qa.png", client.method_1522(),
				component -> System.out.println("SHARED_CHEST_QA: " + component.getString()));
		}
		if (ticks == 300) client.method_1592();
	}
}
