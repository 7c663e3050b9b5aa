/*
 * At the head of class_2344.method_9514, holds any position that
 * IrrigationCoverage.isPermanentlyWet reports at field_11009 = 7 and cancels the original method;
 * every other position runs it unchanged.
 */
package se.obdeza.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.irrigation.IrrigationCoverage;

@Mixin(class_2344.class)
public abstract class FarmHydrationMixin {
    @Inject(method = "method_9514", at = @At("HEAD"), cancellable = true)
    private void obdeza$keepSprinkledFarmlandWet(class_2680 state, class_3218 level, class_2338 pos,
                                                  class_5819 random, CallbackInfo callback) {
        if (!IrrigationCoverage.isPermanentlyWet(level, pos)) return;
        // Writes only when the value is below 7, so a block already at 7 triggers no method_8652
        // call.
        if (state.method_11654(class_2344.field_11009) < 7) {
            level.method_8652(pos, state.method_11657(class_2344.field_11009, 7), 2);
        }
        // Cancels even when nothing was written, so the original method never runs for a covered
        // position.
        callback.cancel();
    }
}
