/*
 * Carries the three contest settings as one network payload; CODEC writes kind, minutes and stakes
 * in that order and reads them back in the same order. valid() is the only range check here, while
 * typeLabel() and prizeLabel() turn kind and stakes into display text.
 */
package se.obdeza.fishing;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/** Fishing contest settings: contest kind, length in minutes and whether stakes are on. */
public record FishingContestConfigPayload(int kind, int minutes, boolean stakes) implements class_8710 {
    public static final class_8710.class_9154<FishingContestConfigPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("fishing_contest_config"));
    /**
     * The invite codec embeds this codec, so changing the field order here changes both wire
     * layouts.
     */
    public static final class_9139<class_9129, FishingContestConfigPayload> CODEC =
            class_9139.method_56438((payload, buffer) -> {
                buffer.method_10804(payload.kind);
                buffer.method_10804(payload.minutes);
                buffer.method_52964(payload.stakes);
            }, buffer -> new FishingContestConfigPayload(buffer.method_10816(), buffer.method_10816(),
                    buffer.readBoolean()));

    /**
     * Decoding accepts any ints, so for example kind 1 with 10 minutes passes, while kind 2 or 7
     * minutes fails.
     */
    public boolean valid() {
        return (kind == 0 || kind == 1) && (minutes == 5 || minutes == 10 || minutes == 15);
    }

    /**
     * Every kind other than 0, including out-of-range ones, gets the second label.
     */
    public String typeLabel() { return kind == 0 ? "Heaviest fish" : "Most valuable fish"; }

    public String prizeLabel() {
        return stakes
                ? "5 000 Coins entry - pot split 60/25/15%"
                : "10 000 Coins - podium split 60/25/15%";
    }

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
