package se.obdeza.horse;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/**
 * Client -> server auction request. The action codes and listing formats are described on
 * HorseAuctionNetworking.handle.
 */
public record HorseAuctionActionPayload(int action, String listing) implements class_8710 {
    public static final class_8710.class_9154<HorseAuctionActionPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("horse_auction_action"));

    public static final class_9139<class_9129, HorseAuctionActionPayload> CODEC =
            class_9139.method_56438((payload, buf) -> {
                // "uuid;price" is at most 36 + 1 + 19 characters, so 80 leaves room.
                buf.method_10804(payload.action());
                buf.method_10788(payload.listing(), 80);
            }, buf -> new HorseAuctionActionPayload(buf.method_10816(), buf.method_10800(80)));

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
