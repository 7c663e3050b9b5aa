/*
 * Hooks the start of class_1309's method_6091 for every entity, but acts only on a class_1496 that
 * passes method_5799, method_5787 and RidingBonuses.canSwim. For such a horse it keeps the two
 * horizontal velocity components and replaces the vertical one with the RidingBonuses.buoyancy
 * result.
 */
package se.obdeza.mixin;

import net.minecraft.class_1309;
import net.minecraft.class_1496;
import net.minecraft.class_243;
import net.minecraft.class_3486;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.horse.RidingBonuses;

/** Horses that can swim get buoyancy applied to their vertical velocity while moving in water. */
@Mixin(class_1309.class)
public abstract class HorseSwimmingMixin {
    @Inject(method = "method_6091", at = @At("HEAD"))
    private void obdeza$swimWithRider(class_243 input, CallbackInfo info) {
        if ((Object) this instanceof class_1496 horse && horse.method_5799() && horse.method_5787()
                && RidingBonuses.canSwim(horse)) {
            var velocity = horse.method_18798();
            // buoyancy gets method_5861 for the class_3486.field_15517 tag and the current
            // vertical speed. The new velocity is set before the original method body runs.
            horse.method_18800(velocity.field_1352, RidingBonuses.buoyancy(horse.method_5861(class_3486.field_15517), velocity.field_1351), velocity.field_1350);
        }
    }
}
