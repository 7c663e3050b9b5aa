/*
 * Carries a player shop screen request to the server as an action code and a listing id. Encoding
 * and decoding use the same field order.
 */
package se.obdeza.progression;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record PlayerShopActionPayload(int action, String id) implements class_8710 {
    /**
     * PlayerCommerce.handle resends the shop for REFRESH and for any unknown code.
     */
    public static final int REFRESH = 0, BUY = 1, CANCEL = 2;
    public static final class_8710.class_9154<PlayerShopActionPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("player_shop_action"));
    /**
     * The action is written first, then the id, and read back in that order.
     */
    public static final class_9139<class_9129, PlayerShopActionPayload> CODEC =
            class_9139.method_56437((buffer, payload) -> {
                buffer.method_10804(payload.action);
                buffer.method_10814(payload.id);
            }, buffer -> new PlayerShopActionPayload(buffer.method_10816(), buffer.method_19772()));
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
