/*
 * Payload holding a single class_1799 under the elytra_slot id, encoded through
 * class_1799.field_49268, with method_56479 returning TYPE for codec lookup.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record ElytraSlotPayload(class_1799 stack) implements class_8710 {
    public static final class_8710.class_9154<ElytraSlotPayload> TYPE = new class_8710.class_9154<>(Obdeza.id("elytra_slot"));
    public static final class_9139<class_9129, ElytraSlotPayload> CODEC = class_9139.method_56434(
            class_1799.field_49268, ElytraSlotPayload::stack, ElytraSlotPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
