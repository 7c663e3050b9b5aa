/*
 * Skips class_1496.method_6748 entirely whenever the entity's method_6725 returns true and its
 * method_5642 is a class_1657. In every other case the method runs unchanged.
 */
package se.obdeza.mixin;

import net.minecraft.class_1496;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1496.class)
public abstract class HorseJumpFlowMixin {
    @Inject(method = "method_6748", at = @At("HEAD"), cancellable = true)
    private void obdeza$keepRiddenHorseMoving(CallbackInfo ci) {
        class_1496 horse = (class_1496) (Object) this;
        if (horse.method_6725() && horse.method_5642() instanceof class_1657) ci.cancel();
    }
}
