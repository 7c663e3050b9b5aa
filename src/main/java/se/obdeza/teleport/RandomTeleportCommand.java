/*
 * Registers an /rtp command that moves the player who runs it to a random spot 1000 to 2000 blocks
 * from where they stand. Each run makes up to 48 tries. teleport picks an angle and a distance,
 * drops points outside the world border, loads the chunk and takes the surface Y from a heightmap,
 * then hands the spot to safe, which checks the ground, the air above it and the player's
 * collision box there. The first spot that passes is used; if none pass, the player gets an error
 * message and the command returns 0.
 */
package se.obdeza.teleport;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class RandomTeleportCommand {
    private static final int MIN_DISTANCE = 1000;
    private static final int MAX_DISTANCE = 2000;
    private static final int ATTEMPTS = 48;

    private RandomTeleportCommand() {}

    public static void register() {
        // The command takes no arguments, and its result is whatever teleport returns: 1 on
        // success, 0 when every try failed.
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(class_2170.method_9247("rtp")
                        .executes(ctx -> teleport(ctx.getSource().method_9207()))));
    }

    private static int teleport(class_3222 player) {
        // The destination level comes from the server rather than from the player, while the
        // origin is the player's own position.
        class_3218 level = player.field_13995.method_30002();
        double originX = player.method_23317(), originZ = player.method_23321();
        for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
            double angle = player.method_59922().method_43058() * Math.PI * 2.0;
            // The distance is uniform over [1000, 2000), so a random value of 0.25 gives 1250
            // blocks.
            double distance = MIN_DISTANCE + player.method_59922().method_43058() * (MAX_DISTANCE - MIN_DISTANCE);
            // floor rather than a plain cast keeps negative coordinates in the right block, e.g.
            // -3.2 becomes -4 rather than -3.
            int x = (int) Math.floor(originX + Math.cos(angle) * distance);
            int z = (int) Math.floor(originZ + Math.sin(angle) * distance);
            class_2338 horizontal = new class_2338(x, level.method_31607(), z);
            // The column is tested against the border before its chunk is loaded, so a rejected
            // try costs no chunk load.
            if (!level.method_8621().method_11952(horizontal)) continue;
            // Shifting by 4 turns block coordinates into chunk coordinates (x = -17 gives chunk
            // -2), and loading that chunk first lets the heightmap read below see real terrain.
            level.method_8497(x >> 4, z >> 4);
            int y = level.method_8624(class_2902.class_2903.field_13203, x, z);
            class_2338 feet = new class_2338(x, y, z);
            if (!safe(level, player, feet)) continue;
            double dx = x + 0.5 - originX, dz = z + 0.5 - originZ, squared = dx * dx + dz * dz;
            // The block-centre distance is checked again because flooring and the +0.5 shift can
            // push it out of range; e.g. origin x 0.7, angle 0, distance 1000.0 gives x 1000 and
            // dx 999.8, so squared is below 1,000,000 and the try is dropped.
            if (squared < 1_000_000.0 || squared > 4_000_000.0) continue;
            player.method_5848();
            // The player keeps their yaw and pitch; only the position and level change.
            player.method_14251(level, x + 0.5, y, z + 0.5, player.method_36454(), player.method_36455());
            level.method_14199(class_2398.field_11214, x + 0.5, y + 1, z + 0.5, 48, 0.5, 0.8, 0.5, 0.15);
            player.method_43496(class_2561.method_43470("Randomly teleported " + Math.round(Math.sqrt(squared)) + " blocks to " + x + ", " + y + ", " + z + ".").method_27692(class_124.field_1076));
            return 1;
        }
        // Reached only after all 48 tries were rejected.
        player.method_43496(class_2561.method_43470("No safe destination was found. Try /rtp again.").method_27692(class_124.field_1061));
        return 0;
    }

    private static boolean safe(class_3218 level, class_3222 player, class_2338 feet) {
        // Feet must be more than one block above the level's lowest Y, leave at least three blocks
        // below its top limit, and lie inside the world border.
        if (feet.method_10264() <= level.method_31607() + 1 || feet.method_10264() + 2 >= level.method_31600() || !level.method_8621().method_11952(feet)) return false;
        class_2338 floor = feet.method_10074(), head = feet.method_10084();
        class_2680 ground = level.method_8320(floor), foot = level.method_8320(feet), headState = level.method_8320(head);
        // The feet and head blocks must be air, and none of the feet, head and floor blocks may
        // hold fluid.
        if (!foot.method_26215() || !headState.method_26215() || !level.method_8316(feet).method_15769() || !level.method_8316(head).method_15769() || !level.method_8316(floor).method_15769()) return false;
        // The floor must have a full solid top face and a non-empty collision shape.
        if (!ground.method_26206(level, floor, class_2350.field_11036) || ground.method_26220(level, floor).method_1110()) return false;
        // A fixed set of ground blocks is rejected even when they pass the solidity checks above.
        if (ground.method_27852(class_2246.field_10164) || ground.method_27852(class_2246.field_10382) || ground.method_27852(class_2246.field_10092) || ground.method_27852(class_2246.field_10029) || ground.method_27852(class_2246.field_10036) || ground.method_27852(class_2246.field_22089) || ground.method_27852(class_2246.field_17350) || ground.method_27852(class_2246.field_23860) || ground.method_27852(class_2246.field_27879) || ground.method_27852(class_2246.field_16999) || ground.method_27852(class_2246.field_10606)) return false;
        // The player's current-pose bounding box is moved to stand at the centre of the feet block
        // and shrunk by 0.001 on every side, so touching the floor or the walls does not count as
        // a collision.
        class_238 destination = player.method_18377(player.method_18376()).method_30231(feet.method_10263() + 0.5, feet.method_10264(), feet.method_10260() + 0.5).method_1011(0.001);
        // The box must be free of block collisions, and the entity lookup for it must come back
        // empty.
        return level.method_8587(player, destination) && level.method_8335(player, destination).isEmpty();
    }
}
