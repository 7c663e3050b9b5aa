/*
 * Runs on the list returned by each class_52 method_51878 call and reads the entity, tool and
 * block state from the loot parameters. It only acts for a class_3222 using a class_1810 tool on a
 * block whose registry path ends in "_ore". Drops that are the block's own item are skipped and
 * the rest are multiplied. The grown list is then passed to LootStackSafety.split.
 */
package se.obdeza.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_1297;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_1810;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_7923;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.gameplay.LootStackSafety;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

/**
 * Gives ore drops mined with a pickaxe a Fortune-like bonus based on the
 * player's mining level. Drops of the ore block itself are left unchanged.
 */
@Mixin(class_52.class)
public abstract class MiningFortuneMixin {
    @Inject(method = "method_51878(Lnet/minecraft/class_8567;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
            at = @At("RETURN"))
    private void obdeza$applyMiningFortune(class_8567 params, CallbackInfoReturnable<ObjectArrayList<class_1799>> cir) {
        class_1297 entity = params.method_51868(class_181.field_1226);
        class_1799 tool = params.method_51868(class_181.field_1229);
        class_2680 state = params.method_51868(class_181.field_1224);
        if (!(entity instanceof class_3222 player)
                || !(tool != null && tool.method_7909() instanceof class_1810
                && state != null)) {
            return;
        }
        String blockPath = class_7923.field_41175.method_10221(state.method_26204()).method_12832();
        if (!blockPath.endsWith("_ore")) return;
        int level = Progression.levelForXp(Skill.MINING, Progression.get(player).xp(Skill.MINING));
        // Levels 15 to 29 give 1, 30 to 44 give 2, and 45 or more give 3; below 15 the drops are
        // unchanged.
        int fortune = level >= 45 ? 3 : level >= 30 ? 2 : level >= 15 ? 1 : 0;
        if (fortune == 0) return;
        for (class_1799 drop : cir.getReturnValue()) {
            if (drop.method_7909() instanceof class_1747 blockItem
                    && blockItem.method_7711() == state.method_26204()) continue;
            // Draws a value from 0 to fortune + 1 and lifts 0 to 1. With fortune 2 the draws 0 to
            // 3 give multipliers 1, 1, 2, 3.
            int multiplier = Math.max(1, player.method_59922().method_43048(fortune + 2));
            // Adding count × (multiplier − 1) brings the count to count × multiplier, so a stack
            // of 2 with multiplier 3 grows to 6.
            drop.method_7933(drop.method_7947() * (multiplier - 1));
        }
        // Runs once on the same returned list after every drop has grown, when counts may exceed
        // normal stack limits.
        LootStackSafety.split(cir.getReturnValue());
    }
}
