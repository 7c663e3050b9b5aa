/*
 * Changes the leftovers a recipe reports after crafting. In a crafting-grid input, each slot that
 * holds an instance of class_1829 gets a one-count copy of that item as its remainder, so the item
 * stays in the grid.
 */
package se.obdeza.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1860;
import net.minecraft.class_2371;
import net.minecraft.class_9694;
import net.minecraft.class_9695;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1860.class)
public interface RecipeMixin {
    @Inject(method = "method_8111", at = @At("RETURN"), cancellable = true)
    private void obdeza$keepRecipeTools(class_9695 input, CallbackInfoReturnable<class_2371<class_1799>> cir) {
        // Other kinds of recipe input keep the remainders the recipe computed.
        if (!(input instanceof class_9694 crafting)) return;
        var remaining = cir.getReturnValue();
        // The remainder at the same index is replaced whatever the recipe put there; all other
        // indices keep their values.
        for (int i = 0; i < crafting.method_59983(); i++) if (crafting.method_59984(i).method_7909() instanceof class_1829) remaining.set(i, crafting.method_59984(i).method_46651(1));
        cir.setReturnValue(remaining);
    }
}
