/*
 * Server-to-client update carrying one goal and its new progress count, sent by
 * WeeklyChallenges.add whenever a stored value changes. The goal is written as a Goal constant and
 * read back through the Goal class, so both sides need the same Goal enum.
 */
package se.obdeza.quest;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record WeeklyProgressPayload(WeeklyChallenges.Goal goal, int progress) implements class_8710 {
    public static final class_8710.class_9154<WeeklyProgressPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("weekly_progress"));
    public static final class_9139<class_9129, WeeklyProgressPayload> CODEC = class_9139
            .method_56438((payload, buffer) -> { buffer.method_10817(payload.goal); buffer.method_10804(payload.progress); },
                    buffer -> new WeeklyProgressPayload(buffer.method_10818(WeeklyChallenges.Goal.class), buffer.method_10816()));
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
