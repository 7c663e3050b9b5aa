/*
 * After class_1498.method_5613 returns a child, copies identity data from both parents through
 * HorseSystems.inheritIdentity. It then may mark the child rare and apply bonuses.
 */
package se.obdeza.mixin;

import net.minecraft.class_1296;
import net.minecraft.class_1496;
import net.minecraft.class_1498;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.horse.HorseSystems;

@Mixin(class_1498.class)
public abstract class HorseBreedingMixin {
    /**
     * This is the denominator for the rare roll. method_43048(500) yields 0 to 499, so a roll of 0
     * gives a 1 in 500 chance.
     */
    private static final int OBDEZA_CHANCE = 500;

    @Inject(method = "method_5613", at = @At("RETURN"))
    private void obdeza$rollRareFoal(class_3218 level, class_1296 partner, CallbackInfoReturnable<class_1296> cir) {
        class_1296 result = cir.getReturnValue();
        if (result instanceof class_1496 foal && partner instanceof class_1496 parent) {
            class_1496 self = (class_1496) (Object) this;
            // The player from this parent's method_6478 is preferred, falling back to the
            // partner's. Both may be null, and in that case null is passed on.
            class_3222 lover = self.method_6478() != null ? self.method_6478() : parent.method_6478();
            HorseSystems.inheritIdentity(self, parent, foal, lover);
        }
        // This check is separate from the identity step, so a class_1498 child still rolls even
        // when the partner is not a class_1496.
        if (result instanceof class_1498 horse && horse.method_59922().method_43048(OBDEZA_CHANCE) == 0) {
            horse.setAttached(HorseSystems.RARE_OBDEZA, true);
            HorseSystems.applyBonuses(horse);
        }
    }
}
