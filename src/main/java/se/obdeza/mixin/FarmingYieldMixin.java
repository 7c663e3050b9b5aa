/*
 * After class_52.method_51878 builds its list, adds extra crop items in place when the context's
 * field_1226 is a class_3222 and field_1224 is a class_2302 state for which method_9825 holds.
 * Each returned stack matching ObdezaGameplay.cropProduce for that block gets one random chance
 * per farming bonus roll, plus one mastery-based chance. The same list is then handed to
 * LootStackSafety.split.
 */
package se.obdeza.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2302;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.gameplay.ObdezaGameplay;
import se.obdeza.gameplay.LootStackSafety;
import se.obdeza.progression.Mastery;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

@Mixin(class_52.class)
public abstract class FarmingYieldMixin {
    @Inject(method = "method_51878(Lnet/minecraft/class_8567;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
            at = @At("RETURN"))
    private void obdeza$farmingYield(class_8567 context,
                                      CallbackInfoReturnable<ObjectArrayList<class_1799>> callback) {
        class_1297 entity = context.method_51868(class_181.field_1226);
        class_2680 state = context.method_51868(class_181.field_1224);
        if (!(entity instanceof class_3222 player) || state == null
                || !(state.method_26204() instanceof class_2302 crop)
                || !crop.method_9825(state)) {
            return;
        }
        class_1792 produce = ObdezaGameplay.cropProduce(state.method_26204());
        // Crops with no produce mapping get no bonus.
        if (produce == null) return;

        // Level comes from the player's stored FARMING xp, and farmingBonusRolls turns it into a
        // roll count.
        int level = Progression.levelForXp(Skill.FARMING, Progression.get(player).xp(Skill.FARMING));
        int rolls = ObdezaGameplay.farmingBonusRolls(level);
        for (class_1799 drop : callback.getReturnValue()) {
            if (!drop.method_31574(produce)) continue;
            for (int roll = 0; roll < rolls; roll++) {
                // Each roll adds 1 when method_43056() is true, so 3 rolls add between 0 and 3
                // items to every matching stack.
                if (player.method_59922().method_43056()) {
                    drop.method_7933(1);
                }
            }
            // Threshold is 0.05 per mastery rank: rank 2 gives 0.10, and rank 0 gives 0.0.
            if (player.method_59922().method_43058() < 0.05D * Mastery.rank(player, Skill.FARMING, 0)) {
                drop.method_7933(1);
            }
        }
        // Runs after every count has been raised, on the same list the method returns.
        LootStackSafety.split(callback.getReturnValue());
    }
}
