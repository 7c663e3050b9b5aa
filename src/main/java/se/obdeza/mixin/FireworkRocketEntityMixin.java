/*
 * Before class_1671.method_5652 handles the class_2487, sets the count of the stack from
 * method_7495 to 1.
 */
package se.obdeza.mixin;

import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1671.class)
public abstract class FireworkRocketEntityMixin {
    @Inject(method = "method_5652", at = @At("HEAD"))
    private void obdeza$saveOneRocket(class_2487 nbt, CallbackInfo callback) {
        class_1799 stack = ((class_1671) (Object) this).method_7495();
        // Calls method_7939 only when the count differs, so a stack already at 1 is left
        // untouched.
        if (stack.method_7947() != 1) {
            stack.method_7939(1);
        }
    }
}
