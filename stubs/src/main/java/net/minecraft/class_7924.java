// Stand-in for Minecraft 1.21.1 (registry/RegistryKeys): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/**
 * Only six registry keys are defined here; Minecraft's class holds many more.
 */
public class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = key("dimension"); // WORLD
    public static final class_5321<class_2378<class_6796>> field_41245 = key("worldgen/placed_feature"); // PLACED_FEATURE
    public static final class_5321<class_2378<class_7145>> field_41250 = key("worldgen/world_preset"); // WORLD_PRESET
    public static final class_5321<class_2378<class_2248>> field_41254 = key("block"); // BLOCK
    public static final class_5321<class_2378<class_1887>> field_41265 = key("enchantment"); // ENCHANTMENT
    public static final class_5321<class_2378<class_9793>> field_52176 = key("jukebox_song"); // JUKEBOX_SONG
    public class_7924() {}
    private static <T> class_5321<class_2378<T>> key(String path) { return class_5321.method_29180(class_2960.method_60656(path)); }
}
