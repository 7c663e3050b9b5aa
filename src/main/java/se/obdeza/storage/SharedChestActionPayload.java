/*
 * A network payload carrying an action code, a channel UUID and a player name, registered under
 * the shared_chest_action id. CODEC pairs write with read, which must keep the same field order:
 * var-int action, UUID, then a string of at most 32 characters.
 */
package se.obdeza.storage;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record SharedChestActionPayload(int action, UUID channel, String player) implements class_8710 {
    public static final class_8710.class_9154<SharedChestActionPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("shared_chest_action"));
    public static final class_9139<class_9129, SharedChestActionPayload> CODEC = class_9139.method_56437(
            SharedChestActionPayload::write, SharedChestActionPayload::read);
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }

    private static SharedChestActionPayload read(class_9129 buf) {
        // The 32-character limit on the name matches the limit used in write.
        return new SharedChestActionPayload(buf.method_10816(), buf.method_10790(), buf.method_10800(32));
    }

    private static void write(class_9129 buf, SharedChestActionPayload payload) {
        buf.method_10804(payload.action);
        buf.method_10797(payload.channel);
        buf.method_10788(payload.player, 32);
    }
}
