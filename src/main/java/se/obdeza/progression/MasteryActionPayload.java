/*
 * A client-to-server mastery request holding a skill ordinal, an action code (0–2 branch upgrade,
 * 3 Grandmaster, 4–6 rewards) and the rank the client expects, each sent as a varint.
 */
package se.obdeza.progression;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record MasteryActionPayload(int skill, int action, int expectedRank) implements class_8710 {
    public static final class_8710.class_9154<MasteryActionPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("mastery_action"));
    /**
     * The three values are written and read in the same order.
     */
    public static final class_9139<class_9129, MasteryActionPayload> CODEC = class_9139.method_56437((b, p) -> {
        b.method_10804(p.skill); b.method_10804(p.action); b.method_10804(p.expectedRank);
    }, b -> new MasteryActionPayload(b.method_10816(), b.method_10816(), b.method_10816()));

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
