/*
 * Drives a scripted in-game check of the chunk loader from repeated client tick calls. Calls are
 * counted in ticks, and world changes run on the server thread through execute. The first call
 * places a loader at POS, checks that the ground height beside it ignores a built column, and
 * toggles its marking for the first connected player. Later ticks add a second loader with crops
 * at DISTANT, check the boundary and crop growth, toggle the marking off, take two screenshots and
 * stop the client at tick 170.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.content.ObdezaContent;
import se.obdeza.energy.ChunkLoaderMarking;
import se.obdeza.energy.ChunkLoaderSurface;

@Environment(EnvType.CLIENT)
final class ChunkLoaderVisualCheck {
	private static final class_2338 POS = new class_2338(8, -60, 8);
	private static final class_2338 DISTANT = new class_2338(512, 200, 512);
	/**
	 * placed makes the setup run once. The first call sees ticks become 1 at the increment below,
	 * so every later step is keyed to an exact call number.
	 */
	private static boolean placed;
	private static int ticks;

	static void tick(class_310 client) {
		if (!placed) {
			placed = true;
			client.field_1690.field_1842 = false;
			client.method_1576().execute(() -> {
				class_3218 level = client.method_1576().method_30002();
				level.method_8652(POS, ObdezaContent.CHUNK_LOADER.method_9564(), 3);
				// Ground height at (16, 16) is taken before the column exists. The value after
				// building must match exactly, so the boundary follows the terrain and not the top
				// of the column.
				double bareGround = ChunkLoaderSurface.ground(level, 16, 16, -58.0);
				for (int y = -59; y <= -54; y++) level.method_8652(new class_2338(16, y, 16), class_2246.field_10431.method_9564(), 3);
				level.method_8652(new class_2338(16, -53, 16), class_2246.field_10503.method_9564(), 3);
				if (ChunkLoaderSurface.ground(level, 16, 16, -58.0) != bareGround)
					throw new AssertionError("Chunk boundary climbed a tree instead of staying on the ground");
				// getFirst needs at least one connected player; with an empty list it throws
				// NoSuchElementException.
				class_3222 player = client.method_1576().method_3760().method_14571().getFirst();
				player.method_5859(8.5, -58.0, 2.5);
				player.method_31549().field_7479 = true;
				ChunkLoaderMarking.toggle(level, POS, player);
			});
		}
		// The client player's yaw and pitch are reset on every call, so both screenshots share the
		// same framing.
		client.field_1724.method_36456(0.0F);
		client.field_1724.method_36457(18.0F);
		client.field_1724.method_31549().field_7479 = true;
		// Tick 100 comes before the marking is toggled off at 120, so the boundary must be active
		// and have drawn at least one segment.
		if (++ticks == 100) {
			if (!ChunkLoaderBoundaryRenderer.active()) throw new AssertionError("Chunk loader boundary packet was not received");
			if (ChunkLoaderBoundaryRenderer.drawnSegments() == 0) throw new AssertionError("Chunk loader boundary produced no line segments");
			class_318.method_22690(client.field_1697, "chunk-loader-marked-qa.png", client.method_1522(), result -> System.out.println("CHUNK_LOADER_QA: " + result.getString()));
		}
		if (ticks == 55) client.method_1576().execute(() -> {
			class_3218 level = client.method_1576().method_30002();
			// Raises a game rule to 2048 for the crop test; tick 145 sets it back to 3.
			level.method_8450().method_20746(class_1928.field_19399).method_35236(2048, level.method_8503());
			level.method_8652(DISTANT, ObdezaContent.CHUNK_LOADER.method_9564(), 3);
			// Crops fill x 512..527 and z 528..543, which is chunk (32, 33), the neighbour of the
			// loader's chunk (32, 32).
			for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
				class_2338 farmland = DISTANT.method_10069(x, 0, z + 16);
				level.method_8652(farmland, class_2246.field_10362.method_9564(), 3);
				level.method_8652(farmland.method_10084(), class_2246.field_10293.method_9564(), 3);
			}
		});
		if (ticks == 145) client.method_1576().execute(() -> {
			class_3218 level = client.method_1576().method_30002();
			boolean grew = false;
			// The search stops at the first crop whose age property is above 0, so one grown crop,
			// ninety ticks after planting, is enough to pass.
			for (int x = 0; x < 16 && !grew; x++) for (int z = 0; z < 16 && !grew; z++) {
				class_2680 crop = level.method_8320(DISTANT.method_10069(x, 1, z + 16));
				grew = crop.method_27852(class_2246.field_10293) && crop.method_11654(class_2302.field_10835) > 0;
			}
			if (!grew) throw new AssertionError("Forced chunks did not random-tick crops far from the player");
			level.method_8650(DISTANT, false);
			level.method_8450().method_20746(class_1928.field_19399).method_35236(3, level.method_8503());
			System.out.println("CHUNK_LOADER_QA: distant crops continued growing without nearby players PASS");
		});
		// A second toggle for the same position and player switches the marking off, which tick
		// 155 asserts on the client side.
		if (ticks == 120) client.method_1576().execute(() -> ChunkLoaderMarking.toggle(client.method_1576().method_30002(), POS, client.method_1576().method_3760().method_14571().getFirst()));
		if (ticks == 155) {
			if (ChunkLoaderBoundaryRenderer.active()) throw new AssertionError("Chunk loader boundary did not switch off");
			class_318.method_22690(client.field_1697, "chunk-loader-unmarked-qa.png", client.method_1522(), result -> System.out.println("CHUNK_LOADER_QA: " + result.getString()));
		}
		if (ticks == 170) client.method_1592();
	}
}
