/*
 * Links the statue screen to server state. open snapshots the statue registry into a
 * TeleportListPayload for one player. handle takes that player's TeleportActionPayload, checks
 * that the player really is at a statue in the claimed dimension, and then either renames that
 * statue and resends the list, or teleports the player next to the target statue. A target whose
 * block has gone is dropped from the registry and the list is resent, so the screen catches up.
 */
package se.obdeza.teleport;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import se.obdeza.content.ObdezaContent;

public final class TeleportNetworking {
    private TeleportNetworking() {}

    public static void open(class_3222 player, String dimension, long pos, boolean first) {
        var entries = TeleportStatueData.get(player.field_13995).all();
        ServerPlayNetworking.send(player, new TeleportListPayload(dimension, pos, first,
                entries.stream().map(TeleportStatueData.Entry::dimension).toList(),
                entries.stream().map(TeleportStatueData.Entry::pos).toList(),
                entries.stream().map(TeleportStatueData.Entry::name).toList()));
    }

    public static void handle(TeleportActionPayload payload, class_3222 player) {
        class_2960 currentDimension = class_2960.method_12829(payload.currentDimension());
        class_2338 current = class_2338.method_10092(payload.currentPos());
        // A request is ignored unless the player is in the named dimension, within squared
        // distance 64 (8 blocks) of the named block's centre, and that block is still a teleport
        // statue.
        if (currentDimension == null || !player.method_37908().method_27983().method_29177().equals(currentDimension)
                || player.method_5649(current.method_10263() + 0.5, current.method_10264() + 0.5, current.method_10260() + 0.5) > 64.0
                || !player.method_37908().method_8320(current).method_27852(ObdezaContent.TELEPORT_STATUE)) return;
        TeleportStatueData data = TeleportStatueData.get(player.field_13995);
        if (payload.action() == TeleportActionPayload.RENAME) {
            data.rename(payload.currentDimension(), payload.currentPos(), payload.name());
            // The list is resent with first set to false so the screen shows the new name.
            open(player, payload.currentDimension(), payload.currentPos(), false);
            return;
        }
        // Picking the statue in use as the target does nothing.
        if (payload.currentPos() == payload.targetPos() && payload.currentDimension().equals(payload.targetDimension())) return;
        TeleportStatueData.Entry entry = data.find(payload.targetDimension(), payload.targetPos());
        if (entry == null) return;
        class_2960 destination = class_2960.method_12829(entry.dimension());
        if (destination == null) return;
        class_3218 level = player.field_13995.method_3847(class_5321.method_29179(class_7924.field_41223, destination));
        if (level == null) return;
        class_2338 statue = class_2338.method_10092(entry.pos());
        // The registry can outlive a statue that was removed without a block change being seen, so
        // the stale entry is removed here and the refreshed list is sent.
        if (!level.method_8320(statue).method_27852(ObdezaContent.TELEPORT_STATUE)) {
            data.remove(entry.dimension(), entry.pos());
            open(player, payload.currentDimension(), payload.currentPos(), false);
            return;
        }
        // A statue occupies its block, so the player lands beside it rather than on it.
        class_2338 arrival = findSafeSide(level, statue);
        if (arrival == null) {
            player.method_7353(class_2561.method_43470("No safe space beside that statue.").method_27692(class_124.field_1061), false);
            return;
        }
        player.method_5848();
        // The player lands at the centre of the chosen block and keeps their rotation.
        player.method_14251(level, arrival.method_10263() + 0.5, arrival.method_10264(), arrival.method_10260() + 0.5, player.method_36454(), player.method_36455());
        level.method_14199(class_2398.field_11214, arrival.method_10263() + 0.5, arrival.method_10264() + 1, arrival.method_10260() + 0.5, 40, 0.45, 0.7, 0.45, 0.15);
    }

    private static class_2338 findSafeSide(class_3218 level, class_2338 statue) {
        // Tried in order: the four sides, then the four diagonals, then the four spots two blocks
        // out, so the nearest open space wins.
        int[][] offsets = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}, {1, -1}, {1, 1}, {-1, 1}, {-1, -1}, {0, -2}, {2, 0}, {0, 2}, {-2, 0}};
        // At each offset the statue's own level is tried first, then one block up, then one block
        // down.
        for (int[] offset : offsets) for (int y : new int[]{0, 1, -1}) {
            class_2338 feet = statue.method_10069(offset[0], y, offset[1]);
            // A spot qualifies when the block below has a full solid top face and the feet and
            // head blocks have no collision shape; unlike the random teleport, fluids are not
            // checked.
            if (level.method_8320(feet.method_10074()).method_26206(level, feet.method_10074(), class_2350.field_11036)
                    && level.method_8320(feet).method_26220(level, feet).method_1110() && level.method_8320(feet.method_10084()).method_26220(level, feet.method_10084()).method_1110())
                return feet;
        }
        return null;
    }
}
