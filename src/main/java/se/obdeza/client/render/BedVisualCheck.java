/*
 * Builds a 17 by 17 floor with seven empty layers above it and places the two parts of an
 * OBDEZA_BED near its centre. It also moves the player to a fixed point with a flag set. tick then
 * sets one option, places the client camera at that same point with fixed yaw and pitch, and saves
 * obdeza-bed-qa.png, printing the result text.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.content.ObdezaContent;

@Environment(EnvType.CLIENT)
public final class BedVisualCheck {
	private static int ticks;

	public static void build(class_310 mc) {
		class_3218 level = mc.method_1576().method_30002();
		class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
		for (int x = 0; x < 17; x++) {
			for (int z = 0; z < 17; z++) {
				level.method_8652(new class_2338(x, 0, z), class_2246.field_10075.method_9564(), 3);
				// Clears heights 1 to 7 so nothing above the floor blocks the view of the bed.
				for (int y = 1; y < 8; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
			}
		}
		class_2680 base = ObdezaContent.OBDEZA_BED.method_9564().method_11657(class_2244.field_11177, class_2350.field_11043);
		// Both parts share one facing, sit at z 8 and z 7, and differ only in their part value.
		level.method_8652(new class_2338(8, 1, 8), base.method_11657(class_2244.field_9967, class_2742.field_12557), 3);
		level.method_8652(new class_2338(8, 1, 7), base.method_11657(class_2244.field_9967, class_2742.field_12560), 3);
		// Same coordinates tick sets on the client player at count 70.
		player.method_5859(8.5D, 4.15D, 10.65D);
		player.method_31549().field_7479 = true;
		player.method_7355();
	}

	public static void tick(class_310 mc) {
		if (++ticks == 70) {
			// Sets an option value to 42, then fixes position, yaw 180 and pitch 48 so every run
			// frames the scene the same way.
			mc.field_1690.method_41808().method_41748(42);
			mc.field_1724.method_5814(8.5D, 4.15D, 10.65D);
			mc.field_1724.method_36456(180.0F);
			mc.field_1724.method_36457(48.0F);
		}
		// Taken 45 ticks after the camera is set.
		if (ticks == 115) class_318.method_22690(mc.field_1697, "obdeza-bed-qa.png", mc.method_1522(), result -> System.out.println("BED_QA: " + result.getString()));
		if (ticks == 140) mc.method_1592();
	}
}
