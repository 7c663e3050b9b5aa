/*
 * Post-processes the stack list returned by class_52.method_51878 when the context's entity
 * parameter is a class_1536 hook owned by a class_3222 player. The method first gives each stack
 * tagged class_3489.field_15527 its own chance of one extra item, scaled by the player's level
 * from ObdezaInterop. It then passes the list, hook, player and rod to
 * FishingSystem.replaceVanillaFish, and finally passes the list to LootStackSafety.split. All
 * three steps work on the same returned list, so each later step sees the earlier changes.
 */
package se.obdeza.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.class_1297;
import net.minecraft.class_1536;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_3222;
import net.minecraft.class_3489;
import net.minecraft.class_52;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.fishing.ObdezaInterop;
import se.obdeza.fishing.FishingSystem;
import se.obdeza.fishing.FloatHookAccess;
import se.obdeza.gameplay.LootStackSafety;

@Mixin(class_52.class)
public abstract class FishingLootMixin {
    @Inject(
            method = "method_51878(Lnet/minecraft/class_8567;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
            at = @At("RETURN")
    )
    private void obdeza$addExtraFish(class_8567 context, CallbackInfoReturnable<ObjectArrayList<class_1799>> cir) {
        class_1297 hook = context.method_51868(class_181.field_1226);
        if (!(hook instanceof class_1536 bobber) || !(bobber.method_24921() instanceof class_3222 player)) return;
        int fishing = ObdezaInterop.level(player);
        // Integer division groups the level in steps of ten before scaling. Level 9 gives 0, level
        // 25 gives 2 * 0.10 = 0.20, and level 100 gives 1.0, where every tagged stack grows.
        float chance = (fishing / 10) * 0.10F;
        for (class_1799 stack : cir.getReturnValue()) {
            // The roll happens once per matching stack, so several tagged stacks can each gain an
            // item independently.
            if (stack.method_31573(class_3489.field_15527) && player.method_59922().method_43057() < chance) {
                stack.method_7933(1);
            }
        }
        // The hook must implement FloatHookAccess; otherwise this cast throws ClassCastException.
        class_1799 rod = ((FloatHookAccess) bobber).obdeza$getRod();
        FishingSystem.replaceVanillaFish(cir.getReturnValue(), bobber, player, rod);
        LootStackSafety.split(cir.getReturnValue());
    }
}
