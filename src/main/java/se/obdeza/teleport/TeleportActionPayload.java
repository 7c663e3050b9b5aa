/*
 * Carries a player's statue-screen request to the server: rename the statue in use, or teleport
 * from it to a target statue, with positions as packed longs and dimensions as id strings.
 */
package se.obdeza.teleport;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record TeleportActionPayload(int action, String currentDimension, long currentPos, String targetDimension, long targetPos, String name) implements class_8710 {
    public static final int TELEPORT = 0;
    public static final int RENAME = 1;
    public static final class_8710.class_9154<TeleportActionPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("teleport_action"));
    /**
     * Writer and reader must handle the six fields in the same order; the action goes as a
     * var-int, and any value other than RENAME is treated as a teleport by
     * TeleportNetworking.handle.
     */
    public static final class_9139<class_9129, TeleportActionPayload> CODEC = class_9139.method_56438(
            (value, buffer) -> {
                buffer.method_10804(value.action);
                buffer.method_10814(value.currentDimension);
                buffer.method_52974(value.currentPos);
                buffer.method_10814(value.targetDimension);
                buffer.method_52974(value.targetPos);
                buffer.method_10814(value.name);
            },
            buffer -> new TeleportActionPayload(buffer.method_10816(), buffer.method_19772(), buffer.readLong(), buffer.method_19772(), buffer.readLong(), buffer.method_19772()));
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
