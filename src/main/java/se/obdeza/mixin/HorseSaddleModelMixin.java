/*
 * Runs after class_549's method_17085 has posed the model for a class_1496. It clears field_3665
 * on the body's "saddle" child and on six saddle-related children of the head, reading the parts
 * through HorseModelAccess.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1496;
import net.minecraft.class_1498;
import net.minecraft.class_549;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_549.class)
public abstract class HorseSaddleModelMixin {
    @Inject(method = "method_17085(Lnet/minecraft/class_1496;FFFFF)V", at = @At("RETURN"))
    private void obdeza$separateSaddle(class_1496 horse, float swing, float amount, float age, float yaw, float pitch, CallbackInfo ci) {
        // Only class_1498 instances are changed; any other class_1496 leaves these parts as the
        // original method set them.
        if (!(horse instanceof class_1498)) return;
        HorseModelAccess parts = (HorseModelAccess) this;
        // Because the hook runs at RETURN, these are the last values written to field_3665 in this
        // call.
        parts.obdeza$body().method_32086("saddle").field_3665 = false;
        for (String n : new String[]{"left_saddle_mouth", "right_saddle_mouth", "left_saddle_line", "right_saddle_line", "head_saddle", "mouth_saddle_wrap"}) {
            parts.obdeza$head().method_32086(n).field_3665 = false;
        }
    }
}
