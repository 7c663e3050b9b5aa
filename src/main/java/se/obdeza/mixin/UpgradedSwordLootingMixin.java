/*
 * Adds ObdezaUpgrades.lootingBonus to the level the enchantment helper reports for one
 * enchantment, leaving all other enchantments as they are.
 */
package se.obdeza.mixin;

import net.minecraft.class_1799;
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
public abstract class UpgradedSwordLootingMixin {
    @Inject(method = "method_8225", at = @At("RETURN"), cancellable = true)
    private static void obdeza$lootingBonus(class_6880<class_1887> enchantment, class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        // No item type is checked here; whatever bonus lootingBonus gives for the stack is added
        // on top of the vanilla result.
        if (enchantment.method_40225(class_1893.field_9110)) cir.setReturnValue(cir.getReturnValue() + ObdezaUpgrades.lootingBonus(stack));
    }
}
