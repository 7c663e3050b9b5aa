/*
 * Loot crate item whose skill and rarity are parsed by info from a "skill:rarity" string stored
 * under ObdezaContent.CRATE_DATA, falling back to a common exploration crate. For a class_3222,
 * method_7836 works out a roll count and draws each reward through CrateRewards.roll. It then
 * takes one crate from the stack. For other player types nothing is rolled or consumed.
 * method_7851 builds tooltip lines from the same parsed data.
 */
package se.obdeza.crate;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import se.obdeza.content.ObdezaContent;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

public final class CrateItem extends class_1792 {
    public CrateItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 crate = player.method_5998(hand);
        if (player instanceof class_3222 serverPlayer) {
            CrateInfo info = info(crate);
            int farmingLevel = Progression.levelForXp(Skill.FARMING, Progression.get(serverPlayer).xp(Skill.FARMING));
            // The roll count is 2, plus the rarity's ordinal, plus the method_43048(2) term, plus
            // min(2, farmingLevel / 25) for farming crates. With integer division, farming level
            // 24 adds 0, levels 25 to 49 add 1, and 50 and above add 2.
            int rolls = 2 + info.rarity().ordinal() + player.method_59922().method_43048(2)
                    + (info.skill() == Skill.FARMING ? Math.min(2, farmingLevel / 25) : 0);
            for (int i = 0; i < rolls; i++) {
                // The first roll (and the second for legendary crates) uses the crate's rarity, the rest one tier lower.
                CrateRarity rarity = i == 0 || info.rarity() == CrateRarity.LEGENDARY && i == 1
                        ? info.rarity() : CrateRarity.values()[Math.max(0, info.rarity().ordinal() - 1)];
                class_1799 reward = CrateRewards.roll(info.skill(), rarity, serverPlayer);
                if (!serverPlayer.method_31548().method_7394(reward)) serverPlayer.method_7328(reward, false);
            }
            crate.method_7934(1);
            return class_1271.method_22428(crate);
        }
        return class_1271.method_22427(crate);
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        CrateInfo info = info(stack);
        tooltip.add(class_2561.method_43470(info.rarity().displayName() + " " + info.skill().displayName() + " Crate")
                .method_27692(color(info.rarity())));
        tooltip.add(class_2561.method_43470("Right-click to open").method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470((2 + info.rarity().ordinal()) + "–" + (3 + info.rarity().ordinal())
                + " rewards; premium loot guaranteed").method_27692(class_124.field_1080));
    }

    private CrateInfo info(class_1799 stack) {
        // Missing data yields the default "exploration:common". Split limit 2 puts everything
        // after the first colon into the rarity part, e.g. "farming:epic" gives FARMING and EPIC.
        String raw = stack.method_57825(ObdezaContent.CRATE_DATA, "exploration:common");
        String[] parts = raw.split(":", 2);
        try {
            // A string without a colon throws at parts[1], and an unknown name makes valueOf
            // throw; both are RuntimeExceptions, so both fall back. Crates.create writes
            // skill.id() before the colon, so parsing needs that id to uppercase to the constant's
            // name.
            return new CrateInfo(Skill.valueOf(parts[0].toUpperCase()), CrateRarity.valueOf(parts[1].toUpperCase()));
        } catch (RuntimeException ignored) {
            return new CrateInfo(Skill.EXPLORATION, CrateRarity.COMMON);
        }
    }

    private class_124 color(CrateRarity rarity) {
        return switch (rarity) {
            case COMMON -> class_124.field_1068;
            case RARE -> class_124.field_1078;
            case EPIC -> class_124.field_1076;
            case LEGENDARY -> class_124.field_1065;
        };
    }

    private record CrateInfo(Skill skill, CrateRarity rarity) {}
}
