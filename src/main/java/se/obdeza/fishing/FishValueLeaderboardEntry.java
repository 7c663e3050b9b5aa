/*
 * Immutable record of one catch's species, weight, value, catcher and time, used for ranking.
 */
package se.obdeza.fishing;

import java.util.UUID;

public record FishValueLeaderboardEntry(UUID playerId, String playerName, int species, int grams, int value, long caughtAt) {}
