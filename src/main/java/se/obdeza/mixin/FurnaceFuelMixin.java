/*
 * Scales the fuel value returned by class_2609.method_11200 for every instance of that class and
 * its subclasses.
 */
package se.obdeza.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_2609;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.furnace.MkFurnaceBlockEntity;

@Mixin(class_2609.class)
public abstract class FurnaceFuelMixin {
    @Inject(method = "method_11200", at = @At("RETURN"), cancellable = true)
    private void obdeza$efficientFuel(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        double multiplier = 4.0D;
        // Plain furnaces get a 4x multiplier, and MkFurnaceBlockEntity tiers 1 to 4 get smaller
        // ones. Any other tier leaves the value unchanged at 1x. For example, a base of 200 at
        // tier 2 becomes round(200 * 2.25) = 450.
        if ((Object) this instanceof MkFurnaceBlockEntity mk) {
            multiplier = switch (mk.tier()) { case 1 -> 3.0D; case 2 -> 2.25D; case 3 -> 1.75D; case 4 -> 1.25D; default -> 1.0D; };
        }
        cir.setReturnValue((int) Math.round(cir.getReturnValue() * multiplier));
    }
}
