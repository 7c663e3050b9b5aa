/*
 * Builds a scene with one orchid bush at each STAGE from 0 to 3 and captures a screenshot of it.
 * At tick 35 the server thread lays the floor, clears the space above, plants the bushes and
 * places the player to face them. At tick 65 the screenshot is written, and at tick 80 method_1592
 * is called.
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
import se.obdeza.farming.OrchidBushBlock;

@Environment(EnvType.CLIENT)
public final class OrchidBushVisualCheck {
    private static int ticks;

    private OrchidBushVisualCheck() { }

    public static void tick(class_310 mc) {
        ticks++;
        if (ticks == 35) {
            mc.method_1576().execute(() -> {
                class_3218 level = mc.method_1576().method_30002();
                class_3222 player = mc.method_1576().method_3760()
                        .method_14571().getFirst();
                // Floor at y 0 and cleared space at y 1 to 4, over x 2 to 12 and z 4 to 13.
                for (int x = 2; x <= 12; x++) {
                    for (int z = 4; z <= 13; z++) {
                        level.method_8652(new class_2338(x, 0, z), class_2246.field_10566.method_9564(), 3);
                        for (int y = 1; y <= 4; y++) {
                            level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
                        }
                    }
                }
                for (int stage = 0; stage < 4; stage++) {
                    // Bushes stand two blocks apart along x: stage 0 at x 4, stage 3 at x 10. Each
                    // sits on a field_10362 block directly below it.
                    class_2338 pos = new class_2338(4 + stage * 2, 1, 7);
                    level.method_8652(pos.method_10074(), class_2246.field_10362.method_9564(), 3);
                    level.method_8652(pos, ObdezaContent.ORCHID_BUSH.method_9564()
                            .method_11657(OrchidBushBlock.STAGE, stage), 3);
                }
                // The player stands at x 7.5, near the middle of the row, 5.5 blocks from it along
                // z, with yaw 180 and pitch 12.
                player.method_14251(level, 7.5D, 1.5D, 12.5D, 180.0F, 12.0F);
                player.method_31549().field_7479 = true;
                player.method_7355();
            });
        }
        if (ticks == 65) {
            class_318.method_22690(mc.field_1697, "orchid-bush-stages-qa.png",
                    mc.method_1522(),
                    result -> System.out.println("ORCHID_VISUAL_QA: " + result.getString()));
        }
        if (ticks == 80) mc.method_1592();
    }
}
