/*
 * Keeps a per-player count of event wins in saved world data, keyed by UUID and stored as a
 * "Winners" list of compound tags. get fetches the shared instance from the server's
 * persistent-state manager, building it with load when saved data exists or as an empty instance
 * otherwise. win bumps a count and flags the data as changed with method_80 so that the save path,
 * method_75, writes every entry back out. top ranks the stored entries for display.
 */
package se.obdeza.progression;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class EventWinsData extends class_18 {
    public record Entry(UUID player, String name, long wins) {}

    /**
     * One entry per UUID; a repeat win replaces the entry, so the stored name is always the one
     * passed with the latest win.
     */
    private final Map<UUID, Entry> winners = new HashMap<>();
    /**
     * The registries argument is ignored when loading; only the tag is read.
     */
    private static final class_18.class_8645<EventWinsData> FACTORY = new class_18.class_8645<EventWinsData>(
            EventWinsData::new, (tag, registries) -> load(tag), class_4284.field_19212);

    public static EventWinsData get(MinecraftServer server) {
        // Renaming the storage key "obdeza_event_wins" orphans every saved win count.
        return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_event_wins");
    }

    public static EventWinsData load(class_2487 tag) {
        EventWinsData data = new EventWinsData();
        for (class_2520 raw : tag.method_10554("Winners", 10)) {
            class_2487 t = (class_2487) raw;
            // Entries with no Player UUID or with a Wins value of zero or less are dropped on
            // load.
            if (t.method_25928("Player") && t.method_10537("Wins") > 0) {
                UUID id = t.method_25926("Player");
                data.winners.put(id, new Entry(id, t.method_10558("Name"), t.method_10537("Wins")));
            }
        }
        return data;
    }

    public void win(UUID id, String name) {
        Entry old = winners.get(id);
        // The first win stores 1, and later wins store the old count plus one.
        winners.put(id, new Entry(id, name, old == null ? 1 : old.wins() + 1));
        method_80();
    }

    public List<Entry> top() {
        // Most wins first, ties broken by name case-insensitively and then by UUID so the order is
        // stable; for example, "alex" and "Bob" with 5 wins each sort alex first. Only ten entries
        // are returned.
        return winners.values().stream().sorted(Comparator.comparingLong(Entry::wins).reversed()
                .thenComparing(Entry::name, String.CASE_INSENSITIVE_ORDER).thenComparing(Entry::player))
                .limit(10).toList();
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        // Every entry is saved, not just the top ten.
        class_2499 list = new class_2499();
        for (Entry e : winners.values()) {
            class_2487 t = new class_2487();
            t.method_25927("Player", e.player());
            t.method_10582("Name", e.name());
            t.method_10544("Wins", e.wins());
            list.add(t);
        }
        tag.method_10566("Winners", list);
        return tag;
    }
}
