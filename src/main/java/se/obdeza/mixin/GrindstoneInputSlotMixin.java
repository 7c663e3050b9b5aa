package se.obdeza.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets a book into the grindstone input slots so enchantments can be extracted onto it;
 * every other input keeps the vanilla check.
 */
@Mixin(targets = {"net/minecraft/class_3803$2", "net/minecraft/class_3803$3"})
public abstract class GrindstoneInputSlotMixin {
    // Matches field_8529 through method_31574 only; returning true cancels the vanilla check for
    // those stacks. Both listed slot classes share this rule.
    @Inject(method = "method_7680", at = @At("HEAD"), cancellable = true)
    private void obdeza$allowBook(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        if (stack.method_31574(class_1802.field_8529)) cir.setReturnValue(true);
    }
}
