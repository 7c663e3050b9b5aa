/*
 * Defines a fishing rod item configured by a Tier record. The tier's durability is passed to
 * method_7895 when the item properties are built, and its level, lure, luck and maxExtra values
 * appear in the tooltip. In method_7836, a true player.method_5715() opens FishingRodInventory
 * instead of casting. For a class_3222 player, the cast is refused for a FishingContest contestant
 * before the contest runs, and for anyone below tier.requiredLevel. Otherwise the use is passed to
 * the superclass.
 */
package se.obdeza.fishing;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ObdezaFishingRodItem extends class_1787 {
    private final Tier tier;

    public ObdezaFishingRodItem(Tier tier) {
        super(new class_1792.class_1793().method_7895(tier.durability()));
        this.tier = tier;
    }

    public Tier tier() {
        return tier;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        if (player.method_5715()) {
            FishingRodInventory.open(player, hand);
            return class_1271.method_29237(player.method_5998(hand), level.method_8608());
        }
        // Debug trace, turned on with the JVM flag -Dobdeza.fishingQA=true.
        if (Boolean.getBoolean("obdeza.fishingQA")) {
            System.out.println("FISHING_QA: rod.use client=" + level.field_9236
                + " player=" + player.getClass().getSimpleName()
                + " fishing=" + player.field_7513);
        }
        // The contest and level checks apply only to class_3222 players; any other player goes
        // straight to the superclass.
        if (player instanceof class_3222 sp) {
            // A contestant whose contest is not yet running gets a message and method_22431, so
            // the cast does not start.
            if (FishingContest.isContestant(sp) && !FishingContest.isRunning(sp)) {
                sp.method_7353(class_2561.method_43470("Wait for the contest countdown!"), true);
                return class_1271.method_22431(player.method_5998(hand));
            }
            int actual = ObdezaInterop.level(sp);
            // The level requirement is waived only for a contestant holding
            // FishingContent.RODS.get(2), compared by identity with this item. For example, a
            // contestant at level 5 can cast that rod, but not any other rod above their level.
            if (actual < tier.requiredLevel() && (!FishingContest.isContestant(sp) || this != FishingContent.RODS.get(2))) {
                sp.method_7353(class_2561.method_43470(tier.name() + " requires Fishing level "
                        + tier.requiredLevel() + " (you are " + actual + ").").method_27692(class_124.field_1061), true);
                return class_1271.method_22431(player.method_5998(hand));
            }
        }
        return super.method_7836(level, player, hand);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("Shift + right-click: float, hook and bait menu").method_27692(class_124.field_1080));
        // selectedFloat is treated as 1-based, with 0 meaning none, hence the -1 when indexing
        // NAMES and BONUSES.
        int selected = FishingRodInventory.selectedFloat(stack);
        if (selected > 0) {
            tooltip.add(class_2561.method_43470(FishingFloats.NAMES[selected - 1] + ": "
                    + FishingFloats.BONUSES[selected - 1]).method_27692(class_124.field_1076));
        }
        tooltip.add(class_2561.method_43470("Fishing level " + tier.requiredLevel()).method_27692(class_124.field_1075));
        // lure and luck are shown multiplied by 10 as percentages, so lure 2 reads +20%.
        tooltip.add(class_2561.method_43470("Faster bites +" + tier.lure() * 10 + "% • Better fish +" + tier.luck() * 10 + "%")
            .method_27692(class_124.field_1060));
        // maxExtra counts fish beyond the first, so maxExtra 2 reads "Up to 3".
        tooltip.add(class_2561.method_43470("Up to " + (1 + tier.maxExtra()) + " fish per catch").method_27692(class_124.field_1065));
    }

    /**
     * In this class, requiredLevel gates method_7836, durability feeds the constructor, name
     * appears in the refusal message, and luck, lure and maxExtra appear only in the tooltip.
     */
    public record Tier(int number, String name, int requiredLevel, int luck, int lure, int maxExtra, int durability) {
    }
}
