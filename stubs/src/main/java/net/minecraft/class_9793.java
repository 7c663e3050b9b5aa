// Stand-in for Minecraft 1.21.1 (block/jukebox/JukeboxSong): songs read from data/<ns>/jukebox_song/*.json on the class path.
package net.minecraft;

import java.util.Optional;

import com.google.gson.JsonObject;

/**
 * Length becomes ticks by truncation here, unlike Minecraft, which rounds up: 2.01 seconds gives
 * 40 ticks, not 41.
 */
public record class_9793(class_6880<class_3414> comp_2835, class_2561 comp_2836, float comp_2837, int comp_2838) {
    /** Songs are done once their length plus one second has passed. */
    public boolean method_60751(long ticks) { return ticks >= (long) (comp_2837 * 20) + 20; } // shouldStopPlaying

    /**
     * Ignores lookup, unlike Minecraft, which resolves the song through it.
     */
    public static Optional<class_6880<class_9793>> method_60753(class_7225.class_7874 lookup, class_1799 stack) { // getSongEntryFromStack
        class_5321<class_9793> key = stack.method_57824(class_9334.field_52175);
        if (key == null) return Optional.empty();
        class_7922<class_9793> songs = class_7923.getOrCreate(class_7924.field_52176);
        if (!songs.method_10250(key.method_29177())) load(songs, key.method_29177());
        return songs.method_46746(key).map(entry -> entry);
    }

    private static void load(class_7922<class_9793> songs, class_2960 id) {
        var resources = class_3300.ofClassPath(class_3264.field_14190);
        var resource = resources.method_14486(class_2960.method_60655(id.method_12836(), "jukebox_song/" + id.method_12832() + ".json"));
        if (resource.isEmpty()) return;
        JsonObject json = resource.get().json();
        class_3414 sound = class_3414.method_47908(class_2960.method_60654(json.get("sound_event").getAsString()));
        songs.add(id, new class_9793(class_6880.method_40223(sound),
                class_2561.method_43471(json.getAsJsonObject("description").get("translate").getAsString()),
                json.get("length_in_seconds").getAsFloat(), json.get("comparator_output").getAsInt()));
    }
}
