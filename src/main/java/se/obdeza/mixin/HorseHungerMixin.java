/*
 * Runs HorseSystems.tickHunger after the default code at the end of every class_1496.method_5773
 * call, with no check of which side is running.
 */
package se.obdeza.mixin;

import net.minecraft.class_1496;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.horse.HorseSystems;

@Mixin(class_1496.class)
public abstract class HorseHungerMixin {
    @Inject(method = "method_5773", at = @At("TAIL"))
    private void obdeza$tickHunger(CallbackInfo ci) { HorseSystems.tickHunger((class_1496) (Object) this); }
}
