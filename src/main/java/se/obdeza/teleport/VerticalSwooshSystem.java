/*
 * Lets a player move straight up or down between blocks of the vertical swoosh type. Every server
 * tick each online player is checked: standing on such a block, a fresh crouch moves them to the
 * nearest swoosh block up to 16 below, and a jump moves them to the nearest one up to 16 above,
 * provided two clear blocks sit on top of it. Crouch state and a short cooldown are kept per
 * player in two maps that are cleared when the player leaves.
 */
package se.obdeza.teleport;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.joml.Vector3f;

import se.obdeza.content.ObdezaContent;

public final class VerticalSwooshSystem {
    public static final int RANGE = 16;
    /**
     * Both maps are touched only from server tick and disconnect callbacks and are keyed by player
     * UUID.
     */
    private static final Map<UUID, Boolean> WAS_CROUCHING = new HashMap<>();
    private static final Map<UUID, Integer> COOLDOWN = new HashMap<>();

    private VerticalSwooshSystem() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) tick(player);
        });
        // A player who leaves keeps no entry in either map.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            WAS_CROUCHING.remove(handler.field_14140.method_5667());
            COOLDOWN.remove(handler.field_14140.method_5667());
        });
    }

    private static void tick(class_3222 player) {
        UUID id = player.method_5667();
        int cooldown = COOLDOWN.getOrDefault(id, 0);
        // The cooldown is read before being decremented, so a value of 12 blocks the next 12
        // ticks.
        if (cooldown > 0) COOLDOWN.put(id, cooldown - 1);
        boolean crouching = player.method_18276();
        boolean crouchPressed = crouching && !WAS_CROUCHING.getOrDefault(id, false);
        // Crouch state is stored before any early return, so a crouch held through the cooldown
        // does not count as a new press once it ends.
        WAS_CROUCHING.put(id, crouching);
        if (cooldown > 0 || player.method_7325() || player.method_5765()) return;

        // The block is taken 0.65 below the feet; standing on a block top at y 64.0 gives 63.35
        // and so block 63.
        class_2338 source = class_2338.method_49637(player.method_23317(), player.method_23318() - 0.65, player.method_23321());
        if (!player.method_37908().method_8320(source).method_27852(ObdezaContent.VERTICAL_SWOOSH)) return;

        // A jump is seen as leaving the ground with upward speed above 0.045.
        boolean jumped = !player.method_24828() && player.method_18798().field_1351 > 0.045;
        // A new crouch takes priority over a jump in the same tick.
        int direction = crouchPressed ? -1 : jumped ? 1 : 0;
        if (direction == 0) return;

        class_3218 level = player.method_51469();
        class_2338 target = find(level, source, direction);
        if (target == null) return;
        class_2338 feet = target.method_10084();
        // The two blocks above the target must have no collision shape.
        if (!level.method_8320(feet).method_26220(level, feet).method_1110()
                || !level.method_8320(feet.method_10084()).method_26220(level, feet.method_10084()).method_1110()) return;

        player.method_5848();
        player.method_14251(level, target.method_10263() + 0.5, target.method_10264() + 1.02, target.method_10260() + 0.5,
                player.method_36454(), player.method_36455());
        // Velocity and fall distance are cleared so the player neither keeps momentum nor takes
        // fall damage from a downward move.
        player.method_18800(0.0, 0.0, 0.0);
        player.field_6017 = 0.0f;
        COOLDOWN.put(id, 12);
        swoosh(level, source);
        swoosh(level, target);
    }

    private static class_2338 find(class_3218 level, class_2338 source, int direction) {
        // The scan goes outward from one block away and stops at the first match, so the nearest
        // swoosh block wins.
        for (int distance = 1; distance <= RANGE; distance++) {
            class_2338 candidate = source.method_10069(0, distance * direction, 0);
            if (level.method_8320(candidate).method_27852(ObdezaContent.VERTICAL_SWOOSH)) return candidate;
        }
        return null;
    }

    private static void swoosh(class_3218 level, class_2338 pos) {
        double x = pos.method_10263() + 0.5, y = pos.method_10264() + 1, z = pos.method_10260() + 0.5;
        level.method_8396(null, pos, class_3417.field_49049.comp_349(), class_3419.field_15245, 0.7f, 1.35f);
        level.method_8396(null, pos, class_3417.field_14879, class_3419.field_15245, 0.28f, 1.75f);
        level.method_14199(new class_2390(new Vector3f(1.0f, 0.03f, 0.58f), 1.15f), x, y, z, 24, 0.28, 0.7, 0.28, 0.03);
        level.method_14199(class_2398.field_23190, x, y, z, 12, 0.22, 0.55, 0.22, 0.035);
    }
}
