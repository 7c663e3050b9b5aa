/*
 * Gives hits by a player a chance to freeze a class_1308 target. After damage lands,
 * ObdezaUpgrades.iceChance on the player's method_6047 stack sets a percent chance, and a
 * successful roll applies a level-6 effect plus particles and a sound, with the duration scaled by
 * the sword's upgrade level.
 */
package se.obdeza.gameplay;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

public final class SwordIce {
    private SwordIce() {
    }

    public static void register() {
        ServerLivingEntityEvents.AFTER_DAMAGE.register((victim, source, baseDamage, damageTaken, blocked) -> {
            // The player must be both the attacker and the direct source, and blocked or
            // zero-damage hits are ignored.
            if (!(victim instanceof class_1308 mob) || !(source.method_5529() instanceof class_3222 player) || source.method_5526() != player || blocked || damageTaken <= 0) {
                return;
            }
            class_1799 sword = player.method_6047();
            int chance = ObdezaUpgrades.iceChance(sword);
            // chance is a percent: with the roll drawn from method_43048(100), chance 25 succeeds
            // when the roll is below 25.
            if (chance > 0 && player.method_59922().method_43048(100) < chance) {
                freeze(mob, ObdezaUpgrades.level(sword));
            }
        });
    }

    private static void freeze(class_1308 mob, int upgrade) {
        // Duration is 40 + (level - 5) * 8: level 5 gives 40 and level 10 gives 80.
        int duration = 40 + (upgrade - 5) * 8;
        mob.method_6092(new class_1293(class_1294.field_5909, duration, 6, false, true, true));
        mob.method_32317(mob.method_32315());
        // Particles and the sound are only sent when the mob's level is a class_3218.
        if (mob.method_37908() instanceof class_3218 level) {
            level.method_14199(class_2398.field_28013, mob.method_23317(), mob.method_23318() + mob.method_17682() / 2.0F, mob.method_23321(), 16, 0.35, 0.35, 0.35, 0.025);
            level.method_8396(null, mob.method_24515(), class_3417.field_14843, mob.method_5634(), 0.8f, 1.4f);
        }
    }
}
