/*
 * Draws an 8 by 50 pixel energy gauge, an RF label and a hover tooltip at the end of
 * class_489.method_2389 on the client. It reads three values from the screen's handler through
 * FurnaceEnergyMenuAccess: index 0 is stored energy, 1 is the maximum, and 2 is the per-tick
 * figure shown only in the tooltip.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1720;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_489;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.furnace.FurnaceEnergyMenuAccess;

@Environment(EnvType.CLIENT)
@Mixin(class_489.class)
public abstract class FurnaceScreenEnergyMixin extends class_465<class_1720> {

    protected FurnaceScreenEnergyMixin(class_1720 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Inject(method = "method_2389", at = @At("TAIL"))
    private void obdeza$energyGauge(class_332 context, float partialTick, int mouseX, int mouseY,
            CallbackInfo ci) {
        FurnaceEnergyMenuAccess energy = (FurnaceEnergyMenuAccess) this.field_2797;
        int maxEnergy = energy.obdeza$energyValue(1);
        // A maximum of zero or less skips the gauge entirely. This also keeps the fill ratio below
        // from dividing by zero.
        if (maxEnergy <= 0) {
            return;
        }
        // Stored energy is clamped to the range 0 to max, so the fill never draws outside the bar.
        int stored = Math.max(0, Math.min(maxEnergy, energy.obdeza$energyValue(0)));
        int x = this.field_2776 + 153;
        int y = this.field_2800 + 17;
        int width = 8;
        int height = 50;
        context.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, 0xFF272027);
        context.method_25294(x, y, x + width, y + height, 0xFF4A414A);
        // Fill height is proportional and rounded, and it is drawn upward from the bottom edge.
        // For example, 3,000 of 8,000 RF gives round(50 * 0.375) = 19 pixels.
        int filled = (int) Math.round(height * ((double) stored / maxEnergy));
        context.method_25294(x, y + height - filled, x + width, y + height, 0xFFFF4FB3);
        context.method_51433(this.field_22793, "RF", x - 4, y + height + 3, 0xFFBDB3BD, false);
        // The hover area extends two pixels around the bar and reaches below it far enough to
        // include the RF label.
        if (mouseX >= x - 2 && mouseX < x + width + 2 && mouseY >= y - 2 && mouseY < y + height + 12) {
            context.method_51438(this.field_22793, class_2561.method_43470(
                    String.format("%,d / %,d RF  •  %d RF/t", stored, maxEnergy, energy.obdeza$energyValue(2))),
                    mouseX, mouseY);
        }
    }
}
