// Stand-in for Minecraft 1.21.1 (registry/Registries): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_7923 {
    /** Every registry (static and dynamic) by its key's id. */
    private static final Map<class_2960, class_7922<?>> ROOT = new LinkedHashMap<>();

    public static final class_2378<class_3414> field_41172 = create("sound_event", null); // SOUND_EVENT
    public static final class_7922<class_2248> field_41175 = create("block", "air"); // BLOCK
    public static final class_7922<class_1299<?>> field_41177 = create("entity_type", "pig"); // ENTITY_TYPE
    public static final class_7922<class_1792> field_41178 = create("item", "air"); // ITEM
    public static final class_2378<class_2591<?>> field_41181 = create("block_entity_type", null); // BLOCK_ENTITY_TYPE
    public static final class_2378<class_3917<?>> field_41187 = create("menu", null); // SCREEN_HANDLER
    public static final class_2378<class_1865<?>> field_41189 = create("recipe_serializer", null); // RECIPE_SERIALIZER
    public static final class_2378<class_1761> field_44687 = create("creative_mode_tab", null); // ITEM_GROUP
    public static final class_2378<class_9331<?>> field_49658 = create("data_component_type", null); // DATA_COMPONENT_TYPE
    public static final class_5321<class_2378<class_3611>> FLUID = class_5321.method_29180(class_2960.method_60656("fluid"));
    public class_7923() {}

    private static <T> class_7922<T> create(String name, @Nullable String defaultId) {
        class_7922<T> r = new class_7922<>(class_5321.method_29180(class_2960.method_60656(name)), defaultId == null ? null : class_2960.method_60656(defaultId));
        ROOT.put(class_2960.method_60656(name), r);
        return r;
    }

    /** The registry under this key; registries not listed above (enchantments, biomes, songs...) start empty. */
    @SuppressWarnings("unchecked")
    public static <T> class_7922<T> getOrCreate(class_5321<? extends class_2378<? extends T>> key) {
        return (class_7922<T>) ROOT.computeIfAbsent(key.method_29177(), id -> new class_7922<>((class_5321) key));
    }

    /** Loads the tag files of every registry (data/<ns>/tags/<registry>/<path>.json, all copies merged, "#" naming another tag). */
    public static void loadTags(class_3300.ClassPath data) {
        for (class_7922<?> registry : new ArrayList<>(ROOT.values())) loadTags(registry, data);
    }

    private static <T> void loadTags(class_7922<T> registry, class_3300.ClassPath data) {
        String dir = "tags/" + registry.method_30517().method_29177().method_12832();
        Map<class_2960, List<String>> raw = new LinkedHashMap<>();
        data.findAll(dir, id -> id.method_12832().endsWith(".json")).forEach((file, copies) -> {
            String path = file.method_12832();
            List<String> values = raw.computeIfAbsent(class_2960.method_60655(file.method_12836(), path.substring(dir.length() + 1, path.length() - 5)), t -> new ArrayList<>());
            for (class_3298 copy : copies) {
                com.google.gson.JsonObject json = copy.json();
                if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
                for (var v : json.getAsJsonArray("values")) values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
            }
        });
        for (class_2960 tag : raw.keySet()) registry.addToTag(class_6862.method_40092(registry.method_30517(), tag), resolve(registry, raw, tag, new HashSet<>()));
    }

    /** A tag's entries, with the entries of the tags it names; ids the registry lacks are left out. */
    private static <T> List<T> resolve(class_7922<T> registry, Map<class_2960, List<String>> raw, class_2960 tag, Set<class_2960> seen) {
        List<T> out = new ArrayList<>();
        if (!seen.add(tag)) return out;
        for (String value : raw.getOrDefault(tag, List.of())) {
            if (value.startsWith("#")) out.addAll(resolve(registry, raw, class_2960.method_60654(value.substring(1)), seen));
            else registry.method_17966(class_2960.method_60654(value)).ifPresent(out::add);
        }
        return out;
    }

    static {
        // Vanilla content registers itself in these classes' static initializers (the items after the blocks, from class_2246).
        for (String c : new String[] {"class_9334", "class_3417", "class_3612", "class_2246", "class_2591", "class_1299", "class_1893"}) {
            try { Class.forName("net.minecraft." + c); } catch (ClassNotFoundException ignored) {}
        }
    }
}
