/*
 * Carries a channel id and three parallel lists (player id, display name, member flag) from server
 * to client. The encoding is the channel UUID, an entry count, then one UUID, string and boolean
 * per entry. Both writer and reader cap the count at 256, so a longer list is cut short on send.
 */
package se.obdeza.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record SharedChestSettingsPayload(
        UUID channel,
        List<UUID> players,
        List<String> names,
        List<Boolean> allowed
) implements class_8710 {
    public static final class_8710.class_9154<SharedChestSettingsPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("shared_chest_settings"));

    public static final class_9139<class_9129, SharedChestSettingsPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> {
                buffer.method_10797(payload.channel);
                // Indexes names and allowed by the players position, so both must be at least as
                // long as players.
                int count = Math.min(256, payload.players.size());
                buffer.method_10804(count);
                for (int i = 0; i < count; i++) {
                    buffer.method_10797(payload.players.get(i));
                    // Each name is written with a 32-character limit.
                    buffer.method_10788(payload.names.get(i), 32);
                    buffer.method_52964(payload.allowed.get(i));
                }
            },
            buffer -> {
                UUID id = buffer.method_10790();
                // A received count above 256 still reads at most 256 entries.
                int size = Math.min(256, buffer.method_10816());
                List<UUID> players = new ArrayList<>();
                List<String> names = new ArrayList<>();
                List<Boolean> allowed = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    players.add(buffer.method_10790());
                    names.add(buffer.method_10800(32));
                    allowed.add(buffer.readBoolean());
                }
                return new SharedChestSettingsPayload(id, players, names, allowed);
            }
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
