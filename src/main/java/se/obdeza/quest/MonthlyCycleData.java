/*
 * Tracks a monthly challenge cycle number against the overworld clock and keeps it in the
 * overworld's persistent state. A server tick hook calls current every 20 server ticks. On its
 * first call, current fixes the start. It then pulls the start back when the clock runs backwards
 * and raises the highest cycle reached, which never goes down. The cycle seed is that number added
 * to a seed taken on the first call, and online players get a chat message each time the number
 * rises.
 */
package se.obdeza.quest;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/** Monthly challenge calendar measured against the overworld day time. */
public final class MonthlyCycleData extends class_18 {
    /**
     * number is the highest cycle reached, seed is firstSeed plus number, and resetAtTick is the
     * clock value at which the next cycle begins.
     */
    public record Cycle(int number, int seed, long resetAtTick) {}

    private static final class_18.class_8645<MonthlyCycleData> FACTORY =
            new class_18.class_8645<>(MonthlyCycleData::new, MonthlyCycleData::load, class_4284.field_19212);

    /**
     * Long.MIN_VALUE marks data that was never started; current replaces it with the clock value
     * on its first call.
     */
    private long startTick = Long.MIN_VALUE;
    /**
     * Long.MIN_VALUE means no earlier reading, which turns off the backward-jump step in
     * correctedStart.
     */
    private long lastDayTime = Long.MIN_VALUE;
    private int firstSeed;
    private int highestCycle;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.method_3780() % 20 == 0) get(server).current(server);
        });
    }

    private static MonthlyCycleData load(class_2487 tag, class_7225.class_7874 registries) {
        MonthlyCycleData data = new MonthlyCycleData();
        data.startTick = tag.method_10537("StartTick");
        data.firstSeed = tag.method_10550("FirstSeed");
        data.highestCycle = tag.method_10550("HighestCycle");
        // Saves without LastDayTime fall back to the no-reading marker instead of a real time.
        data.lastDayTime = tag.method_10545("LastDayTime") ? tag.method_10537("LastDayTime") : Long.MIN_VALUE;
        return data;
    }

    public static MonthlyCycleData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_monthly_challenges");
    }

    /** One cycle lasts 720,000 ticks, i.e. 30 in-game days. */
    public static int cycleAt(long dayTime, long startTick) {
        return (int) Math.max(0L, (dayTime - startTick) / WeeklyChallenges.MONTH_TICKS);
    }

    /**
     * Commands can rewrite the world clock. A backward jump moves the schedule back by the
     * same amount, and the start never lies so late that an already reached cycle is lost.
     */
    public static long correctedStart(long dayTime, long lastDayTime, long startTick, int highestCycle) {
        if (lastDayTime != Long.MIN_VALUE && dayTime < lastDayTime) {
            startTick -= lastDayTime - dayTime;
        }
        // Example: start 0, last reading 1000, clock set back to 400 and highest cycle 0 give
        // min(-600, 400) = -600, so the elapsed time stays at 1000.
        return Math.min(startTick, dayTime - highestCycle * WeeklyChallenges.MONTH_TICKS);
    }

    public Cycle current(MinecraftServer server) {
        long now = server.method_30002().method_8532();
        if (this.startTick == Long.MIN_VALUE) {
            this.startTick = now;
            this.firstSeed = WeeklyChallenges.weekAt(now);
            method_80();
        }
        long corrected = correctedStart(now, this.lastDayTime, this.startTick, this.highestCycle);
        if (corrected != this.startTick) this.startTick = corrected;
        if (this.lastDayTime != now) {
            this.lastDayTime = now;
            method_80();
        }
        int calculated = cycleAt(now, this.startTick);
        // Only a rise is stored and announced; a lower computed value after a clock change leaves
        // highestCycle as it is.
        if (calculated > this.highestCycle) {
            this.highestCycle = calculated;
            method_80();
            if (!server.method_3760().method_14571().isEmpty()) {
                server.method_3760().method_43514(class_2561.method_43470("Obdeza Monthly Challenge has reset! ")
                        .method_27692(class_124.field_1076)
                        .method_10852(class_2561.method_43470("Four new goals are ready. Open Quests > Monthly Challenge to see them.")
                                .method_27692(class_124.field_1065)), false);
            }
        }
        // Uses highestCycle rather than calculated, so the returned cycle never moves back.
        int cycle = this.highestCycle;
        return new Cycle(cycle, this.firstSeed + cycle, this.startTick + (cycle + 1L) * WeeklyChallenges.MONTH_TICKS);
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        tag.method_10544("StartTick", this.startTick);
        tag.method_10544("LastDayTime", this.lastDayTime);
        tag.method_10569("FirstSeed", this.firstSeed);
        tag.method_10569("HighestCycle", this.highestCycle);
        return tag;
    }
}
