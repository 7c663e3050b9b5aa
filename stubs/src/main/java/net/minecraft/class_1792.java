// Stand-in for Minecraft 1.21.1 (item/Item): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import org.jetbrains.annotations.Nullable;

/** An item: its default components come from its settings; its id is where it is registered. */
public class class_1792 implements class_1935 {
    private final Map<class_9331<?>, Object> components;
    private final boolean fireproof;
    public class_1792(class_1792.class_1793 settings) {
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(settings.components));
        this.fireproof = settings.fireproof;
    }
    /** The default components every new stack of this item starts with. */
    public Map<class_9331<?>, Object> getComponents() { return components; }
    @SuppressWarnings("unchecked")
    public <T> @Nullable T getDefault(class_9331<? extends T> type) { return (T) components.get(type); }
    public boolean isFireproof() { return fireproof; }
    @Override public class_1792 method_8389() { return this; } // asItem
    public class_1799 method_7854() { return new class_1799(this); } // getDefaultStack
    public String method_7876() { class_2960 id = class_7923.field_41178.method_10221(this); return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.'); } // getTranslationKey
    public boolean method_31567(class_1799 stack) { return stack.method_7919() > 0; } // isItemBarVisible
    public boolean method_31568() { return true; } // canBeNested
    /**
     * Not clamped to 0..13 here, unlike Minecraft.
     */
    public int method_31569(class_1799 stack) { // getItemBarStep
        int max = stack.method_7936();
        return max <= 0 ? 0 : Math.round(13.0F - stack.method_7919() * 13.0F / max);
    }
    public int method_31571(class_1799 stack) { // getItemBarColor
        int max = stack.method_7936();
        float f = max <= 0 ? 1 : Math.max(0, (max - (float) stack.method_7919()) / max);
        return java.awt.Color.HSBtoRGB(f / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }
    /** Food is eaten over its eating time when the user may eat it (hungry, invulnerable or always edible); other items pass. */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 user, class_1268 hand) { // use
        class_1799 stack = user.method_5998(hand);
        class_4174 food = stack.method_57824(class_9334.field_50075);
        if (food == null || !(food.comp_2493() || user.method_31549().field_7480 || user.method_7344().method_7586() < 20)) return class_1271.method_22430(stack);
        user.startUsing(hand, Math.round(food.comp_2494() * 20));
        return class_1271.method_22428(stack);
    }
    public class_9285 method_7844() { return getDefault(class_9334.field_49636) instanceof class_9285 m ? m : class_9285.field_49326; } // getAttributeModifiers
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) { return class_1269.field_5811; } // useOnEntity
    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); } // getName
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {  } // appendTooltip
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 eater) { // finishUsing
        class_4174 food = stack.method_57824(class_9334.field_50075);
        if (food == null) return stack;
        if (eater instanceof class_1657 player) { // the eater's hunger gains the food's nutrition and saturation
            class_1702 hunger = player.method_7344();
            hunger.method_7580(Math.min(20, hunger.method_7586() + food.comp_2491()));
            hunger.method_7581(Math.min(hunger.method_7586(), hunger.method_7589() + food.comp_2492()));
        }
        // Decrements even for creative players and applies no food effects or sounds, unlike
        // Minecraft.
        stack.method_7934(1);
        return stack;
    }
    public class_2561 method_7864(class_1799 stack) { return method_7848(); } // getName
    public int method_7882() { Integer c = getDefault(class_9334.field_50071); return c == null ? 1 : c; } // getMaxCount
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; } // useOnBlock
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean selected) {  } // inventoryTick
    public boolean method_7856(class_2680 state) { return false; } // isCorrectForDrops
    @Override public String toString() { class_2960 id = class_7923.field_41178.method_10221(this); return id == null ? super.toString() : id.toString(); }

    public static class class_1793 {
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();
        boolean fireproof;
        /**
         * Only the stack size default is set here; Minecraft's settings also start with rarity,
         * lore, enchantment, repair cost and attribute modifier components.
         */
        public class_1793() { components.put(class_9334.field_50071, 64); }
        public class_1792.class_1793 method_19265(class_4174 p0) { return method_57349(class_9334.field_50075, p0); } // food
        /**
         * Sets a flag here, unlike Minecraft, which adds a fire-resistant component to the
         * defaults.
         */
        public class_1792.class_1793 method_24359() { fireproof = true; return this; } // fireproof
        public class_1792.class_1793 method_57348(class_9285 p0) { return method_57349(class_9334.field_49636, p0); } // attributeModifiers
        public <T> class_1792.class_1793 method_57349(class_9331<T> p0, T p1) { // component
            if (p1 == null) components.remove(p0); else components.put(p0, p1);
            return this;
        }
        public class_1792.class_1793 method_60745(class_5321<class_9793> p0) { return method_57349(class_9334.field_52175, p0); } // jukeboxPlayable
        public class_1792.class_1793 method_7889(int p0) { return method_57349(class_9334.field_50071, p0); } // maxCount
        public class_1792.class_1793 method_7895(int p0) { // maxDamage
            method_57349(class_9334.field_50072, p0);
            method_57349(class_9334.field_50071, 1);
            return method_57349(class_9334.field_49629, 0);
        }
    }
    /** Tooltip context (nothing to hold here). */
    public static class class_9635 {
        public class_9635() {}
    }
}
