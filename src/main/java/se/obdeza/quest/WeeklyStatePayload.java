/*
 * Full monthly challenge snapshot sent by WeeklyChallenges.open. titles, progress and targets are
 * parallel lists with one entry per active goal, in goals() order, and week carries the cycle
 * number. The encoder writes week, the two ticks, the three lists and claimed, and the decoder
 * reads them in that same order through left-to-right argument evaluation.
 */
package se.obdeza.quest;

import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record WeeklyStatePayload(int week, long resetAtTick, long currentTick, List<String> titles, List<Integer> progress, List<Integer> targets,
        boolean claimed) implements class_8710 {
    public static final class_8710.class_9154<WeeklyStatePayload> TYPE = new class_8710.class_9154<>(Obdeza.id("weekly_state"));
    public static final class_9139<class_9129, WeeklyStatePayload> CODEC = class_9139
            .method_56438((p, b) -> { b.method_10804(p.week); b.method_52974(p.resetAtTick); b.method_52974(p.currentTick); b.method_34062(p.titles, (buf, s) -> buf.method_10814(s));
                    b.method_34062(p.progress, (buf, n) -> buf.method_10804(n)); b.method_34062(p.targets, (buf, n) -> buf.method_10804(n)); b.method_52964(p.claimed); },
                    b -> new WeeklyStatePayload(b.method_10816(), b.readLong(), b.readLong(), b.method_34066(buf -> buf.method_19772()), b.method_34066(buf -> buf.method_10816()),
                            b.method_34066(buf -> buf.method_10816()), b.readBoolean()));
    /**
     * Immutable copies keep the three lists fixed after construction; a null list or element
     * throws here.
     */
    public WeeklyStatePayload { titles = List.copyOf(titles); progress = List.copyOf(progress); targets = List.copyOf(targets); }
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
