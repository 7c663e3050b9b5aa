/*
 * Adds a check at the start of class_1496's method_6474, which takes another class_1429 and
 * returns a boolean. When the partner is also a class_1496 and both identities report the same
 * mare() value, the call ends with false. In every other case the original logic runs unchanged.
 */
package se.obdeza.mixin;

import net.minecraft.class_1429;
import net.minecraft.class_1496;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.horse.HorseIdentity;
import se.obdeza.horse.HorseSystems;

/** Stallion + mare only: horses of matching sex never breed. */
@Mixin(class_1496.class)
public abstract class HorseSexBreedingMixin {
    @Inject(method = "method_6474", at = @At("HEAD"), cancellable = true)
    private void obdeza$requireMareAndStallion(class_1429 other, CallbackInfoReturnable<Boolean> cir) {
        class_1496 self = (class_1496) (Object) this;
        // Partners that are not class_1496 skip the check entirely and fall through to the
        // original method.
        if (other instanceof class_1496 horse) {
            HorseIdentity selfIdentity = HorseSystems.ensureIdentity(self);
            HorseIdentity otherIdentity = HorseSystems.ensureIdentity(horse);
            // Reject when both horses are the same sex.
            if (selfIdentity.mare() == otherIdentity.mare()) {
                // Setting a return value in a cancellable HEAD injection skips the original body.
                // When the flags differ nothing is set, so vanilla's own checks still decide.
                cir.setReturnValue(false);
            }
        }
    }
}
