/*
 * Sends a single boolean as the whole payload body, written and read in that one step.
 */
package se.obdeza.fishing;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/** Reply to a fishing contest invite. */
public record FishingContestReplyPayload(boolean join) implements class_8710 {
    public static final class_8710.class_9154<FishingContestReplyPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("fishing_contest_reply"));
    /**
     * With only one field, adding another field means changing both lambdas together, or the
     * reader falls out of step with the writer.
     */
    public static final class_9139<class_9129, FishingContestReplyPayload> CODEC =
            class_9139.method_56438((payload, buffer) -> buffer.method_52964(payload.join()),
                    buffer -> new FishingContestReplyPayload(buffer.readBoolean()));

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
