/*
 * Hooks both ends of the inventory's single-stack insert. At the start, for a server player, the
 * seed bag and then the fishing bag may collect the stack, and the insert is then reported as
 * successful. At each return, any part of the stack the normal insert did not place goes to
 * ExpandedInventory on the server side, and the insert then reports true.
 */
package se.obdeza.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.fishing.FishingBagItem;
import se.obdeza.gameplay.ExpandedInventory;
import se.obdeza.gameplay.SeedBagItem;

@Mixin(class_1661.class)
public abstract class PlayerInventoryExpandedMixin {
    @Shadow @Final public class_1657 field_7546;

    @Inject(method = "method_7394(Lnet/minecraft/class_1799;)Z", at = @At("HEAD"), cancellable = true)
    private void obdeza$fishBag(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        // The || short-circuits, so the fishing bag is tried only when the seed bag did not
        // collect the stack.
        if (field_7546 instanceof class_3222 serverPlayer
                && (SeedBagItem.collect(serverPlayer, stack) || FishingBagItem.collect(serverPlayer, stack))) cir.setReturnValue(true);
    }

    @Inject(method = "method_7394(Lnet/minecraft/class_1799;)Z", at = @At("RETURN"), cancellable = true)
    private void obdeza$addToExpandedInventory(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        // A stack the insert has fully placed is empty and skipped.
        if (stack.method_7960() || field_7546.method_37908().method_8608()) return;
        if (ExpandedInventory.add(field_7546, stack)) cir.setReturnValue(true);
    }
}
