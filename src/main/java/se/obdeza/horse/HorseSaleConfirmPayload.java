/*
 * A network payload that carries a horse sale confirmation: mode, horse id, name, sex and price.
 * Its codec writes the fields in one fixed order and reads them back in that same order.
 */
package se.obdeza.horse;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/** Sale confirmation data: mode, horse id, name, sex and price in Coins. */
public record HorseSaleConfirmPayload(int mode, String horseId, String name, String sex, long price)
        implements class_8710 {
    /**
     * These are the known values of mode.
     */
    public static final int AUCTION = 1;
    public static final int SHOP = 2;

    /**
     * This id identifies the payload on the network.
     */
    public static final class_8710.class_9154<HorseSaleConfirmPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("horse_sale_confirm"));

    public static final class_9139<class_9129, HorseSaleConfirmPayload> CODEC =
            class_9139.method_56438((payload, buf) -> {
                buf.method_10804(payload.mode);
                buf.method_10814(payload.horseId);
                buf.method_10814(payload.name);
                buf.method_10814(payload.sex);
                buf.method_10791(payload.price);
            }, buf -> new HorseSaleConfirmPayload(buf.method_10816(), buf.method_19772(), buf.method_19772(),
                    buf.method_19772(), buf.method_10792()));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
