/*
 * Carries a menu id, slot, button and shift flag for a click in the expanded inventory, using a
 * hand-written codec.
 */
package se.obdeza.gameplay;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record ExpandedInventoryClickPayload(int menuId, int slot, int button, boolean shift) implements class_8710 {
    public static final class_8710.class_9154<ExpandedInventoryClickPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("expanded_inventory_click"));

    /**
     * The three ints are written with method_10804 and the flag with method_52964. They are read
     * back with method_10816 and readBoolean, and Java evaluates constructor arguments left to
     * right, so the reads follow the write order.
     */
    public static final class_9139<class_9129, ExpandedInventoryClickPayload> CODEC =
            class_9139.method_56438((payload, buffer) -> {
                buffer.method_10804(payload.menuId());
                buffer.method_10804(payload.slot());
                buffer.method_10804(payload.button());
                buffer.method_52964(payload.shift());
            }, buffer -> new ExpandedInventoryClickPayload(
                    buffer.method_10816(), buffer.method_10816(), buffer.method_10816(), buffer.readBoolean()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
