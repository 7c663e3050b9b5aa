/*
 * Server-to-client packet that opens the horse auction screen with the viewer's coin total and
 * prebuilt text rows.
 */
package se.obdeza.horse;

import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record HorseAuctionOpenPayload(long coins, List<String> rows) implements class_8710 {
	public static final class_8710.class_9154<HorseAuctionOpenPayload> TYPE = new class_8710.class_9154(Obdeza.id("horse_auction_open"));
	/**
	 * Write and read order must match: the coin long first, then the row list. Each row is capped
	 * at 4096 characters on both sides.
	 */
	public static final class_9139<class_9129, HorseAuctionOpenPayload> CODEC = class_9139.method_56438(
		(payload, buf) -> { buf.method_52974(payload.coins); buf.method_34062(payload.rows, (b, s) -> b.method_10788(s, 4096)); },
		buf -> new HorseAuctionOpenPayload(buf.readLong(), buf.method_34066(b -> b.method_10800(4096)))
	);
	@Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
