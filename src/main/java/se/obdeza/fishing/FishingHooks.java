/*
 * Registers one hook item for each Type except NONE and keeps a map from type to item. It
 * identifies a stack's hook type, or reads the hook held in slot 1 of a rod's contents. It also
 * draws a random treasure find. NONE stands for "no hook": it has no item and is left out of ALL.
 */
package se.obdeza.fishing;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

public final class FishingHooks {
    public enum Type { NONE, CHEST, TWIN, SPOOKY, KROKUS, RETURN, PARTY }

    private static final Map<Type, class_1792> ITEMS = new EnumMap<>(Type.class);
    /**
     * The order of ALL is the search order for type() and isHook(). NONE is left out on purpose,
     * so it is never matched against a stack.
     */
    private static final List<Type> ALL = List.of(Type.CHEST, Type.TWIN, Type.SPOOKY, Type.KROKUS, Type.RETURN,
            Type.PARTY);

    private FishingHooks() {}

    public static void register() {
        add(Type.CHEST, "chest_hook");
        add(Type.TWIN, "twin_hook");
        add(Type.SPOOKY, "spooky_hook");
        add(Type.KROKUS, "krokus_maximus");
        add(Type.RETURN, "return_hook");
        add(Type.PARTY, "party_hook");
    }

    private static void add(Type type, String id) {
        // item() returns null for NONE and for any type looked up before register() has run, since
        // the EnumMap has no entry for it.
        ITEMS.put(type, class_2378.method_10230(class_7923.field_41178, ObdezaFishing.id(id), new HookItem(type)));
    }

    public static List<Type> all() { return ALL; }

    public static class_1792 item(Type type) { return ITEMS.get(type); }

    public static boolean isHook(class_1799 stack) {
        // Gives true exactly when type(stack) would return something other than NONE.
        return ALL.stream().anyMatch(t -> stack.method_31574(item(t)));
    }

    public static Type type(class_1799 stack) {
        for (Type type : ALL) if (stack.method_31574(item(type))) return type;
        return Type.NONE;
    }

    public static Type selected(class_1799 rod) {
        // Only stacks whose item is an instance of class_1787 are read. Slot 1 of the rod contents
        // is the hook slot.
        return rod.method_7909() instanceof class_1787
                ? type(FishingRodInventory.contents(rod).get(1)) : Type.NONE;
    }

    public static class_1799 treasure(class_5819 random) {
        // Of the values 0 to 99, three map to sunken_jewel, seven to black_pearl, ten to
        // ancient_coin and the remaining eighty to freshwater_pearl.
        String id = switch (random.method_43048(100)) {
            case 0, 1, 2 -> "sunken_jewel";
            case 3, 4, 5, 6, 7, 8, 9 -> "black_pearl";
            case 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 -> "ancient_coin";
            default -> "freshwater_pearl";
        };
        // Needs FishingExtras.FINDS to hold an entry for each of the four ids above.
        return new class_1799(FishingExtras.FINDS.get(id));
    }

    private static final class HookItem extends class_1792 {
        private final Type type;

        private HookItem(Type type) {
            super(new class_1792.class_1793().method_7889(1));
            this.type = type;
        }

        @Override
        public void method_7851(class_1799 stack, class_1792.class_9635 context,
                                List<class_2561> tooltip, class_1836 flag) {
            // HookItem is only ever built for the types in ALL, so the default branch covers NONE
            // only.
            String effect = switch (type) {
                case CHEST -> "18% chance to pull up valuable treasure instead of a fish.";
                case TWIN -> "20% chance to hook one extra fish.";
                case SPOOKY -> "At night, 10% chance to catch a Ghost Piranha.";
                case KROKUS -> "12% chance to pull a baby axolotl onto land with your catch.";
                case RETURN -> "40% chance to keep your bait after a catch.";
                case PARTY -> "5% chance for a Party Fish worth 5\u00d7 coins, with a celebration.";
                default -> "Attach to a fishing rod in its hook slot.";
            };
            tooltip.add(class_2561.method_43470(effect).method_27692(class_124.field_1080));
            tooltip.add(class_2561.method_43470("Attach in the hook slot when you shift + right-click a rod.")
                    .method_27692(class_124.field_1075));
        }
    }
}
