/*
 * Builds a small scene with two horses marked RARE_OBDEZA, one at age 0 and one at age -24000,
 * each passed through HorseSystems.applyBonuses. Tick 70 sets the view, tick 120 writes
 * rare-horse-qa.png and tick 145 stops.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import se.obdeza.horse.HorseSystems;

@Environment(EnvType.CLIENT)
public final class RareHorseCheck {
    private static int ticks;

    public static void build(class_310 mc) {
        class_3218 level = mc.method_1576().method_30002();
        class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
        // x and z from 2 to 14 give a 13 by 13 patch. The horses at x 5.8 and 10.2 sit either side
        // of the player's x of 8.
        for (int x = 2; x < 15; x++) for (int z = 2; z < 15; z++) {
            level.method_8652(new class_2338(x, 0, z), class_2246.field_10219.method_9564(), 3);
            for (int y = 1; y < 7; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
        }
        spawn(level, 5.8, 1, 7.5, false);
        spawn(level, 10.2, 1, 7.5, true);
        player.method_5859(8, 2.8, 12);
        player.method_31549().field_7479 = true;
        player.method_7355();
    }

    /**
     * RARE_OBDEZA is attached before applyBonuses, and the horse is added to the level only after
     * both.
     */
    private static void spawn(class_3218 level, double x, double y, double z, boolean baby) {
        class_1498 horse = class_1299.field_6139.method_5883(level);
        horse.method_5814(x, y, z);
        horse.method_36456(180);
        horse.method_5977(true);
        horse.method_5614(baby ? -24000 : 0);
        horse.setAttached(HorseSystems.RARE_OBDEZA, true);
        HorseSystems.applyBonuses(horse);
        level.method_8649(horse);
    }

    public static void tick(class_310 mc) {
        // Reapplies the position (8, 2.8, 12) set in build, together with 180, 12 and an option
        // value of 46.
        if (++ticks == 70) {
            mc.field_1724.method_5814(8, 2.8, 12);
            mc.field_1724.method_36456(180);
            mc.field_1724.method_36457(12);
            mc.field_1690.method_41808().method_41748(46);
        }
        if (ticks == 120) {
            class_318.method_22690(mc.field_1697, "rare-horse-qa.png", mc.method_1522(), c -> System.out.println("RARE_HORSE_QA: " + c.getString()));
        }
        if (ticks == 145) mc.method_1592();
    }
}
