/*
 * Checks that skill levels change movement speed on both server and client. At tick 40 the server
 * player gets Exploration XP worth level 50. At tick 70 the client must already see a +0.2
 * exploration_speed modifier. The server then checks its own copy and measures how much level 50
 * Horse Riding adds to a ridden horse's horse_bonus_speed. Replacing the progress there, then
 * resetting it to empty, clears Exploration XP, so at tick 105 the client modifier must be gone.
 * Server-side steps run through execute.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1299;
import net.minecraft.class_1498;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import se.obdeza.Obdeza;
import se.obdeza.horse.HorseSystems;
import se.obdeza.progression.PlayerProgress;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

@Environment(EnvType.CLIENT)
public final class MovementSkillCheck {
    /**
     * Counts client ticks. The 30-tick gaps between steps let attachment changes reach the client
     * before they are checked.
     */
    private static int ticks;

    public static void tick(class_310 mc) {
        ticks++;
        if (ticks == 40) {
            mc.method_1576().execute(() -> {
                class_3222 player = mc.method_1576().method_3760()
                        .method_14571().getFirst();
                // 10,000 Exploration XP is level 50 under the progression curve.
                player.setAttached(Progression.PLAYER_PROGRESS,
                        PlayerProgress.empty().add(Skill.EXPLORATION, 10_000L, 0L));
                // Guards the fixture itself, so a later failure points at the speed logic rather
                // than the XP curve.
                if (Progression.levelForXp(Skill.EXPLORATION,
                        Progression.get(player).xp(Skill.EXPLORATION)) != 50) throw new AssertionError("Exploration level fixture is not 50");
            });
        }
        if (ticks == 70) {
            var modifier = mc.field_1724.method_5996(class_5134.field_23719)
                    .method_6199(Obdeza.id("exploration_speed"));
            // Compares with a 1e-8 tolerance because the amount is a double.
            if (modifier == null || Math.abs(modifier.comp_2449() - 0.2D) > 1.0E-8D) {
                throw new AssertionError("Client did not receive level 50 movement speed modifier: " + modifier);
            }
            System.out.println("MOVEMENT_SKILL_QA: level 50 Exploration grants +20% movement speed on client PASS");

            mc.method_1576().execute(() -> {
                class_3222 player = mc.method_1576().method_3760()
                        .method_14571().getFirst();
                var modifierServer = player.method_5996(class_5134.field_23719)
                        .method_6199(Obdeza.id("exploration_speed"));
                if (modifierServer == null || Math.abs(modifierServer.comp_2449() - 0.2D) > 1.0E-8D) {
                    throw new AssertionError("Server movement speed modifier missing");
                }

                // Horse Riding level 50 adds to the ridden horse's speed bonus.
                class_1498 horse = class_1299.field_6139.method_5883(player.method_51469());
                horse.method_6766(true);
                horse.method_6576(new class_1799(class_1802.field_8175), null);
                horse.method_29495(player.method_19538());
                player.method_51469().method_8649(horse);
                if (!player.method_5873(horse, true) || horse.method_5642() != player) {
                    throw new AssertionError("Horse rider fixture failed");
                }
                HorseSystems.applyBonuses(horse);
                // Bonus read before the skill is set, so the check below measures only the skill's
                // share, whatever the horse's own stats are.
                double baseHorseBonus = horse.method_5996(class_5134.field_23719)
                        .method_6199(Obdeza.id("horse_bonus_speed")).comp_2449();
                long ridingXp = 0L;
                // Sums the cost of each level from 1 to 49, which is the XP needed to reach level
                // 50 exactly.
                for (int level = 1; level < 50; level++) ridingXp += Progression.xpForNextLevel(level);
                // Replaces the whole progress with Horse Riding only, so Exploration XP drops to
                // zero here too.
                player.setAttached(Progression.PLAYER_PROGRESS,
                        PlayerProgress.empty().add(Skill.HORSE_RIDING, ridingXp, 0L));
                HorseSystems.applyBonuses(horse);
                double skilledHorseBonus = horse.method_5996(class_5134.field_23719)
                        .method_6199(Obdeza.id("horse_bonus_speed")).comp_2449();
                if (Math.abs(skilledHorseBonus - baseHorseBonus - 0.2D) > 1.0E-8D) {
                    throw new AssertionError("Horse Riding level 50 speed modifier incorrect: "
                            + baseHorseBonus + " to " + skilledHorseBonus);
                }
                // Dismounts and discards the horse, then resets progress to empty, which must
                // remove the exploration modifier checked at tick 105.
                player.method_5848();
                horse.method_31472();
                System.out.println("MOVEMENT_SKILL_QA: Horse Riding level 50 adds +20% ridden speed PASS");
                player.setAttached(Progression.PLAYER_PROGRESS, PlayerProgress.empty());
            });
        }
        if (ticks == 105) {
            var modifier = mc.field_1724.method_5996(class_5134.field_23719)
                    .method_6199(Obdeza.id("exploration_speed"));
            if (modifier != null) throw new AssertionError("Movement speed modifier remained after level reset");
            System.out.println("MOVEMENT_SKILL_QA: server/client sync and modifier removal PASS");
            mc.method_1592();
        }
    }
}
