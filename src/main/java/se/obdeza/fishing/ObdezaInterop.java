package se.obdeza.fishing;

import net.minecraft.class_3222;

import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

/**
 * Bridge to Obdeza progression (fishing skill) and coins.
 */
public final class ObdezaInterop {
    private ObdezaInterop() {
    }

    /**
     * Always true, so FishItem's tooltip always names Obdeza Coins.
     */
    public static boolean present() {
        return true;
    }

    public static int level(class_3222 player) {
        // Contestants always read as level 1, whatever their stored fishing XP.
        return FishingContest.isContestant(player) ? 1
                : Progression.levelForXp(Skill.FISHING, Progression.get(player).xp(Skill.FISHING));
    }

    public static void award(class_3222 player, long xp) {
        Progression.award(player, Skill.FISHING, xp, 0L);
    }

    public static void addCoins(class_3222 player, long coins) {
        Progression.addCoins(player, coins);
    }
}
