/*
 * Holds one server-wide fishing record that recordCatch feeds. Each catch bumps the player's
 * per-species Entry and appends a row to both the weight and value top lists, which are then
 * re-sorted and cut to ten. Both lists are rebuilt lazily from stored best weights the first time
 * they are needed while their Initialized flag is false; those flags are saved so the rebuild runs
 * once per save. The count ranking is not stored and is computed on each call. Every mutating
 * method ends with method_80, and load and method_75 read and write the same tag layout.
 */
package se.obdeza.fishing;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Server-wide fishing journal: per player, catch count and best grams per species number, plus XP,
 * coins and a name; also the heaviest and most valuable top-10 lists. Stored once as
 * "obdeza_fishing_journals".
 */
public final class FishJournalData extends class_18 {
    /**
     * Caps all three rankings, including the computed count list.
     */
    private static final int LEADERBOARD_SIZE = 10;
    /**
     * Ties on weight go to the earlier caughtAt, then alphabetically by name. Rebuilt rows carry
     * caughtAt 0, so they outrank a live catch of equal weight.
     */
    private static final Comparator<FishLeaderboardEntry> HEAVIEST_FIRST = Comparator.comparingInt(FishLeaderboardEntry::grams).reversed()
            .thenComparingLong(FishLeaderboardEntry::caughtAt)
            .thenComparing(FishLeaderboardEntry::playerName);
    /**
     * Same tie-breaking as HEAVIEST_FIRST, but ranked by stored coin value instead of grams.
     */
    private static final Comparator<FishValueLeaderboardEntry> MOST_VALUABLE_FIRST = Comparator
            .comparingInt(FishValueLeaderboardEntry::value).reversed()
            .thenComparingLong(FishValueLeaderboardEntry::caughtAt)
            .thenComparing(FishValueLeaderboardEntry::playerName);
    /**
     * Supplies the no-argument constructor for a fresh store and load for saved data.
     */
    private static final class_18.class_8645<FishJournalData> FACTORY = new class_18.class_8645<>(
            FishJournalData::new, FishJournalData::load, class_4284.field_19212);
    /**
     * Maps player to species number (1-based) to Entry. A key is created on a player's first
     * catch, so the inner map's size counts the species they have caught.
     */
    private final Map<UUID, Map<Integer, Entry>> players = new HashMap<>();
    /**
     * Overwritten on every catch. During load, leaderboard rows only fill gaps, so the per-player
     * Name key wins.
     */
    private final Map<UUID, String> playerNames = new HashMap<>();
    /**
     * Running sums built with merge, so a negative amount lowers a total.
     */
    private final Map<UUID, Long> xp = new HashMap<>();
    private final Map<UUID, Long> coins = new HashMap<>();
    private final List<FishLeaderboardEntry> leaderboard = new ArrayList<>();
    private final List<FishValueLeaderboardEntry> valueLeaderboard = new ArrayList<>();
    /**
     * Both flags are false on a brand-new store and on saves that lack the keys, which triggers
     * the rebuild in the ensure methods.
     */
    private boolean leaderboardInitialized;
    private boolean valueLeaderboardInitialized;

    /**
     * Returns the single instance kept under "obdeza_fishing_journals" in the storage reached
     * through server.method_30002().
     */
    public static FishJournalData get(MinecraftServer server) {
        return server.method_30002().method_17983()
                .method_17924(FACTORY, "obdeza_fishing_journals");
    }

    /**
     * A malformed player UUID makes UUID.fromString throw IllegalArgumentException, and that
     * player is skipped. A non-numeric species key throws NumberFormatException, a subclass, and
     * drops that player's whole record because the book is stored only after its loop finishes.
     */
    private static FishJournalData load(class_2487 tag, class_7225.class_7874 registries) {
        FishJournalData data = new FishJournalData();
        class_2487 all = tag.method_10562("Players");
        for (String key : all.method_10541()) {
            try {
                UUID id = UUID.fromString(key);
                class_2487 saved = all.method_10562(key);
                data.xp.put(id, saved.method_10537("Xp"));
                data.coins.put(id, saved.method_10537("Coins"));
                if (!saved.method_10558("Name").isBlank()) {
                    data.playerNames.put(id, saved.method_10558("Name"));
                }
                class_2487 catches = saved.method_10562("Catches");
                Map<Integer, Entry> book = new HashMap<>();
                for (String fish : catches.method_10541()) {
                    class_2487 entry = catches.method_10562(fish);
                    book.put(Integer.parseInt(fish), new Entry(entry.method_10550("Caught"), entry.method_10550("Best")));
                }
                data.players.put(id, book);
            } catch (IllegalArgumentException ignored) {
            }
        }
        data.leaderboardInitialized = tag.method_10577("LeaderboardInitialized");
        // 10 is the compound tag type
        class_2499 savedTop = tag.method_10554("Leaderboard", 10);
        for (int i = 0; i < savedTop.size(); i++) {
            class_2487 entry = savedTop.method_10602(i);
            try {
                UUID playerId = UUID.fromString(entry.method_10558("PlayerId"));
                int species = entry.method_10550("Species");
                int grams = entry.method_10550("Grams");
                // Rows with an out-of-range species or non-positive weight are dropped silently
                // rather than failing the load.
                if (species >= 1 && species <= FishingContent.SPECIES.size() && grams > 0) {
                    data.leaderboard.add(new FishLeaderboardEntry(playerId, entry.method_10558("PlayerName"), species,
                            grams, entry.method_10537("CaughtAt")));
                    data.playerNames.putIfAbsent(playerId, entry.method_10558("PlayerName"));
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
        // The saved list may be unsorted or longer than ten rows, so it is sorted and cut again
        // here.
        data.trimLeaderboard();
        data.valueLeaderboardInitialized = tag.method_10577("ValueLeaderboardInitialized");
        class_2499 savedValues = tag.method_10554("ValueLeaderboard", 10);
        for (int i = 0; i < savedValues.size(); i++) {
            class_2487 entry = savedValues.method_10602(i);
            try {
                UUID playerId = UUID.fromString(entry.method_10558("PlayerId"));
                int species = entry.method_10550("Species");
                int grams = entry.method_10550("Grams");
                int value = entry.method_10550("Value");
                // Value rows also need a positive value, or they are discarded.
                if (species >= 1 && species <= FishingContent.SPECIES.size() && grams > 0 && value > 0) {
                    data.valueLeaderboard.add(new FishValueLeaderboardEntry(playerId, entry.method_10558("PlayerName"),
                            species, grams, value, entry.method_10537("CaughtAt")));
                    data.playerNames.putIfAbsent(playerId, entry.method_10558("PlayerName"));
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
        data.trimValueLeaderboard();
        return data;
    }

    /**
     * Derives the value from the species table. Species must be between 1 and SPECIES.size(), or
     * List.get throws.
     */
    public boolean recordCatch(MinecraftServer server, UUID playerId, String playerName, int species, int grams) {
        return recordCatch(server, playerId, playerName, species, grams,
                FishingContent.SPECIES.get(species - 1).valueForGrams(grams));
    }

    /**
     * Both lists are ensured before the book changes. If the lazy rebuild ran after this catch
     * updated bestGrams, the catch would appear twice: once as the rebuilt best row and once as
     * the live row added below.
     */
    public boolean recordCatch(MinecraftServer server, UUID playerId, String playerName,
                               int species, int grams, int value) {
        ensureLeaderboard(server);
        ensureValueLeaderboard(server);
        Map<Integer, Entry> book = players.computeIfAbsent(playerId, id -> new HashMap<>());
        playerNames.put(playerId, playerName);
        Entry old = book.getOrDefault(species, new Entry(0, 0));
        // The check is strictly greater, and the default best is 0. So the first positive-weight
        // catch of a species counts as a record, but equalling the best does not; with best 1200
        // and a new 1200 g catch, this returns false while the caught count still rises.
        boolean personalRecord = grams > old.bestGrams();
        book.put(species, new Entry(old.caught() + 1, Math.max(old.bestGrams(), grams)));
        long caughtAt = System.currentTimeMillis();
        // Every catch gets a row, not only personal bests, so one player can hold several places
        // with the same species.
        leaderboard.add(new FishLeaderboardEntry(playerId, playerName, species, grams, caughtAt));
        valueLeaderboard.add(new FishValueLeaderboardEntry(playerId, playerName, species, grams, value, caughtAt));
        trimLeaderboard();
        trimValueLeaderboard();
        method_80();
        return personalRecord;
    }

    public List<FishLeaderboardEntry> leaderboard(MinecraftServer server) {
        ensureLeaderboard(server);
        // List.copyOf returns an unmodifiable snapshot, so callers cannot reorder or grow the
        // internal list.
        return List.copyOf(leaderboard);
    }

    public List<FishValueLeaderboardEntry> valueLeaderboard(MinecraftServer server) {
        ensureValueLeaderboard(server);
        return List.copyOf(valueLeaderboard);
    }

    /**
     * Sums caught counts across each player's species and drops totals of zero. It then sorts by
     * count descending with name as the tie-break and keeps the top ten. Names go through
     * playerName, so profile lookups can run for players without a stored name.
     */
    public List<FishCountLeaderboardEntry> countLeaderboard(MinecraftServer server) {
        return players.entrySet().stream()
                .map(player -> {
                    long total = player.getValue().values().stream().mapToLong(Entry::caught).sum();
                    return new FishCountLeaderboardEntry(player.getKey(), playerName(server, player.getKey()), total);
                })
                .filter(entry -> entry.count() > 0)
                .sorted(Comparator.comparingLong(FishCountLeaderboardEntry::count).reversed()
                        .thenComparing(FishCountLeaderboardEntry::playerName))
                .limit(LEADERBOARD_SIZE)
                .toList();
    }

    /**
     * Adds one row per player and species from the stored best weight, with caughtAt 0. The rows
     * are appended to any loaded rows before the cut to ten.
     */
    private void ensureLeaderboard(MinecraftServer server) {
        if (this.leaderboardInitialized) {
            return;
        }
        for (var player : this.players.entrySet()) {
            UUID id = player.getKey();
            String name = playerName(server, id);
            for (var fish : player.getValue().entrySet()) {
                Entry old = fish.getValue();
                if (fish.getKey() >= 1 && fish.getKey() <= FishingContent.SPECIES.size()
                        && old.caught() > 0 && old.bestGrams() > 0) {
                    leaderboard.add(new FishLeaderboardEntry(id, name, fish.getKey(), old.bestGrams(), 0));
                }
            }
        }
        trimLeaderboard();
        this.leaderboardInitialized = true;
        method_80();
    }

    /**
     * Entry stores no value, so each rebuilt row's value is recomputed from the best weight with
     * valueForGrams.
     */
    private void ensureValueLeaderboard(MinecraftServer server) {
        if (this.valueLeaderboardInitialized) {
            return;
        }
        for (var player : this.players.entrySet()) {
            for (var fish : player.getValue().entrySet()) {
                int species = fish.getKey();
                int grams = fish.getValue().bestGrams();
                if (species >= 1 && species <= FishingContent.SPECIES.size() && grams > 0) {
                    valueLeaderboard.add(new FishValueLeaderboardEntry(player.getKey(), playerName(server, player.getKey()),
                            species, grams, FishingContent.SPECIES.get(species - 1).valueForGrams(grams), 0));
                }
            }
        }
        trimValueLeaderboard();
        this.valueLeaderboardInitialized = true;
        method_80();
    }

    /**
     * Falls back in order: a stored non-blank name, then the server profile lookup, then "Player "
     * plus the first eight characters of the UUID string (the part before the first dash).
     */
    private String playerName(MinecraftServer server, UUID id) {
        String saved = playerNames.get(id);
        if (saved != null && !saved.isBlank()) {
            return saved;
        }
        return server.method_3793().method_14512(id)
                .map(profile -> profile.getName())
                .orElse("Player " + id.toString().substring(0, 8));
    }

    /**
     * Sorts the whole list first, then removes from the tail. After a single catch at most one row
     * is removed; after a rebuild many may be.
     */
    private void trimLeaderboard() {
        leaderboard.sort(HEAVIEST_FIRST);
        while (leaderboard.size() > LEADERBOARD_SIZE) {
            leaderboard.removeLast();
        }
    }

    private void trimValueLeaderboard() {
        valueLeaderboard.sort(MOST_VALUABLE_FIRST);
        while (valueLeaderboard.size() > LEADERBOARD_SIZE) {
            valueLeaderboard.removeLast();
        }
    }

    /**
     * Never returns null: an unknown player or species yields a fresh Entry(0, 0).
     */
    public Entry entry(UUID player, int species) {
        return players.getOrDefault(player, Map.of()).getOrDefault(species, new Entry(0, 0));
    }

    public int discovered(UUID player) {
        return players.getOrDefault(player, Map.of()).size();
    }

    public void award(UUID player, long amount) {
        this.xp.merge(player, amount, Long::sum);
        method_80();
    }

    public void addCoins(UUID player, long amount) {
        this.coins.merge(player, amount, Long::sum);
        method_80();
    }

    public long coins(UUID player) {
        return this.coins.getOrDefault(player, 0L);
    }

    /**
     * Level L costs 50 + 25·L xp to leave, and the level is capped at 50. With 200 xp: 75 is spent
     * to reach level 2, 100 more to reach level 3, and the remaining 25 is below 125, so the
     * result is 3.
     */
    public int level(UUID player) {
        long total = this.xp.getOrDefault(player, 0L);
        long spent = 0;
        int level = 1;
        while (level < 50) {
            long next = 50L + level * 25L;
            if (total - spent < next) {
                break;
            }
            spent += next;
            level++;
        }
        return level;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2487 all = new class_2487();
        // Takes the union of all three maps, so a player with only xp or coins is still written,
        // with an empty Catches compound.
        Set<UUID> ids = new HashSet<>(players.keySet());
        ids.addAll(xp.keySet());
        ids.addAll(coins.keySet());
        for (UUID id : ids) {
            class_2487 saved = new class_2487();
            saved.method_10544("Xp", xp.getOrDefault(id, 0L));
            saved.method_10544("Coins", coins.getOrDefault(id, 0L));
            String name = playerNames.get(id);
            if (name != null && !name.isBlank()) {
                saved.method_10582("Name", name);
            }
            class_2487 catches = new class_2487();
            players.getOrDefault(id, Map.of()).forEach((fish, catchEntry) -> {
                class_2487 catchTag = new class_2487();
                catchTag.method_10569("Caught", catchEntry.caught());
                catchTag.method_10569("Best", catchEntry.bestGrams());
                // The species number is written as a decimal key, which matches the
                // Integer.parseInt in load.
                catches.method_10566(Integer.toString(fish), catchTag);
            });
            saved.method_10566("Catches", catches);
            all.method_10566(id.toString(), saved);
        }
        tag.method_10566("Players", all);
        tag.method_10556("LeaderboardInitialized", this.leaderboardInitialized);
        class_2499 savedTop = new class_2499();
        for (FishLeaderboardEntry entry : leaderboard) {
            class_2487 row = new class_2487();
            row.method_10582("PlayerId", entry.playerId().toString());
            row.method_10582("PlayerName", entry.playerName());
            row.method_10569("Species", entry.species());
            row.method_10569("Grams", entry.grams());
            row.method_10544("CaughtAt", entry.caughtAt());
            savedTop.add(row);
        }
        tag.method_10566("Leaderboard", savedTop);
        tag.method_10556("ValueLeaderboardInitialized", this.valueLeaderboardInitialized);
        class_2499 savedValues = new class_2499();
        for (FishValueLeaderboardEntry entry : valueLeaderboard) {
            class_2487 row = new class_2487();
            row.method_10582("PlayerId", entry.playerId().toString());
            row.method_10582("PlayerName", entry.playerName());
            row.method_10569("Species", entry.species());
            row.method_10569("Grams", entry.grams());
            row.method_10569("Value", entry.value());
            row.method_10544("CaughtAt", entry.caughtAt());
            savedValues.add(row);
        }
        tag.method_10566("ValueLeaderboard", savedValues);
        return tag;
    }

    /**
     * Catch count and heaviest weight in grams for one species of one player.
     */
    public record Entry(int caught, int bestGrams) {
    }
}
