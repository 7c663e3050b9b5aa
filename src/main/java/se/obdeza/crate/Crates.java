/*
 * Builds loot crate stacks and decides when an activity drops one. create tags a stack with the
 * "skill:rarity" string that CrateItem reads back, plus a name. rollActivityDrop makes a first
 * random check for whether any crate drops and a second for its rarity.
 */
package se.obdeza.crate;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_9334;

import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Mastery;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

public final class Crates {
    private Crates() {
    }

    public static class_1799 create(Skill skill, CrateRarity rarity) {
        class_1799 crate = new class_1799(ObdezaContent.LOOT_CRATE);
        crate.method_57379(ObdezaContent.CRATE_DATA, skill.id() + ":" + rarity.name().toLowerCase());
        crate.method_57379(class_9334.field_49631, class_2561.method_43470(rarity.displayName() + " " + skill.displayName() + " Crate"));
        if (rarity == CrateRarity.EPIC || rarity == CrateRarity.LEGENDARY) crate.method_57379(class_9334.field_49641, true);
        return crate;
    }

    public static void rollActivityDrop(class_3222 player, Skill skill) {
        int level = Progression.levelForXp(skill, Progression.get(player).xp(skill));
        // The boost is 1.0 at level 1 and grows linearly to 1.2 at level 50, or 2.0 for farming.
        // Combat at level 50 thus has chance 0.024 × 1.2 = 0.0288 before Mastery.crateMultiplier.
        double levelBoost = 1.0 + (level - 1) * ((skill == Skill.FARMING ? 1.0 : 0.20) / 49.0);
        double base = switch (skill) {
            case MINING -> 0.0015;
            case WOODCUTTING, FARMING -> 0.003;
            case COMBAT -> 0.024;
            case FISHING -> 0.008;
            case EXPLORATION, HORSE_RIDING -> 0.002;
        };
        class_5819 random = player.method_59922();
        if (random.method_43058() >= base * levelBoost * Mastery.crateMultiplier(player, skill)) return;
        double roll = random.method_43058();
        double farmingLevel = skill == Skill.FARMING ? level - 1 : 0.0;
        // The cumulative thresholds 0.005, 0.05 and 0.25 mark legendary, epic and rare. At farming
        // level 50 (farmingLevel 49) they move to 0.0148, 0.099 and 0.397.
        CrateRarity rarity = roll < 0.005 + farmingLevel * 0.0002 ? CrateRarity.LEGENDARY
                : roll < 0.05 + farmingLevel * 0.001 ? CrateRarity.EPIC
                : roll < 0.25 + farmingLevel * 0.003 ? CrateRarity.RARE : CrateRarity.COMMON;
        class_1799 crate = create(skill, rarity);
        if (!player.method_31548().method_7394(crate)) player.method_7328(crate, false);
    }
}
