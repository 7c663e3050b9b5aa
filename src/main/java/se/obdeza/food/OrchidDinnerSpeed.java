/*
 * Timed movement-speed boost, stored as a persistent per-player attachment that holds an absolute
 * deadline. start() writes the deadline and applies the modifier at once. A server tick hook then
 * re-checks every online player every 20 ticks and removes the modifier once the deadline has
 * passed. All players are measured against the same method_30002() clock.
 */
package se.obdeza.food;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import se.obdeza.Obdeza;

public final class OrchidDinnerSpeed {
    /**
     * ID is both the attachment key and the modifier identifier, which lets update() find and
     * remove only its own modifier.
     */
    private static final class_2960 ID = Obdeza.id("orchid_dinner_speed");
    // Game time (overworld) until which the speed boost lasts
    private static final AttachmentType<Long> UNTIL = AttachmentRegistry.create(
            ID,
            builder -> builder.initializer(() -> 0L).persistent(Codec.LONG).copyOnDeath()
    );

    private OrchidDinnerSpeed() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Because the check runs once per 20 server ticks, the boost can outlast its deadline
            // by up to about a second.
            if (server.method_3780() % 20 != 0) {
                return;
            }
            long now = server.method_30002().method_8510();
            for (class_3222 player : server.method_3760().method_14571()) {
                update(player, now);
            }
        });
    }

    public static void start(class_3222 player) {
        // 2400 ticks at 20 per second is two minutes.
        player.setAttached(UNTIL, player.field_13995.method_30002().method_8510() + 2400L);
        update(player, player.field_13995.method_30002().method_8510());
    }

    private static void update(class_3222 player, long now) {
        class_1324 speed = player.method_5996(class_5134.field_23719);
        if (speed == null) {
            return;
        }
        if (player.getAttachedOrElse(UNTIL, 0L) > now) {
            // The null check stops the same modifier ID from being added again every second. It
            // also re-adds the boost to a respawned player, whose deadline copyOnDeath carries
            // over.
            if (speed.method_6199(ID) == null) {
                speed.method_26835(new class_1322(ID, 0.5D, class_1322.class_1323.field_6331));
            }
        } else {
            speed.method_6200(ID);
        }
    }
}
