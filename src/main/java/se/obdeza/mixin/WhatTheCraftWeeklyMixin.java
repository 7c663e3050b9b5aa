/*
 * Cancels four methods of an external race manager at their start, so its weekly and daily
 * activity logic never runs; with require = 0, a missing class or method is ignored.
 */
package se.obdeza.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "se/whatthecraft/RaceManager", remap = false)
public abstract class WhatTheCraftWeeklyMixin {
    @Inject(method = { "updateWeeklyActivity", "addDaily", "showDaily", "sendDailyPanel" }, at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private void obdeza$disableWtcWeekly(CallbackInfo ci) {
        ci.cancel();
    }

}
