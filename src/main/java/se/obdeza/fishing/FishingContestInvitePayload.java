/*
 * Bundles a host name with contest settings as one payload. The codec writes the host as a string
 * capped at 64 and then hands the settings to FishingContestConfigPayload.CODEC through config().
 * On read it decodes that config and copies its three fields into this record. The wire layout is
 * therefore the host followed by the config layout.
 */
package se.obdeza.fishing;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/** Fishing contest invite carrying the host and the contest settings. */
public record FishingContestInvitePayload(String host, int kind, int minutes, boolean stakes)
        implements class_8710 {
    public static final class_8710.class_9154<FishingContestInvitePayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("fishing_contest_invite"));
    public static final class_9139<class_9129, FishingContestInvitePayload> CODEC =
            class_9139.method_56438((payload, buffer) -> {
                buffer.method_10788(payload.host(), 64);
                FishingContestConfigPayload.CODEC.encode(buffer, payload.config());
            }, buffer -> {
                String host = buffer.method_10800(64);
                FishingContestConfigPayload config = FishingContestConfigPayload.CODEC.decode(buffer);
                return new FishingContestInvitePayload(host, config.kind(),
                        config.minutes(), config.stakes());
            });

    /**
     * Defaults to kind 0, five minutes and no stakes, which pass
     * FishingContestConfigPayload.valid().
     */
    public FishingContestInvitePayload(String host) {
        this(host, 0, 5, false);
    }

    /**
     * Builds a new config record on each call, so the codec can reuse the config encoding.
     */
    public FishingContestConfigPayload config() {
        return new FishingContestConfigPayload(kind, minutes, stakes);
    }

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
