/*
 * Builds a small floor with three machines in a row, poses the client player facing them, and
 * passes machine-style-qa.png to class_318.method_22690. build(mc) lays out the blocks and the
 * server player. tick(mc) only poses the client player at tick 70, passes the file name at tick
 * 115 and calls mc.method_1592() at tick 140.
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

import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseRecoveryStationBlock;
import se.obdeza.irrigation.WaterPumpBlock;

@Environment(EnvType.CLIENT)
public final class MachineStyleCheck {
    private static int ticks;
    public static void build(class_310 mc) {
        class_3218 world = mc.method_1576().method_30002();
        class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
        // Covers x 1..15 and z 1..11, with field_28896 at y 0 and field_10124 at y 1..7, so no
        // leftover blocks remain around the row.
        for (int x = 1; x < 16; x++) for (int z = 1; z < 12; z++) {
            world.method_8652(new class_2338(x, 0, z), class_2246.field_28896.method_9564(), 3);
            for (int y = 1; y < 8; y++) world.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
        }
        // The pump and the station get FACING field_11035, and the engine keeps its default state.
        // They stand at x 5, 8 and 11, and the player's x of 8.0 lines up with the middle one.
        world.method_8652(new class_2338(5, 1, 6), ObdezaContent.WATER_PUMP.method_9564().method_11657(WaterPumpBlock.FACING, class_2350.field_11035), 3);
        world.method_8652(new class_2338(8, 1, 6), ObdezaContent.HORSE_RECOVERY_STATION.method_9564().method_11657(HorseRecoveryStationBlock.FACING, class_2350.field_11035), 3);
        world.method_8652(new class_2338(11, 1, 6), ObdezaContent.COMBUSTION_ENGINE.method_9564(), 3);
        player.method_5859(8.0, 2.65, 10.5);
        player.method_31549().field_7479 = true; player.method_7355();
    }
    public static void tick(class_310 mc) {
        // Re-applies the coordinates build() gave the server player, together with 180.0f, 29.0f
        // and an option value of 50, 45 ticks before the file name is passed.
        if (++ticks == 70) { mc.field_1724.method_5814(8.0, 2.65, 10.5); mc.field_1724.method_36456(180.0f); mc.field_1724.method_36457(29.0f); mc.field_1690.method_41808().method_41748(50); }
        if (ticks == 115) class_318.method_22690(mc.field_1697, "machine-style-qa.png", mc.method_1522(), c -> System.out.println("MACHINE_STYLE_QA: " + c.getString()));
        if (ticks == 140) mc.method_1592();
    }
}
