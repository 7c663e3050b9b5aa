/*
 * Defines ten fishing float tiers and what each one does to a catch. IDS, NAMES, PRICES and
 * BONUSES are parallel arrays, where index i describes float number i + 1, and 0 stands for "no
 * float". register() fills ITEMS in IDS order, so number() can map a stack back to its float
 * number by its position in that list. The bonus functions each take that number and return their
 * input unchanged unless it matches the tier the bonus belongs to.
 */
package se.obdeza.fishing;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

import se.obdeza.Obdeza;

public final class FishingFloats {
    /**
     * Keep IDS, NAMES, PRICES and BONUSES the same length and in the same order, because float
     * number n is read from index n - 1 of each array.
     */
    public static final String[] IDS = {"weathered_cork", "painted_wood", "reed_float", "classic_float", "copper_float",
            "silver_float", "gold_float", "crystal_float", "royal_float", "obdeza_float"};
    public static final String[] NAMES = {"Weathered Cork Float", "Painted Wood Float", "Reed Float", "Classic Float",
            "Copper Float", "Silver Float", "Gold Float", "Crystal Float", "Royal Float", "Obdeza Float"};
    public static final int[] PRICES = {10_000, 25_000, 50_000, 75_000, 100_000, 150_000, 225_000, 300_000, 400_000,
            500_000};
    public static final List<class_1792> ITEMS = new ArrayList<>();
    /**
     * Stores an int for each holder, saved with the int codec and carried over when the holder
     * dies.
     */
    public static final AttachmentType<Integer> EQUIPPED = AttachmentRegistry.create(Obdeza.id("fishing_float"),
            b -> b.persistent(Codec.INT).copyOnDeath());

    public static void register() {
        // ITEMS index i receives the item built with number i + 1, which keeps number() and the
        // tooltip lookup in step with each other.
        for (int i = 0; i < IDS.length; i++) ITEMS.add(class_2378.method_10230(class_7923.field_41178,
                ObdezaFishing.id(IDS[i]), new FloatItem(i + 1)));
    }

    /**
     * Expects a full namespaced id such as "obdeza_fishing:reed_float". Floats and hooks are
     * matched by their registered path.
     */
    public static boolean shopItem(String id) {
        // Matches only the exact "obdeza_fishing:" namespace. Hook ids are rebuilt from each hook
        // item's registry path, so FishingHooks must be registered before this is called.
        return FishingExtras.shopItem(id) || id.equals("obdeza_fishing:worm_bait") ||
                id.equals("obdeza_fishing:fishing_xp_potion") ||
                Arrays.stream(IDS).anyMatch(f -> id.equals("obdeza_fishing:" + f)) ||
                FishingHooks.all().stream().anyMatch(h -> id.equals("obdeza_fishing:" +
                class_7923.field_41178.method_10221(FishingHooks.item(h)).method_12832()));
    }

    public static final String[] BONUSES = {
            "10% chance to preserve bait",
            "+10% Fishing XP",
            "15% shorter wait for a bite",
            "10% chance of one extra fish",
            "Better weight rolls (within species limits)",
            "Double the Rare fish weighting",
            "+20% caught fish sale value",
            "Triple the Epic fish weighting",
            "Triple the Legendary fish weighting",
            "10% shorter wait, better weight, double Mythic weighting"
    };

    public static int number(class_1799 stack) {
        // A stack whose item is not a float, including an empty stack, gives -1 here and so
        // returns 0.
        int i = ITEMS.indexOf(stack.method_7909());
        return i < 0 ? 0 : i + 1;
    }

    public static boolean saveBait(int number, class_5819 random) {
        // Because of the short-circuit, the random draw is only made for float 1.
        return number == 1 && random.method_43057() < 0.10F;
    }

    public static double waitFactor(int number) {
        // A base wait of 200 becomes 170 with float 3 and 180 with float 10.
        return number == 3 ? 0.85 : number == 10 ? 0.90 : 1.0;
    }

    public static double weightRoll(int number, double roll) {
        // Closes part of the gap between the roll and 1.0. For example, a roll of 0.5 becomes 0.5
        // + 0.5 × 0.20 = 0.6 with float 5, or 0.55 with float 10. The min caps the result at 1.0
        // if the roll passed in is already above 1.
        return Math.min(1.0, roll + (1.0 - roll) * (number == 5 ? 0.20 : number == 10 ? 0.10 : 0.0));
    }

    public static int saleValue(int number, int value) {
        // A value of 1000 becomes 1200. The rounded result is a long and is capped before the
        // cast, so 2,000,000,000 gives Integer.MAX_VALUE instead of wrapping around.
        return number == 7 ? (int) Math.min(Integer.MAX_VALUE, Math.round(value * 1.2)) : value;
    }

    public static int rarityWeight(int number, FishRarity rarity, int weight) {
        // Multiplies the weight by 2 (float 6 with RARE, float 10 with MYTHIC), by 3 (float 8 with
        // EPIC, float 9 with LEGENDARY), or else by 1. For example, a weight of 5 for a RARE fish
        // becomes 10 with float 6.
        return weight * (number == 6 && rarity == FishRarity.RARE ? 2 :
                (number == 8 && rarity == FishRarity.EPIC) || (number == 9 && rarity == FishRarity.LEGENDARY)
                        ? 3 : number == 10 && rarity == FishRarity.MYTHIC ? 2 : 1);
    }

    public static long xp(int number, long xp) {
        // Float 2 rounds after the 10% boost, so 45 XP gives round(49.5) = 50.
        return number == 2 ? Math.round(xp * 1.10) : xp;
    }

    private static final class FloatItem extends class_1792 {
        /**
         * Runs from 1 to 10, as set by register(), so BONUSES[number - 1] is always in range.
         */
        private final int number;

        FloatItem(int number) {
            super(new class_1792.class_1793());
            this.number = number;
        }

        @Override
        public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
            // The hint message is sent only when level.method_8608() is false. The same flag is
            // passed into the result below.
            if (!level.method_8608()) player.method_7353(class_2561.method_43470(
                    "Shift + right-click a fishing rod to insert this float."), true);
            // Returns the stack in the hand unchanged; using the float on its own does nothing
            // else.
            return class_1271.method_29237(player.method_5998(hand), level.method_8608());
        }

        @Override
        public void method_7851(class_1799 s, class_1792.class_9635 ctx, List<class_2561> tip, class_1836 f) {
            tip.add(class_2561.method_43470("Place in a rod: Shift + right-click the rod.")
                    .method_27692(class_124.field_1075));
            tip.add(class_2561.method_43470(BONUSES[number - 1]).method_27692(class_124.field_1080));
        }
    }
}
