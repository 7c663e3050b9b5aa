/*
 * Registers the fishing bag item and its menu type, the fish trophy block with its item and block
 * entity type, and seven fishing finds kept in FINDS by id. register() fills FINDS, calls
 * FishShoals.register() and adds a block-use handler that sends a sneaking use on a trophy to
 * FishTrophyBlock.takeFish. rollFind() draws a number below 10 000, maps it onto fixed bands of
 * treasure and junk ids, and looks the chosen id up in FINDS. It therefore gives finds only after
 * register() has run.
 */
package se.obdeza.fishing;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

import se.obdeza.Obdeza;
import se.obdeza.util.CoinFormat;

/** Fishing finds, the fishing bag and the fish trophy. */
public final class FishingExtras {
    public static final class_1792 BAG = class_2378.method_10230(class_7923.field_41178,
            ObdezaFishing.id("fishing_bag"), new FishingBagItem());

    public static final class_3917<FishingBagMenu> BAG_MENU = class_2378.method_10230(class_7923.field_41187,
            Obdeza.id("fishing_bag"), new class_3917<>(FishingBagMenu::new, class_7701.field_40182));

    public static final FishTrophyBlock TROPHY = class_2378.method_10230(class_7923.field_41175,
            ObdezaFishing.id("fish_trophy"), new FishTrophyBlock(class_4970.class_2251.method_9637()
            .method_9632(1.0f).method_9626(class_2498.field_11547).method_22488()));

    public static final class_1792 TROPHY_ITEM = class_2378.method_10230(class_7923.field_41178,
            ObdezaFishing.id("fish_trophy"), new class_1747(TROPHY, new class_1792.class_1793()));

    /**
     * The type is built for TROPHY alone, so only that block gets this block entity.
     */
    public static final class_2591<FishTrophyBlockEntity> TROPHY_ENTITY =
            class_2378.method_10230(class_7923.field_41181,
                    ObdezaFishing.id("fish_trophy"),
                    class_2591.class_2592.method_20528(FishTrophyBlockEntity::new, TROPHY).method_11034(null));

    /**
     * Keeps insertion order and maps each plain id to its registered item; it stays empty until
     * register() runs.
     */
    public static final Map<String, FishingFindItem> FINDS = new LinkedHashMap<>();

    /**
     * Stores the instance returned by registration, so FINDS and the item registry hold the same
     * object.
     */
    private static void find(String id, int value, class_124 color) {
        FINDS.put(id, class_2378.method_10230(class_7923.field_41178,
                ObdezaFishing.id(id), new FishingFindItem(value, color)));
    }

    public static void register() {
        // A value of 0 marks junk: the last three entries here fall into rollFind's junk bands and
        // show the junk tooltip.
        find("freshwater_pearl", 1_500, class_124.field_1075);
        find("black_pearl", 7_500, class_124.field_1076);
        find("ancient_coin", 3_000, class_124.field_1065);
        find("sunken_jewel", 15_000, class_124.field_1065);
        find("old_boot", 0, class_124.field_1080);
        find("broken_hook", 0, class_124.field_1080);
        find("tangled_line", 0, class_124.field_1080);
        FishShoals.register();
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            // Only sneaking uses on a trophy are intercepted; every other use returns field_5811
            // and continues normally.
            if (player.method_5715() && level.method_8320(hit.method_17777()).method_26204() == TROPHY) {
                // takeFish runs only for the main hand, but an off-hand use gets the same result
                // below, so a sneaking use on a trophy never reaches the block's normal handling.
                if (hand == class_1268.field_5808) FishTrophyBlock.takeFish(level, hit.method_17777(), player);
                return class_1269.method_29236(level.method_8608());
            }
            return class_1269.field_5811;
        });
    }

    /** True for the fishing items that are sold in the shop. */
    public static boolean shopItem(String id) {
        // Only the namespaced ids match; a bare "fishing_bag" returns false.
        return id.equals("obdeza_fishing:fishing_bag") || id.equals("obdeza_fishing:fish_trophy");
    }

    /** A fishing find: a treasure worth {@code value} coins, or junk when the value is 0. */
    public static final class FishingFindItem extends class_1792 {
        public final int value;
        private final class_124 color;
        FishingFindItem(int value, class_124 color) {
            super(new class_1792.class_1793());
            this.value = value;
            this.color = color;
        }
        /**
         * Copies the default name and colours the copy, leaving the name object returned by super
         * unchanged.
         */
        @Override public class_2561 method_7864(class_1799 stack) {
            return super.method_7864(stack).method_27661().method_27692(color);
        }
        @Override
        public void method_7851(class_1799 stack, class_1792.class_9635 ctx, List<class_2561> tooltip, class_1836 flag) {
            // A value of 0 picks the junk text and colour; any other value shows the
            // coin-formatted amount.
            tooltip.add(class_2561.method_43470(value == 0 ? "Fishing junk - no sale value"
                    : "Fishing treasure - " + CoinFormat.format(value) + " Coins")
                    .method_27692(value == 0 ? class_124.field_1080 : class_124.field_1065));
        }
    }

    /** Rolls a fishing find; most rolls give an empty stack. */
    public static class_1799 rollFind(class_5819 r) { return rollFind(r, 0); }

    /**
     * rollFind(r) calls this with rank 0, so the unboosted bands apply.
     */
    public static class_1799 rollFind(class_5819 r, int masteryRank) {
        int roll = r.method_43048(10_000);
        // Each mastery rank (capped at 10) widens the treasure range slightly at the expense of junk.
        int boost = Math.max(0, Math.min(10, masteryRank)) * 15;
        // Rolls below 300 + boost are squeezed into 0–299, and the rest are shifted down by boost;
        // for example, rank 4 gives a boost of 60, roll 350 becomes 350*300/360 = 291
        // (freshwater_pearl), and roll 700 becomes 640 (old_boot). The junk bands therefore end at
        // 1 060 instead of 1 000.
        if (roll < 300 + boost) roll = (int) (roll * 300L / (300 + boost)); else roll -= boost;
        // At rank 0, rolls from 1 000 up give nothing, which is 90% of draws, and the three junk
        // bands take 3.5%, 2% and 1.5%.
        String id = roll < 20 ? "sunken_jewel"                      // 0.2%
                : roll < 60 ? "black_pearl"                         // 0.4%
                : roll < 140 ? "ancient_coin"                       // 0.8%
                : roll < 300 ? "freshwater_pearl"                   // 1.6%
                : roll < 650 ? "old_boot"
                : roll < 850 ? "broken_hook"
                : roll < 1_000 ? "tangled_line" : null;
        // A null id gives class_1799.field_8037; any other id needs FINDS to have been filled by
        // register().
        return id == null ? class_1799.field_8037 : new class_1799(FINDS.get(id));
    }
}
