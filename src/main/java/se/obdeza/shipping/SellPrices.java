/*
 * Decides what an item sells for, combining a fixed table of vanilla item prices, hard-coded
 * prices for the mod's own items, values carried by fishing finds and per-stack fish values, with
 * PriceData overrides taking precedence over all of them. Both value forms look up an override by
 * registry id first, and all builds the complete id-to-price map that PriceNetworking sends to
 * clients.
 */
package se.obdeza.shipping;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import se.obdeza.content.ObdezaContent;
import se.obdeza.fishing.FishItem;
import se.obdeza.fishing.FishingExtras;

public final class SellPrices {
    /**
     * Map.ofEntries rejects duplicate keys, so listing an item twice makes class loading fail;
     * items missing here are worth 0 unless a check in baseValue covers them.
     */
    private static final Map<class_1792, Integer> PRICES = Map.ofEntries(
            Map.entry(class_1802.field_20412, 1), Map.entry(class_1802.field_29025, 1), Map.entry(class_1802.field_20391, 1), Map.entry(class_1802.field_8831, 1),
            Map.entry(class_1802.field_8583, 2), Map.entry(class_1802.field_8684, 2), Map.entry(class_1802.field_8170, 2), Map.entry(class_1802.field_8125, 2),
            Map.entry(class_1802.field_8820, 2), Map.entry(class_1802.field_8652, 2), Map.entry(class_1802.field_37512, 2),
            Map.entry(class_1802.field_42692, 2), Map.entry(class_1802.field_8861, 5), Map.entry(class_1802.field_8179, 5),
            Map.entry(class_1802.field_8567, 5), Map.entry(class_1802.field_8512, 7), Map.entry(class_1802.field_8186, 8),
            Map.entry(class_1802.field_8497, 4), Map.entry(class_1802.field_17522, 36), Map.entry(class_1802.field_17518, 16),
            Map.entry(class_1802.field_8741, 24), Map.entry(class_1802.field_8429, 6), Map.entry(class_1802.field_8209, 8),
            Map.entry(class_1802.field_8846, 12), Map.entry(class_1802.field_8323, 12), Map.entry(class_1802.field_8713, 5),
            Map.entry(class_1802.field_33400, 15), Map.entry(class_1802.field_33401, 3), Map.entry(class_1802.field_33402, 20),
            Map.entry(class_1802.field_8620, 18), Map.entry(class_1802.field_27022, 5), Map.entry(class_1802.field_8695, 23),
            Map.entry(class_1802.field_8773, 162), Map.entry(class_1802.field_27071, 45), Map.entry(class_1802.field_8494, 207),
            Map.entry(class_1802.field_8725, 4), Map.entry(class_1802.field_8759, 5), Map.entry(class_1802.field_8477, 80), Map.entry(class_1802.field_8687, 70), Map.entry(class_1802.field_8511, 1),
            Map.entry(class_1802.field_8606, 3), Map.entry(class_1802.field_8276, 4), Map.entry(class_1802.field_8054, 8), Map.entry(class_1802.field_8634, 20),
            Map.entry(class_1802.field_17535, 2), Map.entry(class_1802.field_17536, 2), Map.entry(class_1802.field_17537, 2), Map.entry(class_1802.field_17538, 3),
            Map.entry(class_1802.field_17539, 2), Map.entry(class_1802.field_17540, 3), Map.entry(class_1802.field_37508, 3),
            Map.entry(class_1802.field_42688, 3), Map.entry(class_1802.field_8648, 1), Map.entry(class_1802.field_17531, 6), Map.entry(class_1802.field_8479, 6),
            Map.entry(class_1802.field_17520, 2), Map.entry(class_1802.field_17532, 1), Map.entry(class_1802.field_8116, 5), Map.entry(class_1802.field_8317, 1),
            Map.entry(class_1802.field_8309, 1), Map.entry(class_1802.field_46250, 1), Map.entry(class_1802.field_46249, 1), Map.entry(class_1802.field_8279, 5),
            Map.entry(class_1802.field_8229, 24), Map.entry(class_1802.field_16998, 4), Map.entry(class_1802.field_28659, 4),
            Map.entry(class_1802.field_8046, 5), Map.entry(class_1802.field_8389, 5), Map.entry(class_1802.field_8726, 4), Map.entry(class_1802.field_8748, 4),
            Map.entry(class_1802.field_8504, 5), Map.entry(class_1802.field_8803, 2), Map.entry(class_1802.field_8745, 5), Map.entry(class_1802.field_8153, 2),
            Map.entry(class_1802.field_8245, 3), Map.entry(class_1802.field_8073, 15), Map.entry(class_1802.field_8680, 4), Map.entry(class_1802.field_8894, 18),
            Map.entry(class_1802.field_8777, 8), Map.entry(class_1802.field_8135, 12), Map.entry(class_1802.field_8662, 8), Map.entry(class_1802.field_8434, 12),
            Map.entry(class_1802.field_8864, 35), Map.entry(class_1802.field_8155, 6), Map.entry(class_1802.field_27063, 10),
            Map.entry(class_1802.field_33507, 135), Map.entry(class_1802.field_33505, 72), Map.entry(class_1802.field_33506, 45),
            Map.entry(class_1802.field_8281, 12), Map.entry(class_1802.field_8328, 1), Map.entry(class_1802.field_8858, 1),
            Map.entry(class_1802.field_8110, 1), Map.entry(class_1802.field_8696, 2)
    );

    private SellPrices() {
    }

    public static int baseValue(class_1792 item) {
        // Checks run in order and the first match wins, so a fishing find's own value comes before
        // the table; anything unmatched falls back to the table, then to 0, which all treats as
        // unsellable.
        if (item instanceof FishingExtras.FishingFindItem find) return find.value;
        if (item == ObdezaContent.RAW_OBDEZA) return 15;
        if (item == ObdezaContent.OBDEZA_INGOT) return 25;
        if (item == ObdezaContent.OBDEZA_NUGGET) return 3;
        if (item == ObdezaContent.LETTUCE) return 4;
        if (item == ObdezaContent.ORCHID_BLOOM) return 3_000;
        if (item == ObdezaContent.LETTUCE_SEEDS) return 1;
        if (item == ObdezaContent.OBDEZA_TOMATO_SEEDS) return 1;
        if (item == ObdezaContent.INFECTED_TOMATO) return 5;
        if (item == ObdezaContent.RARE_OBDEZA_TOMATO) return 50;
        return PRICES.getOrDefault(item, 0);
    }

    /**
     * Any override of 0 or more wins, including 0; only the -1 sentinel falls through to
     * baseValue. Without a stack this form never uses FishItem's per-stack value.
     */
    public static int value(MinecraftServer server, class_1792 item) {
        class_2960 id = class_7923.field_41178.method_10221(item);
        int override = PriceData.get(server).override(id);
        return override >= 0 ? override : baseValue(item);
    }

    public static int value(MinecraftServer server, class_1799 stack) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        int override = PriceData.get(server).override(id);
        if (override >= 0) return override;
        // Fish items are priced from the stack itself through FishItem.value, so two stacks of the
        // same fish item can differ; other items use baseValue.
        return stack.method_7909() instanceof FishItem ? FishItem.value(stack) : baseValue(stack.method_7909());
    }

    public static Map<class_2960, Integer> all(MinecraftServer server) {
        // Later puts replace earlier ones: table prices, then the mod's items, then fishing finds,
        // then overrides, so an override always wins; an item with table price 5 and override 0
        // ends at 0 and is removed below.
        Map<class_2960, Integer> all = new HashMap<>();
        PRICES.forEach((item, price) -> all.put(class_7923.field_41178.method_10221(item), price));
        // These mod items are priced through baseValue, so the listed price follows the same
        // checks as a sale; per-stack FishItem values are never listed here.
        for (class_1792 item : List.of(ObdezaContent.RAW_OBDEZA, ObdezaContent.OBDEZA_INGOT, ObdezaContent.OBDEZA_NUGGET,
                ObdezaContent.LETTUCE, ObdezaContent.LETTUCE_SEEDS, ObdezaContent.OBDEZA_TOMATO_SEEDS,
                ObdezaContent.INFECTED_TOMATO, ObdezaContent.RARE_OBDEZA_TOMATO, ObdezaContent.ORCHID_BLOOM)) {
            all.put(class_7923.field_41178.method_10221(item), baseValue(item));
        }
        FishingExtras.FINDS.values().forEach(find -> all.put(class_7923.field_41178.method_10221(find), find.value));
        all.putAll(PriceData.get(server).overrides());
        // Entries at 0 or below are dropped, so items with no price or an override of 0 never
        // reach clients.
        all.entrySet().removeIf(e -> e.getValue() <= 0);
        return all;
    }
}
