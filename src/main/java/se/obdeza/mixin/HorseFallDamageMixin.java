/*
 * Reduces the second float argument of class_1496.method_5747 before the method body uses it.
 */
package se.obdeza.mixin;

import net.minecraft.class_1496;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import se.obdeza.horse.HorseSystems;
import se.obdeza.horse.RidingBonuses;

@Mixin(class_1496.class)
public abstract class HorseFallDamageMixin {
    @ModifyVariable(method = "method_5747", at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private float obdeza$legGuardProtection(float multiplier) {
        class_1496 horse = (class_1496) (Object) this;
        // Non-empty leg guards in HorseSystems.EQUIPMENT halve the multiplier, and RidingBonuses
        // then removes a further percentage. For example, with guards and a 20 percent bonus, 1.0
        // becomes 1.0 * 0.5 * 0.8 = 0.4.
        float gear = horse.getAttachedOrCreate(HorseSystems.EQUIPMENT)
                .legGuards().method_7960() ? 1F : 0.5F;
        float riding = 1F - RidingBonuses.percent(RidingBonuses.level(horse)) / 100F;
        return multiplier * gear * riding;
    }
}
