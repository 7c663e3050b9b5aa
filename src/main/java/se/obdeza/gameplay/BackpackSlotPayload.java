/*
 * Network payload holding a single class_1799 under the backpack_slot id, encoded through
 * class_1799.field_49268. method_56479 returns TYPE so the networking layer can pair it with its
 * registered codec.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record BackpackSlotPayload(class_1799 stack) implements class_8710 {
    public static final class_8710.class_9154<BackpackSlotPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("backpack_slot"));
    public static final class_9139<class_9129, BackpackSlotPayload> CODEC = class_9139.method_56434(
            class_1799.field_49268, BackpackSlotPayload::stack, BackpackSlotPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
