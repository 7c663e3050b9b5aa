/*
 * Carries one integer screen action to the server. CODEC writes and reads it as a single int, and
 * TYPE tags it with the fishing_screen_action id. The three constants are the only values the
 * server handler acts on, and any other number gets no response.
 */
package se.obdeza.fishing;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record FishingScreenActionPayload(int action) implements class_8710 {
    public static final int OPEN = 0;
    public static final int SELL_HELD = 1;
    public static final int SELL_ALL = 2;

    public static final class_8710.class_9154<FishingScreenActionPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("fishing_screen_action"));
    public static final class_9139<class_9129, FishingScreenActionPayload> CODEC =
            class_9139.method_56438(
                    (FishingScreenActionPayload payload, class_9129 buffer) -> buffer.method_10804(payload.action()),
                    (class_9129 buffer) -> new FishingScreenActionPayload(buffer.method_10816()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
