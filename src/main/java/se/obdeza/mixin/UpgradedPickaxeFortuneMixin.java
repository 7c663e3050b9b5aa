/*
 * Raises the level the enchantment helper reports for one enchantment by 2 when the stack is a
 * pickaxe-class item at upgrade level 10 or higher.
 */
package se.obdeza.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.gameplay.ObdezaUpgrades;

@Mixin(class_1890.class)
public abstract class UpgradedPickaxeFortuneMixin {
    @Inject(method = "method_8225", at = @At("RETURN"), cancellable = true)
    private static void obdeza$fortuneBonus(class_6880<class_1887> enchantment, class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        // Injected at return, so 2 is added to the vanilla level: an item without the enchantment
        // reports 2, and one at level 3 reports 5.
        if (enchantment.method_40225(class_1893.field_9130) && stack.method_7909() instanceof class_1810 && ObdezaUpgrades.level(stack) >= 10) cir.setReturnValue(cir.getReturnValue() + 2);
    }
}
