/*
 * Cancels class_2344.method_9554 at its head, so its own body never runs, and in its place calls
 * method_5747 on the entity with fallDistance, 1.0F and method_48923().method_48827().
 */
package se.obdeza.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2344.class)
public abstract class FarmBlockMixin {
    // Farmland is never trampled; the entity still takes its normal fall damage.
    @Inject(method = "method_9554", at = @At("HEAD"), cancellable = true)
    private void obdeza$protectFarmland(class_1937 level, class_2680 state, class_2338 pos,
                                         class_1297 entity, float fallDistance, CallbackInfo callback) {
        // This call has to come before the cancel, since the cancelled body no longer runs;
        // fallDistance is passed through unchanged.
        entity.method_5747(fallDistance, 1.0F, entity.method_48923().method_48827());
        callback.cancel();
    }
}
