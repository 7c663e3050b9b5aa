/*
 * Snapshot of a player's fishing screen: level, coin balance, per-species catch counts and best
 * weights, and three leaderboards. CODEC writes the fields in a fixed order and the reader
 * consumes them in that same order, so a change to one side must be mirrored on the other. The
 * per-species lists have no length prefix and rely on both sides agreeing on
 * FishingContent.SPECIES.size(). Each leaderboard is prefixed by its size, and the reader rejects
 * any size outside 0 to 10.
 */
package se.obdeza.fishing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import se.obdeza.Obdeza;

public record FishingScreenStatePayload(int level, long coins, List<Integer> catches, List<Integer> bestGrams,
        List<FishLeaderboardEntry> leaderboard,
        List<FishValueLeaderboardEntry> valueLeaderboard,
        List<FishCountLeaderboardEntry> countLeaderboard) implements class_8710 {
    public static final class_8710.class_9154<FishingScreenStatePayload> TYPE =
            new class_8710.class_9154<>(Obdeza.id("fishing_screen_state"));
    public static final class_9139<class_9129, FishingScreenStatePayload> CODEC =
            class_9139.method_56438((FishingScreenStatePayload payload, class_9129 buffer) -> {
                buffer.method_10804(payload.level());
                buffer.method_10791(payload.coins());
                // Catch count and best grams are interleaved per species. get(i) throws if either
                // list is shorter than the species table.
                for (int i = 0; i < FishingContent.SPECIES.size(); i++) {
                    buffer.method_10804(payload.catches().get(i));
                    buffer.method_10804(payload.bestGrams().get(i));
                }
                // The entry count comes before the entries so the reader knows how many records
                // follow.
                buffer.method_10804(payload.leaderboard().size());
                for (FishLeaderboardEntry entry : payload.leaderboard()) {
                    buffer.method_10797(entry.playerId());
                    // Names are limited to 64 characters on both write and read, so the two limits
                    // must stay equal.
                    buffer.method_10788(entry.playerName(), 64);
                    buffer.method_10804(entry.species());
                    buffer.method_10804(entry.grams());
                    // caughtAt is the last field of each entry and is read back with readLong.
                    buffer.method_52974(entry.caughtAt());
                }
                buffer.method_10804(payload.valueLeaderboard().size());
                for (FishValueLeaderboardEntry entry : payload.valueLeaderboard()) {
                    buffer.method_10797(entry.playerId());
                    buffer.method_10788(entry.playerName(), 64);
                    buffer.method_10804(entry.species());
                    buffer.method_10804(entry.grams());
                    buffer.method_10804(entry.value());
                    buffer.method_52974(entry.caughtAt());
                }
                buffer.method_10804(payload.countLeaderboard().size());
                for (FishCountLeaderboardEntry entry : payload.countLeaderboard()) {
                    buffer.method_10797(entry.playerId());
                    buffer.method_10788(entry.playerName(), 64);
                    buffer.method_10791(entry.count());
                }
            }, (class_9129 buffer) -> {
                // Reads follow the write order exactly: level, coins, then one catch/best pair per
                // species.
                int level = buffer.method_10816();
                long coins = buffer.method_10792();
                List<Integer> catches = new ArrayList<>(FishingContent.SPECIES.size());
                List<Integer> best = new ArrayList<>(FishingContent.SPECIES.size());
                for (int i = 0; i < FishingContent.SPECIES.size(); i++) {
                    catches.add(buffer.method_10816());
                    best.add(buffer.method_10816());
                }
                int size = buffer.method_10816();
                // Bounding the count to 10 keeps a bad size from driving a huge allocation or
                // loop. The server therefore must not send more than ten entries per board.
                if (size < 0 || size > 10) {
                    throw new IllegalArgumentException("Invalid fishing leaderboard size: " + size);
                }
                List<FishLeaderboardEntry> leaderboard = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Java evaluates constructor arguments left to right, which is why reading
                    // UUID, name, species, grams and timestamp inline lines up with the write
                    // order.
                    leaderboard.add(new FishLeaderboardEntry(buffer.method_10790(),
                            buffer.method_10800(64), buffer.method_10816(), buffer.method_10816(), buffer.readLong()));
                }
                int valueSize = buffer.method_10816();
                if (valueSize < 0 || valueSize > 10) {
                    throw new IllegalArgumentException("Invalid fishing value leaderboard size: " + valueSize);
                }
                List<FishValueLeaderboardEntry> values = new ArrayList<>(valueSize);
                for (int i = 0; i < valueSize; i++) {
                    // Value entries carry an extra value int between grams and the timestamp, the
                    // same position it has on write.
                    values.add(new FishValueLeaderboardEntry(buffer.method_10790(),
                            buffer.method_10800(64), buffer.method_10816(), buffer.method_10816(), buffer.method_10816(),
                            buffer.readLong()));
                }
                int countSize = buffer.method_10816();
                if (countSize < 0 || countSize > 10) {
                    throw new IllegalArgumentException("Invalid fishing count leaderboard size: " + countSize);
                }
                List<FishCountLeaderboardEntry> counts = new ArrayList<>(countSize);
                for (int i = 0; i < countSize; i++) {
                    // Count entries hold only the id, the name and a long count.
                    counts.add(new FishCountLeaderboardEntry(buffer.method_10790(),
                            buffer.method_10800(64), buffer.method_10792()));
                }
                // List.copyOf makes the decoded lists unmodifiable.
                return new FishingScreenStatePayload(level, coins, List.copyOf(catches), List.copyOf(best),
                        List.copyOf(leaderboard), List.copyOf(values), List.copyOf(counts));
            });

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
