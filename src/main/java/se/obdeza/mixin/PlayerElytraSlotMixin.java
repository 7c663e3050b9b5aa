package se.obdeza.mixin;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import se.obdeza.gameplay.ElytraSystems;

/**
 * Lets the elytra from ElytraSystems start fall flying; otherwise the
 * equipment slot the game asked for is used as before.
 */
@Mixin(class_1657.class)
public abstract class PlayerElytraSlotMixin {
    /**
     * Only the slot lookup inside method_23668 is replaced. Without an elytra in ElytraSystems,
     * the original lookup runs with the same slot, so the vanilla check is unchanged.
     */
    @Redirect(method = "method_23668", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1657;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"))
    private class_1799 obdeza$useDedicatedElytraToStart(class_1657 player, class_1304 slot) {
        class_1799 elytra = ElytraSystems.get(player);
        return ElytraSystems.isElytra(elytra) ? elytra : player.method_6118(slot);
    }
}
