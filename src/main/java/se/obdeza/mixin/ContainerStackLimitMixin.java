/*
 * Makes method_5444 on class_1263 return 999 by cancelling at its head, before its own body runs.
 */
package se.obdeza.mixin;

import net.minecraft.class_1263;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1263.class)
public interface ContainerStackLimitMixin {
    @Inject(method = "method_5444()I", at = @At("HEAD"), cancellable = true)
    private void obdeza$allowLargeStacks(CallbackInfoReturnable<Integer> cir) {
        // Every container accepts stacks of up to 999 items.
        cir.setReturnValue(999);
    }
}
