/*
 * Builds a small test area in the server level, then captures one screenshot of it and ends the
 * run. build lays a 10 by 10 floor at y 0 for x and z from 3 to 12, with PASTURE where x is below
 * 8 and BEDDING from 8 up, sets the seven layers above to one other state, and repeats the floor
 * row one level lower along z 3. It then gives part of the pasture half nonzero SOILING values and
 * places the player. tick counts its own calls and acts only at fixed counts, so build must have
 * run before the count reaches 70.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseCareBlock;

/** Builds a pasture and bedding test area with soiled patches and screenshots it to check block rendering. */
@Environment(EnvType.CLIENT)
public final class PastureVisualCheck {

    /**
     * Counts tick calls and is never reset, so each step in tick runs once per process.
     */
    private static int ticks;

    public static void build(class_310 mc) {
        class_3218 level = mc.method_1576().method_30002();
        class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
        for (int x = 3; x < 13; x++) {
            for (int z = 3; z < 13; z++) {
                level.method_8652(new class_2338(x, 0, z),
                        (x < 8 ? ObdezaContent.PASTURE : ObdezaContent.BEDDING).method_9564(),
                        3);
                for (int y = 1; y < 8; y++) {
                    level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
                }
            }
        }
        for (int x = 3; x < 13; x++) {
            level.method_8652(new class_2338(x, -1, 3),
                    (x < 8 ? ObdezaContent.PASTURE : ObdezaContent.BEDDING).method_9564(),
                    3);
        }
        for (int x = 4; x <= 7; x++) {
            for (int z = 5; z <= 8; z++) {
                // Skips cells where x + z is a multiple of 3, which leaves plain pasture gaps. For
                // example, (4,5) sums to 9 and is skipped, (4,6) sums to 10 and gets SOILING 1 + 0
                // = 1, and (5,6) gets 2, so only the values 1 and 2 appear.
                if ((x + z) % 3 != 0) {
                    level.method_8652(new class_2338(x, 0, z),
                            ObdezaContent.PASTURE.method_9564().method_11657(
                                    HorseCareBlock.SOILING, 1 + (x + z) % 2),
                            3);
                }
            }
        }
        // Spawns the player at (13, 7, 14), just past the +x and +z corner of the area; tick moves
        // the client player to the same point at count 70.
        player.method_5859(13, 7, 14);
        player.method_31549().field_7479 = true;
        player.method_7355();
    }

    public static void tick(class_310 mc) {
        // Because of the pre-increment, the first call counts as 1. At 70 the player is
        // repositioned and given the fixed values 140, 40 and 48 before the capture.
        if (++ticks == 70) {
            mc.field_1724.method_5814(13, 7, 14);
            mc.field_1724.method_36456(140);
            mc.field_1724.method_36457(40);
            mc.field_1690.method_41808().method_41748(48);
        }
        // The capture waits 45 counts after the setup at 70, and its callback prints the result
        // message with a PASTURE_QA prefix.
        if (ticks == 115) {
            class_318.method_22690(mc.field_1697, "pasture-scale-qa.png", mc.method_1522(),
                    c -> System.out.println("PASTURE_QA: " + c.getString()));
        }
        // 25 counts after the capture this final step runs, and no later count does anything.
        if (ticks == 140) {
            mc.method_1592();
        }
    }
}
