/*
 * Carries a quest journal request (an action code plus a quest id) that QuestNetworking.handle
 * processes for a server player.
 */
package se.obdeza.quest;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record QuestActionPayload(int action, String id) implements class_8710 {
    /**
     * handle treats OPEN as a request to resend the journal state and every other value as a claim
     * of id.
     */
    public static final int OPEN = 0, CLAIM = 1;
    public static final class_8710.class_9154<QuestActionPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("quest_action"));
    public static final class_9139<class_9129, QuestActionPayload> CODEC =
            class_9139.method_56438((value, buf) -> {
                buf.method_10804(value.action);
                buf.method_10814(value.id);
            }, buf -> new QuestActionPayload(buf.method_10816(), buf.method_19772()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
