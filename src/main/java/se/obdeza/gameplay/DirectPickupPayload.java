/*
 * Payload pairing a class_1799 with a separate int count under the direct_pickup id. The stack is
 * encoded with class_1799.field_48349 and the count with class_9135.field_48550.
 */
package se.obdeza.gameplay;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record DirectPickupPayload(class_1799 item, int count) implements class_8710 {
    public static final class_8710.class_9154<DirectPickupPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("direct_pickup"));
    /**
     * The order of fields in this codec sets the wire order, item first and count second, so
     * sender and receiver must agree on it.
     */
    public static final class_9139<class_9129, DirectPickupPayload> CODEC = class_9139.method_56435(
            class_1799.field_48349, DirectPickupPayload::item, class_9135.field_48550, DirectPickupPayload::count,
            DirectPickupPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
