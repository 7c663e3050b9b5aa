/*
 * Carries the shop screen's state from server to client: the player's coin balance plus parallel
 * lists that hold one listing per index. The encoder writes the balance, then a listing count,
 * then each listing's fields in a fixed order. The decoder reads them back in that same order into
 * fresh lists, so any change to one side's field order must be mirrored on the other.
 */
package se.obdeza.progression;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/**
 * Server -> client. Everything the shop screen needs:
 *  * the player's coin balance, and
 *  * one entry per listing, carrying the item stack itself along with
 *    its id, seller, unit price, creation time and ownership flag.
 */
public record PlayerShopOpenPayload(long coins, List<String> ids, List<String> sellers,
                             List<Long> unitPrices, List<Long> created, List<Boolean> mine,
                             List<class_1799> stacks) implements class_8710 {
    /**
     * Payload identifier, returned by method_56479 so the networking layer can match this record
     * to its codec.
     */
    public static final class_9154<PlayerShopOpenPayload> TYPE =
            new class_9154<>(Obdeza.id("player_shop_open"));

    public static final class_9139<class_9129, PlayerShopOpenPayload> CODEC =
            class_9139.method_56437((buf, payload) -> {
                buf.method_10791(payload.coins);
                // Only the ids list sets the count, so the other five lists must each hold at
                // least that many entries or the get(i) calls below throw.
                buf.method_10804(payload.ids.size());
                for (int i = 0; i < payload.ids.size(); i++) {
                    buf.method_10814(payload.ids.get(i));
                    buf.method_10814(payload.sellers.get(i));
                    buf.method_10791(payload.unitPrices.get(i));
                    buf.method_10791(payload.created.get(i));
                    buf.method_52964(payload.mine.get(i));
                    // The item stack is written last in each entry, and the decoder must also read
                    // it last to stay aligned.
                    class_1799.field_49268.encode(buf, payload.stacks.get(i));
                }
            }, buf -> {
                long coins = buf.method_10792();
                // The count is read before the loop, so every decoded list ends up with exactly
                // count entries in matching index order.
                int count = buf.method_10816();
                List<String> ids = new ArrayList<>();
                List<String> sellers = new ArrayList<>();
                List<Long> prices = new ArrayList<>();
                List<Long> created = new ArrayList<>();
                List<Boolean> mine = new ArrayList<>();
                List<class_1799> stacks = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ids.add(buf.method_19772());
                    sellers.add(buf.method_19772());
                    prices.add(buf.method_10792());
                    created.add(buf.method_10792());
                    mine.add(buf.readBoolean());
                    stacks.add(class_1799.field_49268.decode(buf));
                }
                return new PlayerShopOpenPayload(coins, ids, sellers, prices, created, mine, stacks);
            });

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
