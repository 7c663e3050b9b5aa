/*
 * Changes the result of class_490's method_2381 after it runs. While EquipmentPanelState.open()
 * returns true and the pointer lies in a strip left of the screen's x, the result is forced to
 * false. Outside that strip, or with the panel closed, vanilla's answer stands.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.gameplay.EquipmentPanelState;

@Environment(EnvType.CLIENT)
@Mixin(class_490.class)
/** Clicks on the open Equipment panel, left of the vanilla bounds, don't count as outside clicks. */
public abstract class InventoryPanelClickMixin {
    @Inject(method = "method_2381", at = @At("RETURN"), cancellable = true)
    private void obdeza$panelIsInside(double mouseX, double mouseY, int x, int y, int button, CallbackInfoReturnable<Boolean> cir) {
        // The strip runs from x - 30 inclusive to x - 2 exclusive, and from y + 3 to y + 157. With
        // x = 100, mouseX 70 is inside and 98 is not. It covers the equipment column, whose slots
        // start at x - 24.
        if (EquipmentPanelState.open()
                && mouseX >= x - 30 && mouseX < x - 2
                && mouseY >= y + 3 && mouseY < y + 157) {
            cir.setReturnValue(false);
        }
    }
}
