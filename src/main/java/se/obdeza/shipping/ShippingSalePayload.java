/*
 * Carries one Coin total from server to client. The codec writes the long with one buffer call and
 * reads it with the matching one, so both sides must keep that pairing.
 */
package se.obdeza.shipping;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/**
 * Server -> owner: a Shipping Chest sold items for this many Coins (shown by PickupToast.sale).
 */
public record ShippingSalePayload(long coins) implements class_8710 {
    /**
     * The id made by Obdeza.id must match on sender and receiver.
     */
    public static final class_8710.class_9154<ShippingSalePayload> TYPE = new class_8710.class_9154<>(Obdeza.id("shipping_sale"));
    public static final class_9139<class_9129, ShippingSalePayload> CODEC = class_9139.method_56438(
            (payload, buf) -> buf.method_10791(payload.coins), buf -> new ShippingSalePayload(buf.method_10792()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
