/*
 * Tests a vertical Swoosh pair. build places two swoosh blocks ten blocks apart in a cleared shaft
 * and stands the player on the lower one. tick then pushes the player up and checks that they
 * reached the upper level. It then crouches them, checks that they came back down, and finally
 * photographs the setup and stops the client. The position checks read the server-side player.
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

/** Checks vertical Swoosh's jump and crouch travel and screenshots the result. */
@Environment(EnvType.CLIENT)
public final class VerticalSwooshCheck {
    private static int ticks;
    /**
     * LOW and HIGH share one column, ten blocks apart. The jump check at tick 82 needs the player
     * at y 11.5 or above.
     */
    private static final class_2338 LOW = new class_2338(8, 1, 8);
    private static final class_2338 HIGH = new class_2338(8, 11, 8);

    public static void build(class_310 mc) {
        class_3218 level = mc.method_1576().method_30002();
        class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
        // An 11 by 11 floor from 3 to 13, with y 1 to 14 filled with field_10124 across the whole
        // area.
        for (int x = 3; x < 14; x++) for (int z = 3; z < 14; z++) {
            level.method_8652(new class_2338(x, 0, z), class_2246.field_28896.method_9564(), 3);
            for (int y = 1; y < 15; y++) level.method_8652(new class_2338(x, y, z), class_2246.field_10124.method_9564(), 3);
        }
        level.method_8652(LOW, ObdezaContent.VERTICAL_SWOOSH.method_9564(), 3);
        level.method_8652(HIGH, ObdezaContent.VERTICAL_SWOOSH.method_9564(), 3);
        // Starts the player just above LOW's top face at y 2, with the ability flag field_7479
        // cleared.
        player.method_5859(8.5, 2.02, 8.5);
        player.method_31549().field_7479 = false;
        player.method_7355();
    }

    public static void tick(class_310 mc) {
        // Looked up on every call. getFirst throws if the player list is empty.
        class_3222 player = mc.method_1576().method_3760().method_14571().getFirst();
        ticks++;
        if (ticks == 65) {
            // Clears the player's ground flag before giving an upward velocity of 0.25.
            player.method_24830(false);
            player.method_18800(0, .25, 0); // upward jump momentum
        }
        if (ticks == 82 && player.method_23318() < 11.5)
            throw new AssertionError("Swoosh jump did not move player upward");
        // Sneaking from tick 90 on must bring the player to y 3.0 or below by tick 108.
        if (ticks == 90) player.method_5660(true);
        if (ticks == 108 && player.method_23318() > 3.0)
            throw new AssertionError("Swoosh crouch did not move player downward");
        if (ticks == 112) {
            player.method_5660(false);
            player.method_31549().field_7479 = true;
            // Both the server and client copies of the player are moved, so the camera matches the
            // server position.
            player.method_5814(11, 5.5, 12); mc.field_1724.method_5814(11, 5.5, 12);
            mc.field_1724.method_36456(145f); mc.field_1724.method_36457(30f);
            mc.field_1690.method_41808().method_41748(45);
        }
        // The screenshot comes 23 ticks after the camera move, and its callback prints the result
        // message.
        if (ticks == 135) class_318.method_22690(mc.field_1697, "vertical-swoosh-qa.png", mc.method_1522(), c -> System.out.println("SWOOSH_QA: " + c.getString()));
        if (ticks == 150) mc.method_1592();
    }
}
