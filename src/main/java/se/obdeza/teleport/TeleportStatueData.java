/*
 * Keeps the server-wide registry of teleport statues as saved world data, one entry per dimension
 * and packed position with a display name. get loads or creates it on the server's main level, so
 * every dimension shares one registry. add, rename and remove change the map and mark it for
 * saving only when something changed; all returns a copy sorted by name for the client list.
 */
package se.obdeza.teleport;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class TeleportStatueData extends class_18 {
    public record Entry(String dimension, long pos, String name) {}
    /**
     * Entries are keyed by dimension and position, so a statue can hold only one entry; insertion
     * order is kept.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>();

    /**
     * For example "minecraft:overworld" and 42 give "minecraft:overworld|42".
     */
    private static String key(String dimension, long pos) { return dimension + "|" + pos; }

    private static final class_18.class_8645<TeleportStatueData> FACTORY = new class_18.class_8645<>(TeleportStatueData::new, (tag, registries) -> {
        TeleportStatueData data = new TeleportStatueData();
        // Type 10 selects compound tags; each one becomes an entry, and a repeated key overwrites
        // the earlier one.
        for (class_2520 element : tag.method_10554("Statues", 10)) {
            class_2487 compound = (class_2487) element;
            Entry entry = new Entry(compound.method_10558("Dimension"), compound.method_10537("Pos"), compound.method_10558("Name"));
            data.entries.put(key(entry.dimension(), entry.pos()), entry);
        }
        return data;
    }, class_4284.field_19212);

    public static TeleportStatueData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_teleport_statues");
    }

    public List<Entry> all() {
        // The sort ignores case and is stable, so equal names keep insertion order.
        return entries.values().stream().sorted(Comparator.comparing(Entry::name, String.CASE_INSENSITIVE_ORDER)).toList();
    }

    public void add(String dimension, long pos) {
        String key = key(dimension, pos);
        if (entries.containsKey(key)) return;
        // New statues are named from the current count, e.g. the third entry added to an empty
        // registry becomes "Statue 3".
        entries.put(key, new Entry(dimension, pos, "Statue " + (entries.size() + 1)));
        method_80();
    }

    public void rename(String dimension, long pos, String name) {
        // The name is stripped, loses control characters and is cut to 32 characters; "  Home\n"
        // becomes "Home", and a blank result leaves the entry unchanged.
        String clean = name.strip().replaceAll("[\\p{Cntrl}]", "");
        if (clean.length() > 32) clean = clean.substring(0, 32);
        if (clean.isBlank()) return;
        String key = key(dimension, pos);
        Entry previous = entries.get(key);
        if (previous == null) return;
        entries.put(key, new Entry(dimension, pos, clean));
        method_80();
    }

    public void remove(String dimension, long pos) {
        // Saving is flagged only when a key was actually present.
        if (entries.remove(key(dimension, pos)) != null) method_80();
    }

    public Entry find(String dimension, long pos) { return entries.get(key(dimension, pos)); }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (Entry entry : entries.values()) {
            class_2487 compound = new class_2487();
            compound.method_10582("Dimension", entry.dimension());
            compound.method_10544("Pos", entry.pos());
            compound.method_10582("Name", entry.name());
            list.add(compound);
        }
        tag.method_10566("Statues", list);
        return tag;
    }
}
