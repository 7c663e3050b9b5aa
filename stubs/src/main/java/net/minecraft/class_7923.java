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

    static {
        // Vanilla content registers itself in these classes' static initializers (the items after the blocks, from class_2246).
        for (String c : new String[] {"class_9334", "class_3417", "class_3612", "class_2246", "class_2591", "class_1299", "class_1893"}) {
            try { Class.forName("net.minecraft." + c); } catch (ClassNotFoundException ignored) {}
        }
    }
}
