/*
 * Optional hook into LambDynamicLights. @Pseudo and require = 0 let the game load when that mod or
 * the target method is absent, and remap = false keeps the method name as written. For players,
 * the returned item luminance is raised to LanternSystems.luminance when that is brighter.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.gameplay.LanternSystems;

/** Adds the player's lantern light to LambDynamicLights when that mod is present. */
@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(targets = "dev/lambdaurora/lambdynlights/LambDynLights", remap = false)
public abstract class LambDynamicLightsLanternMixin {
    @Inject(method = "getLivingEntityLuminanceFromItems", at = @At("RETURN"),
            cancellable = true, require = 0)
    private static void obdeza$beltLantern(class_1309 entity, CallbackInfoReturnable<Integer> cir) {
        if (entity instanceof class_1657 player) {
            // Math.max keeps the brighter source, so 15 from items and 10 from the lantern stays
            // 15.
            cir.setReturnValue(Math.max(cir.getReturnValue(),
                    LanternSystems.luminance(player)));
        }
    }
}
