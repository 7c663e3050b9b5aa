/*
 * Client payload carrying a slot index and a stack for ExpandedInventory. handle rejects a slot
 * beyond the player's unlocked rows and a stack with a bad count. Otherwise it stores a copy and
 * calls method_7623 on field_7498 so that menu picks up the change.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/** Accepted only for a creative player whose open menu is their own inventory menu. */
public record CreativeExpandedSlotPayload(int slot, class_1799 stack) implements class_8710 {
    public static final class_8710.class_9154<CreativeExpandedSlotPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("creative_expanded_slot"));
    public static final class_9139<class_9129, CreativeExpandedSlotPayload> CODEC =
            class_9139.method_56435(class_9135.field_48550, CreativeExpandedSlotPayload::slot, class_1799.field_49268,
                    CreativeExpandedSlotPayload::stack, CreativeExpandedSlotPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public void handle(class_3222 player) {
        if (!player.method_7337() || player.field_7512 != player.field_7498
                || slot < 0 || slot >= ExpandedInventory.rows(player) * 9) return;
        if (!stack.method_7960()
                && (stack.method_7947() > Math.min(99, stack.method_7914()) || stack.method_7947() < 1)) return;
        // Stores the method_7972 result rather than the decoded instance itself.
        ExpandedInventory.set(player, slot, stack.method_7972());
        player.field_7498.method_7623();
    }
}
