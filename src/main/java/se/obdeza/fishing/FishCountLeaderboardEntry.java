/*
 * One row of the catch-count ranking: player, shown name and total fish caught.
 */
package se.obdeza.fishing;

import java.util.UUID;

public record FishCountLeaderboardEntry(UUID playerId, String playerName, long count) {
}
