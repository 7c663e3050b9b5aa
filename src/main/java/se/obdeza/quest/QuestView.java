/*
 * Describes one quest for display and encodes it field by field onto a buffer. write and read must
 * keep the same field order with matching write/read pairs: six strings, amount, level, coins,
 * reward, rewardCount, prerequisites, order. Adding or moving a field means changing both methods.
 */
package se.obdeza.quest;

import java.util.List;

import net.minecraft.class_2540;

public record QuestView(String id, String chapter, String title, String description, String goal, String target,
        int amount, int level, long coins, String reward, int rewardCount, List<String> prerequisites, int order) {
    /**
     * Keeps an immutable copy of the prerequisite ids, so the caller's list can change without
     * affecting this record.
     */
    public QuestView {
        prerequisites = List.copyOf(prerequisites);
    }

    public static void write(class_2540 b, QuestView q) {
        b.method_10814(q.id); b.method_10814(q.chapter); b.method_10814(q.title); b.method_10814(q.description);
        b.method_10814(q.goal); b.method_10814(q.target); b.method_10804(q.amount); b.method_10804(q.level);
        b.method_10791(q.coins); b.method_10814(q.reward); b.method_10804(q.rewardCount);
        b.method_34062(q.prerequisites, (buf, s) -> buf.method_10814(s)); b.method_10804(q.order);
    }

    public static QuestView read(class_2540 b) {
        // Arguments are evaluated left to right, which is what makes this read order line up with
        // write.
        return new QuestView(b.method_19772(), b.method_19772(), b.method_19772(), b.method_19772(), b.method_19772(), b.method_19772(),
                b.method_10816(), b.method_10816(), b.method_10792(), b.method_19772(), b.method_10816(),
                b.method_34066(buf -> buf.method_19772()), b.method_10816());
    }
}
