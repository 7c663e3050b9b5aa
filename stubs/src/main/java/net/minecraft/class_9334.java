// Stand-in for Minecraft 1.21.1 (component/DataComponentTypes): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

public class class_9334 {
    public static final class_9331<Integer> field_50071 = register("max_stack_size", Codec.INT); // MAX_STACK_SIZE
    public static final class_9331<Integer> field_50072 = register("max_damage", Codec.INT); // MAX_DAMAGE
    public static final class_9331<Integer> field_49629 = register("damage", Codec.INT); // DAMAGE
    /**
     * Given no codec here, as are profile, attribute_modifiers, food and jukebox_playable below,
     * so by getCodec's rule they are not saved with stacks; Minecraft gives each of them a codec.
     */
    public static final class_9331<class_9302> field_49606 = register("written_book_content", null); // WRITTEN_BOOK_CONTENT
    public static final class_9331<class_9296> field_49617 = register("profile", null); // PROFILE
    public static final class_9331<class_9288> field_49622 = register("container", class_9288.CODEC); // CONTAINER
    public static final class_9331<class_9279> field_49628 = register("custom_data", class_9279.CODEC); // CUSTOM_DATA
    public static final class_9331<class_2561> field_49631 = register("custom_name", class_2561.CODEC); // CUSTOM_NAME
    public static final class_9331<class_9304> field_49633 = register("enchantments", class_9304.CODEC); // ENCHANTMENTS
    public static final class_9331<class_9285> field_49636 = register("attribute_modifiers", null); // ATTRIBUTE_MODIFIERS
    public static final class_9331<class_9280> field_49637 = register("custom_model_data", class_9280.CODEC); // CUSTOM_MODEL_DATA
    public static final class_9331<Integer> field_49639 = register("repair_cost", Codec.INT); // REPAIR_COST
    public static final class_9331<Boolean> field_49641 = register("enchantment_glint_override", Codec.BOOL); // ENCHANTMENT_GLINT_OVERRIDE
    public static final class_9331<class_9304> field_49643 = register("stored_enchantments", class_9304.CODEC); // STORED_ENCHANTMENTS
    public static final class_9331<class_9282> field_49644 = register("dyed_color", class_9282.CODEC); // DYED_COLOR
    public static final class_9331<class_4174> field_50075 = register("food", null); // FOOD
    public static final class_9331<class_5321<class_9793>> field_52175 = register("jukebox_playable", null); // JUKEBOX_PLAYABLE
    public class_9334() {}
    private static <T> class_9331<T> register(String name, @Nullable Codec<T> codec) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(name), new class_9331<>(name, codec));
    }
}
