/*
 * One heaviest-catch row; caughtAt is epoch milliseconds, or 0 for rebuilt rows.
 */
package se.obdeza.fishing;

import java.util.UUID;

public record FishLeaderboardEntry(UUID playerId, String playerName, int species, int grams, long caughtAt) {
}
