/*
 * Ends class_1297's method_49693 with false for a class_1496 that reports method_5799 and passes
 * RidingBonuses.canSwim. Other entities, and horses failing either check, run the original method.
 */
package se.obdeza.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1496;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.horse.RidingBonuses;

/** Riders stay mounted on horses that can swim while the horse is in water. */
@Mixin(class_1297.class)
public abstract class HorseWaterDismountMixin {
    @Inject(method = "method_49693", at = @At("HEAD"), cancellable = true)
    private void obdeza$retainSwimmer(CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof class_1496 horse
                && horse.method_5799() && RidingBonuses.canSwim(horse)) {
            // Returning false at HEAD skips the original body, so none of its own conditions are
            // checked for these horses.
            cir.setReturnValue(false);
        }
    }
}
