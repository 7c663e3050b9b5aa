/*
 * Carries quest definitions and per-player quest status as a network payload registered under the
 * quest_state id. CODEC writes the four lists in the order quests, progress, completed, claimed.
 * The decoder reads them back in that same order, which works because Java evaluates constructor
 * arguments left to right.
 */
package se.obdeza.quest;

import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record QuestStatePayload(List<QuestView> quests, List<Integer> progress, List<String> completed,
        List<String> claimed) implements class_8710 {
    public static final class_8710.class_9154<QuestStatePayload> TYPE = new class_8710.class_9154<>(Obdeza.id("quest_state"));

    public static final class_9139<class_9129, QuestStatePayload> CODEC = class_9139.method_56438(
            (p, b) -> {
                b.method_34062(p.quests, QuestView::write);
                b.method_34062(p.progress, (buf, n) -> buf.method_10804(n));
                b.method_34062(p.completed, (buf, s) -> buf.method_10814(s));
                b.method_34062(p.claimed, (buf, s) -> buf.method_10814(s));
            },
            b -> new QuestStatePayload(b.method_34066(QuestView::read), b.method_34066(buf -> buf.method_10816()),
                    b.method_34066(buf -> buf.method_19772()), b.method_34066(buf -> buf.method_19772())));

    /**
     * Stores immutable copies, so later edits to the caller's lists do not reach the payload;
     * List.copyOf throws on a null list or a null element.
     */
    public QuestStatePayload {
        quests = List.copyOf(quests);
        progress = List.copyOf(progress);
        completed = List.copyOf(completed);
        claimed = List.copyOf(claimed);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
