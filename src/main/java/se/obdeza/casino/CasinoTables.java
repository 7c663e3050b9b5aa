/*
 * Runs a blackjack table and a roulette wheel for each player, storing each game's state in its
 * own persisted tag attachment. handle loads the game's tag and rejects requests whose revision
 * differs from the stored one. It then applies the action and, when something changed, stamps a
 * fresh random revision and stores the tag. Placing a bet replaces the whole tag. Status 1 means a
 * blackjack hand is in play and 2 means the round is settled with its Payout already credited.
 * snapshot turns a tag into the TableState sent back to the client.
 */
package se.obdeza.casino;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

import se.obdeza.Obdeza;
import se.obdeza.progression.Progression;

public final class CasinoTables {
	public static final int BLACKJACK = 1, ROULETTE = 2;
	public static final int[] WHEEL = {0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23, 10, 5, 24, 16, 33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12, 35, 3, 26};
	private static final AttachmentType<class_2487> HAND = AttachmentRegistry.create(Obdeza.id("blackjack_table"), builder -> builder.initializer(class_2487::new).persistent(class_2487.field_25128).copyOnDeath());
	private static final AttachmentType<class_2487> WHEEL_STATE = AttachmentRegistry.create(Obdeza.id("roulette_table"), builder -> builder.initializer(class_2487::new).persistent(class_2487.field_25128).copyOnDeath());

	/**
	 * Cards are 0–51, and rank is card mod 13 plus one, so 1 is an ace and 11–13 count 10. Aces
	 * start at 11 and drop to 1 one at a time while over 21: cards 0, 13 and 8 (ace, ace, nine)
	 * give 31, then 21.
	 */
	public static int total(List<Integer> cards) {
		int score = 0, aces = 0;
		for (int card : cards) {
			int rank = card % 13 + 1;
			if (rank == 1) { aces++; score += 11; }
			else score += Math.min(10, rank);
		}
		while (score > 21 && aces-- > 0) score -= 10;
		return score;
	}

	public static boolean red(int n) { return switch (n) { case 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 -> true; default -> false; }; }

	// Selections 0-36 are single numbers; 37-42 are red, black, odd, even, low and high
	public static long roulettePayout(int number, int selection, int bet) {
		if (number < 0 || number > 36 || selection < 0 || selection > 42 || bet < 0) throw new IllegalArgumentException("Invalid roulette input");
		// A single number pays 36 × stake, stake included; for example, number 7, selection 7, bet
		// 100 pays 3,600.
		if (selection <= 36) return number == selection ? 36L * bet : 0L;
		// Zero loses every outside bet; the others pay 2 × stake, so red on 7 with bet 100 pays
		// 200.
		if (number == 0) return 0L;
		boolean win = switch (selection) {
			case 37 -> red(number);
			case 38 -> !red(number);
			case 39 -> number % 2 == 1;
			case 40 -> number % 2 == 0;
			case 41 -> number <= 18;
			case 42 -> number >= 19;
			default -> false;
		};
		return win ? 2L * bet : 0L;
	}

	/**
	 * Hands are stored as int arrays under a key; these two convert them to and from lists.
	 */
	private static List<Integer> cards(class_2487 tag, String key) { return Arrays.stream(tag.method_10561(key)).boxed().toList(); }
	private static void put(class_2487 tag, String key, List<Integer> values) { tag.method_10539(key, values.stream().mapToInt(Integer::intValue).toArray()); }

	/**
	 * Takes the card at index At of the shuffled Deck and advances At, so the player and the
	 * dealer consume one shared sequence.
	 */
	private static void draw(class_2487 tag, String key) {
		var hand = new ArrayList<>(cards(tag, key));
		int at = tag.method_10550("At");
		hand.add(tag.method_10561("Deck")[at]);
		tag.method_10569("At", at + 1);
		put(tag, key, hand);
	}

	/**
	 * The payout includes any returned stake, so 0 means the stake is lost; coins are credited at
	 * once.
	 */
	private static void finish(class_3222 player, class_2487 tag, long payout, String message) {
		tag.method_10569("Status", 2);
		tag.method_10544("Payout", payout);
		tag.method_10582("Message", message);
		Progression.addCoins(player, payout);
	}

	private static void stand(class_3222 player, class_2487 tag) {
		while (total(cards(tag, "Dealer")) < 17) draw(tag, "Dealer");
		int playerTotal = total(cards(tag, "Cards")), dealer = total(cards(tag, "Dealer")), bet = tag.method_10550("Bet");
		// A player total over 21 never gets here, because hit and double settle a bust first; a
		// win pays 2 × bet and a push returns the bet.
		if (dealer > 21 || playerTotal > dealer) finish(player, tag, 2L * bet, "You win! Paid " + 2L * bet + " Coins.");
		else if (playerTotal == dealer) finish(player, tag, bet, "Push. Your stake was returned.");
		else finish(player, tag, 0, "Dealer wins.");
	}

	// Actions: 0 refresh, 1 place bet, 2 hit, 3 stand, 4 double
	public static TableState handle(class_3222 player, TableAction request) {
		// Unknown game ids get a blank state with number -1, and nothing is stored.
		if (request.game() != BLACKJACK && request.game() != ROULETTE) return new TableState(request.game(), "", 0, 0, 0, Progression.get(player).coins(), List.of(), List.of(), -1, 0, "Unknown game.");
		var attachment = request.game() == BLACKJACK ? HAND : WHEEL_STATE;
		var tag = player.getAttachedOrElse(attachment, new class_2487()).method_10553();
		// A table gets and stores its first revision on first access, so a refresh gives the
		// client a token it can echo back.
		if (!tag.method_10545("Revision")) { tag.method_10582("Revision", UUID.randomUUID().toString()); player.setAttached(attachment, tag.method_10553()); }
		String error = null; boolean changed = false;
		// Refresh skips the revision check so that a client with a stale token can resynchronise.
		if (request.action() == 0) return snapshot(player, request.game(), tag, null);
		// An action built on an outdated view is rejected, which also stops a repeated request
		// from acting twice.
		if (!request.revision().equals(tag.method_10558("Revision"))) error = "Table updated. Please try again.";
		else if (request.action() == 1) {
			if (request.game() == BLACKJACK && tag.method_10550("Status") == 1) error = "Finish your current hand first.";
			else if (request.game() == ROULETTE && System.currentTimeMillis() < tag.method_10537("Ends")) error = "The wheel is still spinning.";
			else if (Arrays.stream(Casino.BETS).noneMatch(candidate -> candidate == request.bet()) || request.game() == ROULETTE && (request.selection() < 0 || request.selection() > 42)) error = "Invalid bet.";
			else if (Progression.get(player).coins() > Long.MAX_VALUE - 36L * request.bet()) error = "Wallet is too full.";
			else if (!Progression.trySpendCoins(player, request.bet())) error = "Not enough Coins.";
			else {
				// A fresh tag discards the previous round; it gets its revision at the end because
				// changed is set.
				changed = true; tag = new class_2487(); tag.method_10569("Bet", request.bet()); tag.method_10569("Status", 1);
				if (request.game() == ROULETTE) {
					// The pocket (0–36) and the payout are settled right away, and Ends only times
					// the 5.2 second display.
					int number = player.method_59922().method_43048(37);
					long payout = roulettePayout(number, request.selection(), request.bet());
					tag.method_10569("Number", number); tag.method_10569("Selection", request.selection()); tag.method_10544("Ends", System.currentTimeMillis() + 5_200);
					finish(player, tag, payout, payout > 0 ? "You win! Paid " + payout + " Coins." : "No win this time.");
				} else {
					int[] deck = IntStream.range(0, 52).toArray();
					// Shuffles the 52 cards in place, swapping each position from the end with a
					// randomly chosen position at or below it.
					for (int i = 51; i > 0; i--) { int j = player.method_59922().method_43048(i + 1), temporary = deck[i]; deck[i] = deck[j]; deck[j] = temporary; }
					// The deal alternates player, dealer, player, dealer, so the dealer's hidden
					// second card is the fourth card dealt.
					tag.method_10539("Deck", deck); draw(tag, "Cards"); draw(tag, "Dealer"); draw(tag, "Cards"); draw(tag, "Dealer");
					int playerTotal = total(cards(tag, "Cards")), dealer = total(cards(tag, "Dealer"));
					// With both at 21 the stake comes back; a player blackjack alone pays 2.5 ×
					// the bet rounded down (bet 100 pays 250); a dealer blackjack alone takes the
					// stake.
					if (playerTotal == 21 && dealer == 21) finish(player, tag, request.bet(), "Both blackjack. Stake returned.");
					else if (playerTotal == 21) finish(player, tag, 5L * request.bet() / 2, "Blackjack! Paid " + 5L * request.bet() / 2 + " Coins.");
					else if (dealer == 21) finish(player, tag, 0, "Dealer blackjack.");
					else tag.method_10582("Message", "Hit, Stand, or Double?");
				}
			}
		} else if (request.game() == BLACKJACK && tag.method_10550("Status") == 1 && request.action() >= 2 && request.action() <= 4) {
			// Double needs exactly two cards, and only then tries to charge a second stake equal
			// to the bet.
			if (request.action() == 4 && (cards(tag, "Cards").size() != 2 || !Progression.trySpendCoins(player, tag.method_10550("Bet")))) error = "Double needs two cards and enough Coins.";
			else {
				changed = true;
				if (request.action() == 3) stand(player, tag);
				else {
					// A doubled hand takes exactly one card and then stands, unless it busts.
					if (request.action() == 4) tag.method_10569("Bet", tag.method_10550("Bet") * 2);
					draw(tag, "Cards"); int total = total(cards(tag, "Cards"));
					// Hitting to exactly 21 stands automatically.
					if (total > 21) finish(player, tag, 0, "Bust! Dealer wins."); else if (request.action() == 4 || total == 21) stand(player, tag);
				}
			}
		} else error = "No active hand.";
		// A rejected action leaves the stored tag and the revision untouched.
		if (changed) { tag.method_10582("Revision", UUID.randomUUID().toString()); player.setAttached(attachment, tag.method_10553()); }
		return snapshot(player, request.game(), tag, error);
	}

	private static TableState snapshot(class_3222 player, int game, class_2487 tag, String error) {
		var dealer = cards(tag, "Dealer");
		// Hide the dealer's hole card while the hand is still in play
		if (game == BLACKJACK && tag.method_10550("Status") == 1 && dealer.size() > 1) dealer = List.of(dealer.getFirst(), -1);
		// Number is -1 unless a roulette result exists. Remaining is clamped to 0–5200, so it
		// reads 0 once Ends has passed or when Ends was never set. An error replaces the stored
		// message.
		return new TableState(game, tag.method_10558("Revision"), tag.method_10550("Status"), tag.method_10550("Bet"), tag.method_10537("Payout"), Progression.get(player).coins(), cards(tag, "Cards"), dealer, game == ROULETTE && tag.method_10545("Number") ? tag.method_10550("Number") : -1, Math.clamp(tag.method_10537("Ends") - System.currentTimeMillis(), 0, 5_200), error != null ? error : tag.method_10558("Message"));
	}

	public static void register() {
		PayloadTypeRegistry.playC2S().register(TableAction.TYPE, TableAction.CODEC);
		PayloadTypeRegistry.playS2C().register(TableState.TYPE, TableState.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(TableAction.TYPE, (action, context) -> context.server().execute(() -> ServerPlayNetworking.send(context.player(), handle(context.player(), action))));
	}
}
