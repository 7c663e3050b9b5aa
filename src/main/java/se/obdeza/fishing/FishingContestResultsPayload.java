/*
 * Carries end-of-contest results: the winner name, prize, contest kind, per-player rows and podium
 * places. The codec writes winner, prize and kind, then the podium as a count followed by its
 * pairs, then the rows as a count followed by four fields each. The reader follows the same order,
 * rejects podium counts outside 0–3 and row counts outside 0–10, and returns unmodifiable lists.
 */
package se.obdeza.fishing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

/** End-of-contest rankings and podium. */
public record FishingContestResultsPayload(String winner, long prize, int kind,
        List<FishingContestResultsPayload.Row> rows, List<FishingContestResultsPayload.Place> podium)
        implements class_8710 {
    public static final class_8710.class_9154<FishingContestResultsPayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("fishing_contest_results"));
    public static final class_9139<class_9129, FishingContestResultsPayload> CODEC =
            class_9139.method_56438((value, buffer) -> {
                buffer.method_10788(value.winner, 128);
                buffer.method_10791(value.prize);
                buffer.method_10804(value.kind);
                // The podium goes out before the rows, although rows come first in the record; the
                // reader depends on this order.
                buffer.method_10804(value.podium.size());
                for (Place place : value.podium) {
                    buffer.method_10788(place.player, 64);
                    buffer.method_10791(place.coins);
                }
                buffer.method_10804(value.rows.size());
                for (Row row : value.rows) {
                    buffer.method_10788(row.player, 64);
                    buffer.method_10788(row.fish, 128);
                    buffer.method_10804(row.grams);
                    buffer.method_10804(row.coins);
                }
            }, buffer -> {
                String winner = buffer.method_10800(128);
                long prize = buffer.method_10792();
                int kind = buffer.method_10816();
                int placeCount = buffer.method_10816();
                // The count comes straight from the buffer, so it is checked before the loop; a
                // count of 4 or -1 throws instead of reading places.
                if (placeCount < 0 || placeCount > 3) {
                    throw new IllegalArgumentException("Invalid podium size");
                }
                List<Place> podium = new ArrayList<>();
                for (int index = 0; index < placeCount; index++) {
                    podium.add(new Place(buffer.method_10800(64), buffer.method_10792()));
                }
                int rowCount = buffer.method_10816();
                // Rows are limited to 10; a count of 11 aborts decoding with an exception before
                // any row is read.
                if (rowCount < 0 || rowCount > 10) {
                    throw new IllegalArgumentException("Invalid results size");
                }
                List<Row> rows = new ArrayList<>();
                for (int index = 0; index < rowCount; index++) {
                    rows.add(new Row(buffer.method_10800(64), buffer.method_10800(128),
                            buffer.method_10816(), buffer.method_10816()));
                }
                // List.copyOf makes both decoded lists unmodifiable.
                return new FishingContestResultsPayload(winner, prize, kind, List.copyOf(rows),
                        List.copyOf(podium));
        });

    /**
     * Uses an empty podium, so the codec writes a podium count of 0 and then only the rows.
     */
    public FishingContestResultsPayload(String winner, long prize, int kind, List<Row> rows) {
        this(winner, prize, kind, rows, List.of());
    }

    /**
     * On the wire, player is capped at 64 characters, fish at 128, and grams and coins are ints.
     */
    public record Row(String player, String fish, int grams, int coins) {}
    /**
     * Unlike Row, coins here is a long, matching the long prize.
     */
    public record Place(String player, long coins) {}

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
