/*
 * Intercepts the stack lookup in SimpleMagnets' toggle-magnet packet. When MagnetSystems returns a
 * magnet for the player, that stack is the result and the packet's own search is skipped;
 * otherwise the original search runs. @Pseudo allows the target class to be absent, and remap is
 * off because the target uses that mod's own names.
 */
package se.obdeza.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.gameplay.MagnetSystems;

/** Makes SimpleMagnets' toggle packet use the magnet found by MagnetSystems when there is one. */
@Pseudo
@Mixin(targets = "com/supermartijn642/simplemagnets/packets/magnet/PacketToggleMagnet", remap = false)
public abstract class SimpleMagnetsToggleMixin {

    @Inject(method = "findStack", at = @At("HEAD"), cancellable = true, remap = false)
    private static void obdeza$findEquippedMagnet(class_1657 player, CallbackInfoReturnable<class_1799> cir) {
        class_1799 stack = MagnetSystems.get(player);
        if (MagnetSystems.isMagnet(stack)) cir.setReturnValue(stack);
    }
}
