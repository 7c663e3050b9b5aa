/*
 * Server-side handler for auction actions sent by a client, using an action code and a listing
 * string. Code 0 resends the auction view. Codes 4 and 5 confirm listing or shop sales through
 * HorseAuctionCommands. Codes 1, 2 and 3 act on a stored listing in HorseAuctionData. Buying
 * charges the buyer first and then claims the listing with replace, so a lost race is refunded.
 * Every finished path on a stored listing ends by resending the view.
 */
package se.obdeza.horse;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import se.obdeza.progression.Progression;
import se.obdeza.util.CoinFormat;

public final class HorseAuctionNetworking {
	private HorseAuctionNetworking() {}

	public static void handle(HorseAuctionActionPayload payload, class_3222 player) {
		if (payload.action() == 0) { HorseAuctionCommands.send(player); return; }
		// For code 4 the string is "horseUuid;price", e.g. "<uuid>;1500" lists for 1500. Code 5
		// uses only the UUID. Any parse error drops the request with no reply.
		if (payload.action() == 4 || payload.action() == 5) {
			try {
				String[] parts = payload.listing().split(";", 2);
				UUID horseId = UUID.fromString(parts[0]);
				if (payload.action() == 4) HorseAuctionCommands.confirmList(player, Long.parseLong(parts[1]), horseId);
				else HorseAuctionCommands.confirmShop(player, horseId);
			} catch (Exception ignored) {}
			return;
		}
		// Codes other than 0, 4 and 5 carry a listing UUID; a malformed one only refreshes the
		// view.
		UUID id; try { id = UUID.fromString(payload.listing()); } catch (Exception ignored) { HorseAuctionCommands.send(player); return; }
		var data = HorseAuctionData.get(player.field_13995);
		var l = data.get(id);
		if (l == null) { player.method_43496(class_2561.method_43470("That auction no longer exists.")); HorseAuctionCommands.send(player); return; }
		if (payload.action() == 1) buy(data, l, player);
		else if (payload.action() == 2 || payload.action() == 3) reclaim(data, l, player);
		HorseAuctionCommands.send(player);
	}

	/**
	 * Sellers cannot buy their own listing, and non-active listings are ignored silently. Coins
	 * are taken before the listing is claimed. If replace fails because the stored listing
	 * changed, the same amount is paid back.
	 */
	private static void buy(HorseAuctionData data, HorseAuctionData.Listing l, class_3222 player) {
		if (l.status() != HorseAuctionData.Status.ACTIVE || l.seller().equals(player.method_5667())) return;
		if (!Progression.trySpendCoins(player, l.price())) { player.method_43496(class_2561.method_43470("You need " + CoinFormat.format(l.price()) + " Coins.").method_27692(class_124.field_1061)); return; }
		var sold = l.with(HorseAuctionData.Status.SOLD, player.method_5667(), player.method_7334().getName());
		if (!data.replace(l.id(), l, sold)) { Progression.addCoins(player, l.price()); player.method_43496(class_2561.method_43470("Someone else bought that horse first.")); return; }
		// The seller is credited by UUID through the server, and the call does not use the
		// seller's player object.
		Progression.addCoins(player.field_13995, l.seller(), l.price());
		deliver(player, HorseSystems.createReadyHorse(l.horse().method_10553(), l.horseName(), player.method_5667()));
		player.method_43496(class_2561.method_43470("You bought " + l.horseName() + " for " + CoinFormat.format(l.price()) + " Coins. The transfer token is in your inventory.").method_27692(class_124.field_1065));
		// The seller is told only if they are found in the server's player list.
		class_3222 seller = player.field_13995.method_3760().method_14602(l.seller());
		if (seller != null) seller.method_43496(class_2561.method_43470(l.horseName() + " sold for " + CoinFormat.format(l.price()) + " Coins to " + player.method_7334().getName() + ".").method_27692(class_124.field_1060));
	}

	private static void reclaim(HorseAuctionData data, HorseAuctionData.Listing l, class_3222 player) {
		// Any unsold listing (active, expired or cancelled) may be taken back by its seller, and
		// the entry is then deleted outright, not marked.
		if (!l.seller().equals(player.method_5667()) || l.status() == HorseAuctionData.Status.SOLD) return;
		deliver(player, HorseSystems.createReadyHorse(l.horse().method_10553(), l.horseName(), player.method_5667()));
		data.remove(l.id());
		player.method_43496(class_2561.method_43470(l.horseName() + " was returned to you.").method_27692(class_124.field_1075));
	}

	/**
	 * Tries the main inventory, then the ender chest, and drops whatever is still left at the
	 * player.
	 */
	private static void deliver(class_3222 player, class_1799 stack) {
		if (player.method_31548().method_7394(stack)) return;
		class_1799 left = player.method_7274().method_5491(stack);
		if (!left.method_7960()) player.method_7328(left, false);
	}
}
