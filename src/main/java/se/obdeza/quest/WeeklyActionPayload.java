/*
 * Client request with a single flag: false asks the server to resend the monthly challenge state,
 * true asks it to claim the reward, and WeeklyChallenges.handle acts on either.
 */
package se.obdeza.quest;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record WeeklyActionPayload(boolean claim) implements class_8710 {
    public static final class_8710.class_9154<WeeklyActionPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("weekly_action"));
    public static final class_9139<class_9129, WeeklyActionPayload> CODEC = class_9139
            .method_56438((action, buffer) -> buffer.method_52964(action.claim), buffer -> new WeeklyActionPayload(buffer.readBoolean()));
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
