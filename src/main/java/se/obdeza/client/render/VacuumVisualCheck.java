/*
 * Sets up and photographs a visual test of vacuum magnets around a chest. build prepares the arena
 * on the integrated server and places the player. tick later moves the client camera, saves a
 * screenshot at tick 115 and stops the client at 140.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.automation.VacuumMagnetBlock;
import se.obdeza.content.ObdezaContent;

/** Builds a chest ringed by vacuum magnets and screenshots it from the client. */
@Environment(EnvType.CLIENT)
public final class VacuumVisualCheck {
    private static int ticks;

    public static void build(class_310 mc) {
        class_3218 level = mc.method_1576().method_30002();
        class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
        // A 13 by 13 area from 2 to 14: floor blocks at y 0, and y 1 to 8 filled with field_10124.
        for (int x = 2; x < 15; x++) for (int z = 2; z < 15; z++) {
            level.method_8652(new class_2338(x, 0, z), class_2246.field_10340.method_9564(), 3);
            for (int y = 1; y < 9; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
        }
        class_2338 chest = new class_2338(8, 2, 8);
        level.method_8652(chest, ObdezaContent.OBDEZA_CHEST.method_9564(), 3);
        // Each magnet sits one block out from the chest, with MOUNT set to the opposite of its
        // outward direction, so each magnet's mount faces back at the chest.
        for (class_2350 outward : class_2350.class_2353.field_11062) {
            class_2338 position = chest.method_10093(outward);
            level.method_8652(position, ObdezaContent.VACUUM_MAGNET.method_9564()
                    .method_11657(VacuumMagnetBlock.MOUNT, outward.method_10153()), 3);
        }
        // The player starts at the same spot the camera is moved to at tick 70.
        player.method_5859(12.5, 8, 14);
        player.method_31549().field_7479 = true;
        player.method_7355();
    }

    public static void tick(class_310 mc) {
        ticks++;
        // Face the chest from an angled viewpoint.
        if (ticks == 70) { mc.field_1724.method_5814(12.5, 8, 14); mc.field_1724.method_36456(145f); mc.field_1724.method_36457(42f); mc.field_1690.method_41808().method_41748(45); }
        // The screenshot comes 45 ticks after the camera move, and its callback prints the result
        // message.
        if (ticks == 115) class_318.method_22690(mc.field_1697, "vacuum-direction-qa.png", mc.method_1522(), c -> System.out.println("VACUUM_QA: " + c.getString()));
        if (ticks == 140) mc.method_1592();
    }
}
