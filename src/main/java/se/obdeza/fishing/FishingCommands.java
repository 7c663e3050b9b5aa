/*
 * Registers the /fish command. book lists caught and unknown species, rods lists rod tiers against
 * the player's level, and test (permission level 2) creates sample fish. sell removes each priced
 * stack and adds value times count into a long. With all, it also clears the expanded inventory
 * and sells from every carried bag's stored contents. It then rewrites each bag and its equipped
 * copy.
 */
package se.obdeza.fishing;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1277;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.util.CoinFormat;

public final class FishingCommands {
    private FishingCommands() {}

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registry, env) -> {
            // Every branch passes context.getSource().method_9207() as the player; test's count is
            // limited to 1..108.
            LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("fish")
                .then(class_2170.method_9247("book").executes(context -> book(context.getSource().method_9207())))
                .then(class_2170.method_9247("sell")
                    .executes(context -> sell(context.getSource().method_9207(), false))
                    .then(class_2170.method_9247("all").executes(context -> sell(context.getSource().method_9207(), true))))
                .then(class_2170.method_9247("rods").executes(context -> rods(context.getSource().method_9207())))
                .then(class_2170.method_9247("test")
                    .requires(source -> source.method_9259(2))
                    .executes(context -> test(context.getSource().method_9207(), 1))
                    .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 108))
                        .executes(context -> test(context.getSource().method_9207(), IntegerArgumentType.getInteger(context, "count")))));
            dispatcher.register(root);
        });
    }

    private static int book(class_3222 player) {
        FishJournalData data = FishJournalData.get(player.field_13995);
        player.method_43496(class_2561.method_43470("=== FISH BOOK " + data.discovered(player.method_5667()) + " / " + FishingContent.SPECIES.size() + " • level " + CoinFormat.format(ObdezaInterop.level(player)) + " • Obdeza Coins ===").method_27692(class_124.field_1075));
        for (FishSpecies species : FishingContent.SPECIES) {
            FishJournalData.Entry entry = data.entry(player.method_5667(), species.number());
            // Uncaught species show only a habitat hint. Caught ones print their number, catch
            // count and best weight in kg, so 2500 grams prints as 2.50 kg.
            if (entry.caught() == 0) player.method_43496(class_2561.method_43470("??? • Hint: " + FishingHabitats.hint(species.habitat())).method_27692(class_124.field_1063));
            else player.method_43496(class_2561.method_43470(String.format("%02d. %s • %dx • best %.2f kg", species.number(), species.name(), entry.caught(), entry.bestGrams() / 1000D)).method_27692(species.rarity().color));
        }
        return 1;
    }

    private static int rods(class_3222 player) {
        int level = ObdezaInterop.level(player);
        player.method_43496(class_2561.method_43470("=== FISHING RODS • your level " + level + " ===").method_27692(class_124.field_1075));
        FishingContent.RODS.forEach(rod -> {
            ObdezaFishingRodItem.Tier tier = rod.tier();
            // A rod that allows maxExtra 2 shows "up to 3 fish". Tiers at or below the player's
            // level get field_1060, the others field_1080.
            player.method_43496(class_2561.method_43470(tier.number() + ". " + tier.name() + " • level " + tier.requiredLevel() + " • luck " + tier.luck() + " • lure " + tier.lure() + " • up to " + (1 + tier.maxExtra()) + " fish").method_27692(level >= tier.requiredLevel() ? class_124.field_1060 : class_124.field_1080));
        });
        return 1;
    }

    /**
     * Accepted fish always qualify; fishing finds qualify only when their value field is positive,
     * and SellPrices can still price either at zero.
     */
    private static boolean sellable(class_1799 stack) { return FishingBagItem.accepts(stack) || stack.method_7909() instanceof FishingExtras.FishingFindItem find && find.value > 0; }

    public static int sell(class_3222 player, boolean all) {
        long coins = 0;
        int sold = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            // Without all, only slot field_7545 is considered; with all, every slot up to
            // method_5439() is scanned.
            if (!sellable(stack) || !all && i != player.method_31548().field_7545) continue;
            int value = se.obdeza.shipping.SellPrices.value(player.method_5682(), stack);
            // A stack priced at zero or below stays where it is and adds nothing.
            if (value <= 0) continue;
            // The cast comes before the multiply, so 50,000,000 times 64 gives 3,200,000,000
            // instead of overflowing an int.
            coins += (long) value * stack.method_7947();
            sold += stack.method_7947();
            player.method_31548().method_5447(i, class_1799.field_8037);
        }
        if (all) {
            // The expanded inventory spans rows(player) * 9 slots, so three rows give indices
            // 0..26.
            for (int i = 0; i < ExpandedInventory.rows(player) * 9; i++) {
                class_1799 stack = ExpandedInventory.get(player, i);
                if (!sellable(stack)) continue;
                int value = se.obdeza.shipping.SellPrices.value(player.method_5682(), stack);
                if (value <= 0) continue;
                coins += (long) value * stack.method_7947();
                sold += stack.method_7947();
                ExpandedInventory.set(player, i, class_1799.field_8037);
            }
            // Bag contents are looked up in FishingBagData by bag id. Only accepted fish are sold
            // from them; other contents stay.
            for (class_1799 bag : FishingBagItem.carried(player)) {
                class_1277 contents = FishingBagData.get(player.method_5682()).bag(FishingBagItem.id(bag));
                for (int i = 0; i < contents.method_5439(); i++) {
                    class_1799 fish = contents.method_5438(i);
                    if (!FishingBagItem.accepts(fish)) continue;
                    int value = se.obdeza.shipping.SellPrices.value(player.method_5682(), fish);
                    if (value <= 0) continue;
                    coins += (long) value * fish.method_7947();
                    sold += fish.method_7947();
                    contents.method_5447(i, class_1799.field_8037);
                }
                FishingBagItem.update(bag, contents, player.method_5682());
                // Updates the attached copy when this carried bag is the equipped one.
                FishingBagSystems.refresh(player, bag);
            }
        }
        // Coins stay zero when no stack had a positive price; the command then reports failure and
        // returns 0.
        if (coins == 0) {
            player.method_43496(class_2561.method_43470(all ? "You have no fish or fishing treasures to sell." : "Hold a fish or fishing treasure to sell it.").method_27692(class_124.field_1061));
            return 0;
        }
        ObdezaInterop.addCoins(player, coins);
        player.method_43496(class_2561.method_43470("Sold " + sold + " fish / fishing finds for " + CoinFormat.format(coins) + " Obdeza Coins.").method_27692(class_124.field_1065));
        // The number of items sold becomes the command result.
        return sold;
    }

    private static int test(class_3222 player, int count) {
        for (int i = 0; i < count; i++) {
            // Species are taken in list order and repeat, so with 36 species a count of 108 makes
            // three of each.
            FishSpecies species = FishingContent.SPECIES.get(i % FishingContent.SPECIES.size());
            // FISH is indexed by species.number() - 1, so species numbers start at 1 and follow
            // FISH order.
            class_1799 stack = new class_1799(FishingContent.FISH.get(species.number() - 1));
            // Weight is the integer midpoint, so 800 and 1201 grams give 1000.
            int grams = (species.minGrams() + species.maxGrams()) / 2;
            // Sets the weight, base coin value, player name and the fixed label "Test catch" in
            // the stack's field_49628 data.
            class_9279.method_57452(class_9334.field_49628, stack, tag -> {
                tag.method_10569("FishWeight", grams);
                tag.method_10569("FishValue", species.baseCoins());
                tag.method_10582("CaughtBy", player.method_7334().getName());
                tag.method_10582("CaughtAt", "Test catch");
            });
            // A stack that method_7394 cannot place in the inventory is dropped at the player
            // instead.
            if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false);
        }
        player.method_43496(class_2561.method_43470("Created " + count + " test fish. Use /fish sell all when done.").method_27692(class_124.field_1054));
        return count;
    }
}
