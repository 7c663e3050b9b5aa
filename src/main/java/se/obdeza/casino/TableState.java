/*
 * Server reply showing one table as the player sees it, sent after every action. Its hand-written
 * codec must write and read the fields in exactly the same order. Strings are bounded at 36
 * characters for the revision and 200 for the message. Each card list travels as a count followed
 * by its cards.
 */
package se.obdeza.casino;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record TableState(int game, String revision, int status, int bet, long payout, long coins, List<Integer> cards, List<Integer> dealer, int number, int remaining, String message) implements class_8710 {
	public static final class_8710.class_9154<TableState> TYPE = new class_8710.class_9154<>(Obdeza.id("casino_table_state"));
	public static final class_9139<class_9129, TableState> CODEC = new class_9139<class_9129, TableState>() {
		private List<Integer> readCards(class_9129 buf) {
			int size = buf.method_10816();
			// The count is checked before any card is read, so a count outside 0–52 is rejected
			// early.
			if (size < 0 || size > 52) throw new IllegalArgumentException("Invalid hand size");
			var result = new ArrayList<Integer>();
			for (int i = 0; i < size; i++) result.add(buf.method_10816());
			return List.copyOf(result);
		}

		private void writeCards(class_9129 buf, List<Integer> cards) {
			// The count goes first so that readCards knows how many values follow; a hidden dealer
			// card is sent as -1 like any other value.
			buf.method_10804(cards.size());
			for (int card : cards) buf.method_10804(card);
		}

		// The constructor arguments are read in the same order that encode writes them.
		public TableState decode(class_9129 buf) { return new TableState(buf.method_10816(), buf.method_10800(36), buf.method_10816(), buf.method_10816(), buf.method_10792(), buf.method_10792(), readCards(buf), readCards(buf), buf.method_10816(), buf.method_10816(), buf.method_10800(200)); }
		public void encode(class_9129 buf, TableState state) {
			buf.method_10804(state.game); buf.method_10788(state.revision, 36); buf.method_10804(state.status); buf.method_10804(state.bet); buf.method_10791(state.payout); buf.method_10791(state.coins); writeCards(buf, state.cards); writeCards(buf, state.dealer); buf.method_10804(state.number); buf.method_10804(state.remaining); buf.method_10788(state.message, 200);
		}
	};
	public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
