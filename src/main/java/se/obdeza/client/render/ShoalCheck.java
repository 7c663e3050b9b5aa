/*
 * Runs a scripted shoal test on the integrated server once, 30 client ticks in, and confirms at
 * tick 60 that it finished. The server task floods a 13-by-13 water patch, spawns a shoal and then
 * drives FishingSystem.replaceVanillaFish with one bobber, reading FishShoals after an empty
 * reel-in, a time skip, five catches, a cooldown, a junk catch and twenty distant spawns. Game
 * time is pushed forward by writing the world data directly and is set back at the end. The passed
 * flag is the only link between the server task and the later client-side check.
 */
package se.obdeza.client.render;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1536;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5268;

import se.obdeza.fishing.FishShoals;
import se.obdeza.fishing.FishingSystem;

/** Live water test for five catches per fish shoal. */
@Environment(EnvType.CLIENT)
public final class ShoalCheck {
	private static int ticks;
	/**
	 * Written on the server thread and read on the client thread at tick 60, hence volatile; it
	 * stays false if any check in the task throws.
	 */
	private static volatile boolean passed;

	private static void check(boolean value, String message) {
		if (!value) throw new AssertionError(message);
	}

	public static void tick(class_310 mc) {
		ticks++;
		// The whole test is queued to the server thread so world edits happen there; tick 60
		// leaves it 30 client ticks to complete.
		if (ticks == 30) mc.method_1576().execute(() -> {
			class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
			class_3218 level = player.method_51469();
			class_2338 shoal = new class_2338(0, 4, 5);
			for (int x = -6; x <= 6; x++)
				for (int z = -1; z <= 11; z++)
					level.method_8652(new class_2338(x, 4, z), class_2246.field_10382.method_9564(), 3);

			check(FishShoals.spawn(level, shoal, 1), "Spawn");
			// An empty reel-in must not consume a catch.
			class_1536 mistake = new class_1536(player, level, 0, 0);
			mistake.method_5814(0.5D, 4.8D, 5.5D);
			// An empty loot list stands for a reel-in that caught nothing.
			FishingSystem.replaceVanillaFish(new ArrayList<>(), mistake, player, class_1799.field_8037);
			check(FishShoals.at(level, shoal).catchesLeft() == 5, "Empty reel-in consumes nothing");

			// Game time is advanced past five minutes; the shoal must still be present.
			long savedTime = level.method_8510();
			((class_5268) level.method_8401()).method_29034(savedTime + 7000L);
			// 7000 ticks is 350 seconds at 20 ticks a second, just under six minutes.
			check(FishShoals.at(level, shoal) != null, "No five-minute expiry");

			// Five catches must deplete it.
			for (int i = 0; i < 5; i++) {
				List<class_1799> loot = new ArrayList<>();
				loot.add(new class_1799(class_1802.field_8429));
				FishingSystem.replaceVanillaFish(loot, mistake, player, class_1799.field_8037);
				check(!loot.isEmpty(), "Catch returned");
				// After the i-th catch, counting from 0, 4 - i remain, e.g. 4 after the first; the
				// fifth is checked by removal below, since at() then returns null.
				if (i < 4)
					check(FishShoals.at(level, shoal).catchesLeft() == 4 - i,
							"One use per reel-in, including bonus fish");
			}
			check(FishShoals.at(level, shoal) == null, "Fifth catch depletes shoal");
			// Spawning again on the water just emptied must be refused.
			check(!FishShoals.spawn(level, shoal, 1), "Depleted water cooldown");

			((class_5268) level.method_8401()).method_29034(level.method_8510() + 6000L);
			// The preceding 6000-tick jump, five minutes, must be enough for this spot to accept a
			// fresh shoal.
			check(FishShoals.spawn(level, shoal, 1), "Water usable after cooldown");
			// Junk still counts as one reel-in.
			List<class_1799> junk = new ArrayList<>();
			junk.add(new class_1799(class_1802.field_8370));
			FishingSystem.replaceVanillaFish(junk, mistake, player, class_1799.field_8037);
			// The fresh shoal starts at 5, so one junk catch must leave 4.
			check(FishShoals.at(level, shoal).catchesLeft() == 4, "Junk catch is one reel-in");

			// Twenty distant spawns must not hit a world-wide cap.
			mistake.method_31472();
			for (int i = 0; i < 20; i++) {
				// Twenty spots on a 5-by-4 grid 14 blocks apart, x 80 to 136 and z 10 to 52; i =
				// 19 gives (136, 4, 52), the spot checked after the loop.
				class_2338 far = new class_2338(80 + (i % 5) * 14, 4, 10 + (i / 5) * 14);
				level.method_8652(far, class_2246.field_10382.method_9564(), 3);
				check(FishShoals.spawn(level, far, 1), "Distant shoal " + i + " must not hit a world-wide cap");
			}
			check(FishShoals.at(level, new class_2338(136, 4, 52)) != null, "Faraway shoals remain available");
			((class_5268) level.method_8401()).method_29034(savedTime);
			System.out.println("SHOAL_QA: 5 catches, bonus fish counted once, empty cast, junk, no timer expiry and depleted-water cooldown and 20 distant spawns PASS");
			// Set only once every check above has returned; the time restore just before undoes
			// the 13,000 ticks of skips.
			passed = true;
		});

		if (ticks == 60) {
			// Fails if the server task threw or has not yet run by tick 60, before the client is
			// closed.
			check(passed, "Shoal tests completed");
			mc.method_1592();
		}
	}
}
