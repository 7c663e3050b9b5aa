/*
 * Changes two item-stack behaviours: firework rockets get a larger maximum stack size, and damage
 * updates that would raise an item's damage are dropped.
 */
package se.obdeza.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {
    /** Firework rockets stack up to 99. */
    @Inject(method = "method_7914", at = @At("HEAD"), cancellable = true)
    private void obdeza$largeFireworkStacks(CallbackInfoReturnable<Integer> cir) {
        if (((class_1799) (Object) this).method_31574(class_1802.field_8639)) {
            // Math.min(99, 192) always evaluates to 99.
            cir.setReturnValue(Math.min(99, 64 * 3));
        }
    }

    /** Ignores any damage update that would wear the item down further. */
    @Inject(method = "method_7974", at = @At("HEAD"), cancellable = true)
    private void obdeza$disableDurabilityDamage(int damage, CallbackInfo ci) {
        class_1799 stack = (class_1799) (Object) this;
        // Cancels only increases. A value equal to or below the current damage still goes through,
        // so 5 to 3 applies but 5 to 6 is ignored.
        if (damage > stack.method_7919()) ci.cancel();
    }
}
