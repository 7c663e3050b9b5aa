/*
 * Server-wide store of each course's best times, kept as saved state. Each course id maps to a
 * list of at most ten entries sorted by ticks, with one row per player. add keeps only a player's
 * best time, then re-sorts and trims the list. It also records which top-three placings have
 * already been awarded, so each course, player and rank combination pays out once. The factory
 * rebuilds both collections from the Courses and Awards tags that method_75 writes.
 */
package se.obdeza.race;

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
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Leaderboards for all courses, saved once per server on the overworld under
 * "obdeza_course_leaderboards".
 */
public final class CourseLeaderboardData extends class_18 {

    /**
     * player is null for rows loaded without a Player tag; add matches such rows by name instead.
     */
    public record Entry(UUID player, String name, long ticks) {
    }

    /**
     * rank starts at 1. personalBest is true only when the new time replaced the stored row. award
     * is true only the first time that course, player and rank combination reaches the top three.
     */
    public record Result(int rank, boolean personalBest, boolean award) {
    }

    private final Map<UUID, List<Entry>> boards = new HashMap<>();
    /**
     * Holds strings of the form course/player/rank for placings that have already produced an
     * award.
     */
    private final Set<String> awarded = new HashSet<>();

    /**
     * The first argument builds empty data when nothing is saved yet; the second loads it from the
     * saved compound.
     */
    private static final class_18.class_8645<CourseLeaderboardData> FACTORY = new class_18.class_8645<>(
            CourseLeaderboardData::new,
            (nbt, registries) -> {

                CourseLeaderboardData data = new CourseLeaderboardData();
                class_2487 all = nbt.method_10562("Courses");

                for (String key : all.method_10541()) {

                    // A key that is not a UUID throws IllegalArgumentException, and only that
                    // course is skipped; the other courses still load.
                    try {

                        UUID course = UUID.fromString(key);
                        // Type 10 selects compound elements, which the cast below relies on.
                        class_2499 list = all.method_10554(key, 10);
                        List<Entry> entries = new ArrayList<>();

                        for (class_2520 raw : list) {

                            class_2487 tag = (class_2487) raw;
                            entries.add(new Entry(
                                    tag.method_25928("Player") ? tag.method_25926("Player") : null,
                                    tag.method_10558("Name"),
                                    tag.method_10537("Ticks")
                            ));

                        }

                        data.boards.put(course, entries);

                    } catch (IllegalArgumentException ignored) {
                    }

                }

                // Type 8 selects string elements.
                class_2499 awards = nbt.method_10554("Awards", 8);
                for (class_2520 raw : awards) data.awarded.add(raw.method_10714());

                return data;

            },
            class_4284.field_19212
    );

    public static CourseLeaderboardData get(MinecraftServer server) {

        return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_course_leaderboards");

    }

    public Result add(UUID course, UUID player, String name, long ticks) {

        List<Entry> entries = boards.computeIfAbsent(course, ignored -> new ArrayList<>());
        // The previous row is found by player id, or by name for rows without an id; if several
        // match, the fastest is used.
        Entry previous = entries.stream()
                .filter(entry -> player.equals(entry.player()) || entry.player() == null && entry.name().equals(name))
                .min(Comparator.comparingLong(Entry::ticks))
                .orElse(null);

        // An equal or slower time changes nothing. For example, with 1200 ticks stored, a new 1250
        // returns the old row's rank with no personal best and nothing saved.
        if (previous != null && previous.ticks() <= ticks)
            return new Result(entries.indexOf(previous) + 1, false, false);

        // Every matching row is removed before the new one is added, so a player keeps a single
        // row per course.
        entries.removeIf(entry -> player.equals(entry.player()) || entry.player() == null && entry.name().equals(name));
        Entry added = new Entry(player, name, ticks);
        entries.add(added);
        entries.sort(Comparator.comparingLong(Entry::ticks));

        // Rank is taken before trimming, so an eleventh-place time reports rank 11 even though its
        // row is then dropped.
        int rank = entries.indexOf(added) + 1;
        // Keep only the top 10
        if (entries.size() > 10) entries.subList(10, entries.size()).clear();

        // Short-circuiting means nothing is recorded outside the top three. Set.add returns false
        // for a key it already holds, so reaching the same rank again gives no prize.
        boolean prize = rank <= 3 && awarded.add(course + "/" + player + "/" + rank);
        // Marks the state for saving; the early return above skips this when nothing changed.
        method_80();

        return new Result(rank, true, prize);

    }

    public List<Entry> entries(UUID course) {

        // Returns an unmodifiable copy, empty for an unknown course, so callers cannot alter the
        // stored list.
        return List.copyOf(boards.getOrDefault(course, List.of()));

    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {

        class_2487 all = new class_2487();

        boards.forEach((course, entries) -> {

            class_2499 list = new class_2499();

            for (Entry entry : entries) {

                class_2487 tag = new class_2487();
                // Player is written only when present, matching the loader, which reads null when
                // the tag is absent.
                if (entry.player() != null) tag.method_25927("Player", entry.player());
                tag.method_10582("Name", entry.name());
                tag.method_10544("Ticks", entry.ticks());
                list.add(tag);

            }

            // Courses are keyed by their UUID string, which the loader parses back and skips if it
            // cannot.
            all.method_10566(course.toString(), list);

        });

        nbt.method_10566("Courses", all);

        class_2499 awards = new class_2499();
        for (String value : awarded) awards.add(class_2519.method_23256(value));
        nbt.method_10566("Awards", awards);

        return nbt;

    }

}
