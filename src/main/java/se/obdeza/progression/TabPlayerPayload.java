/*
 * Packs the player-list data into one payload: player UUIDs, title text, title colours and coin
 * totals as four lists, where the same index in each list belongs to the same player. It is
 * registered under the id "tab_players".
 */
package se.obdeza.progression;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record TabPlayerPayload(List<UUID> players, List<String> titles, List<Integer> titleColors, List<Long> coins) implements class_8710 {
	public static final class_8710.class_9154<TabPlayerPayload> TYPE =
			new class_8710.class_9154<>(Obdeza.id("tab_players"));

	public static final class_9139<class_9129, TabPlayerPayload> CODEC = class_9139.method_56437(
			(buffer, payload) -> {
				// Writes the count once, then each player's four fields together. The writer
				// indexes titleColors, titles and coins by the players index, so each of those
				// lists must be at least as long as players.
				buffer.method_10804(payload.players.size());
				for (int index = 0; index < payload.players.size(); index++) {
					buffer.method_10797(payload.players.get(index));
					// Title text is capped at 64 on both write and read, and the two caps must
					// match.
					buffer.method_10788(payload.titles.get(index), 64);
					buffer.method_53002(payload.titleColors.get(index));
					buffer.method_10791(payload.coins.get(index));
				}
			},
			buffer -> {
				// Reads the count and then the fields in the exact order the writer used,
				// rebuilding the four parallel lists.
				int size = buffer.method_10816();
				List<UUID> players = new ArrayList<>();
				List<String> titles = new ArrayList<>();
				List<Integer> colors = new ArrayList<>();
				List<Long> coins = new ArrayList<>();
				for (int index = 0; index < size; index++) {
					players.add(buffer.method_10790());
					titles.add(buffer.method_10800(64));
					colors.add(buffer.readInt());
					coins.add(buffer.method_10792());
				}
				return new TabPlayerPayload(players, titles, colors, coins);
			}
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return TYPE;
	}
}
