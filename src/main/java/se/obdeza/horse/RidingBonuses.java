/*
 * Static helpers that turn the controlling player's HORSE_RIDING skill into horse bonuses.
 */
package se.obdeza.horse;

import net.minecraft.class_1496;
import net.minecraft.class_1657;

import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

public final class RidingBonuses {
    private RidingBonuses() { }
    /**
     * Reads the player's PLAYER_PROGRESS attachment, or an empty progress; no class_1657
     * controller gives level 1.
     */
    public static int level(class_1496 horse) { return horse.method_5642() instanceof class_1657 player ? Progression.levelForXp(Skill.HORSE_RIDING, player.getAttachedOrElse(Progression.PLAYER_PROGRESS, PlayerProgress.empty()).xp(Skill.HORSE_RIDING)) : 1; }
    /**
     * Capped at 50 and floored to a multiple of 5: 23 gives 20, 60 gives 50, negatives give 0.
     */
    public static int percent(int level) { return Math.max(0, Math.min(50, level) / 5 * 5); }
    public static boolean canSwim(class_1496 horse) { return horse.method_6727() && horse.method_6725() && level(horse) >= 25; }
    /**
     * Clamped to [−0.08, 0.12]; depth 0.65 with push 0.1 gives 0.05.
     */
    public static double buoyancy(double depthScale, double pushScale) { return Math.max(-.08D, Math.min(.12D, pushScale * .5D + (depthScale - .65D) * .15D)); }
}
