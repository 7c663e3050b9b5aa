/*
 * Keeps the saved progress and last known name of each player, keyed by UUID, for the whole
 * server. Lookups return an empty progress for unknown players. Each put flags the data for
 * saving, and richest builds a coin ranking that fills in missing names. Saving and loading write
 * and read every Skill by its id.
 */
package se.obdeza.progression;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * There is one instance per server, fetched through get(MinecraftServer).
 */
public final class PlayerProgressData extends class_18 {
    public record WealthEntry(UUID player, String name, PlayerProgress progress) {}

    private final Map<UUID, PlayerProgress> players = new HashMap<>();
    /**
     * A name is stored only when a non-blank one is passed to put, so an older name stays until a
     * new one replaces it.
     */
    private final Map<UUID, String> names = new HashMap<>();

    /**
     * A key that is not a valid UUID throws IllegalArgumentException, and that player is skipped.
     * Each Skill is read by its id, and negative coins or XP are raised to 0.
     */
    private static final class_18.class_8645<PlayerProgressData> FACTORY = new class_18.class_8645<>(
            PlayerProgressData::new,
            (tag, registries) -> {
                PlayerProgressData data = new PlayerProgressData();
                class_2487 savedPlayers = tag.method_10562("Players");
                for (String key : savedPlayers.method_10541()) {
                    try {
                        UUID id = UUID.fromString(key);
                        class_2487 saved = savedPlayers.method_10562(key);
                        List<SkillEntry> skills = new ArrayList<>();
                        class_2487 skillTag = saved.method_10562("Skills");
                        for (Skill skill : Skill.values()) skills.add(new SkillEntry(skill.id(), Math.max(0,
                                skillTag.method_10537(skill.id()))));
                        data.players.put(id, new PlayerProgress(Math.max(0, saved.method_10537("Coins")), List.copyOf(skills)));
                        if (saved.method_10545("Name")) data.names.put(id, saved.method_10558("Name"));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                return data;
            },
            class_4284.field_19212);

    public static PlayerProgressData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(FACTORY, "obdeza_player_progress");
    }

    public boolean contains(UUID player) { return this.players.containsKey(player); }

    /**
     * An unknown player gets a new empty value, which is not stored.
     */
    public PlayerProgress get(UUID player) {
        return this.players.getOrDefault(player, PlayerProgress.empty());
    }

    public void put(UUID player, PlayerProgress progress) {
        this.players.put(player, progress);
        this.method_80();
    }

    public void put(UUID player, String name, PlayerProgress progress) {
        this.players.put(player, progress);
        if (name != null && !name.isBlank()) this.names.put(player, name);
        this.method_80();
    }

    /**
     * Sorts by coins, highest first. Each name comes from the stored name first, then the server's
     * profile cache, and finally the first 8 characters of the UUID.
     */
    public List<WealthEntry> richest(MinecraftServer server) {
        return this.players.entrySet().stream()
                .sorted((a, b) -> Long.compare(b.getValue().coins(), a.getValue().coins()))
                .map(e -> {
                    String name = this.names.get(e.getKey());
                    if (name == null || name.isBlank()) name = server.method_3793().method_14512(e.getKey())
                            .map(GameProfile::getName).orElse(e.getKey().toString().substring(0, 8));
                    return new WealthEntry(e.getKey(), name, e.getValue());
                })
                .toList();
    }

    /**
     * Every Skill is written, including those at 0 XP, and the name is left out when none is
     * stored.
     */
    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2487 savedPlayers = new class_2487();
        this.players.forEach((id, progress) -> {
            class_2487 saved = new class_2487();
            saved.method_10544("Coins", progress.coins());
            String name = this.names.get(id);
            if (name != null && !name.isBlank()) saved.method_10582("Name", name);
            class_2487 skills = new class_2487();
            for (Skill skill : Skill.values()) skills.method_10544(skill.id(), progress.xp(skill));
            saved.method_10566("Skills", skills);
            savedPlayers.method_10566(id.toString(), saved);
        });
        tag.method_10566("Players", savedPlayers);
        return tag;
    }
}
