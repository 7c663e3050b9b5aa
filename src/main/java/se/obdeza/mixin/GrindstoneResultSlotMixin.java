/*
 * Takes over class_3803$4.method_7667 when GrindstoneTransfer finds a transfer in the owning
 * menu's input slots; otherwise the default handling runs. The item in the transfer's item slot is
 * replaced by a copy with enchantments emptied and class_9334.field_49641 removed. One item is
 * then taken from the book slot, the result slot is cleared, and the menu's method_7623 is called.
 */
package se.obdeza.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3803;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.gameplay.GrindstoneTransfer;

@Mixin(targets = "net/minecraft/class_3803$4")
public abstract class GrindstoneResultSlotMixin {
    /**
     * Shadow of the enclosing menu reference. The mixin uses it to reach the inventories through
     * GrindstoneMenuAccessor and to call method_7623.
     */
    @Shadow @Final private class_3803 field_16780;

    @Inject(method = "method_7667", at = @At("HEAD"), cancellable = true)
    private void obdeza$takeEnchantedBook(class_1657 player, class_1799 taken, CallbackInfo ci) {
        GrindstoneMenuAccessor access = (GrindstoneMenuAccessor) field_16780;
        class_1263 input = access.obdeza$getRepairSlots();
        GrindstoneTransfer.Transfer transfer = GrindstoneTransfer.find(input);
        // The transfer is looked up again from the current inputs, and the taken stack itself is
        // not inspected.
        if (transfer == null) return;
        class_1799 tool = input.method_5438(transfer.itemSlot()).method_7972();
        tool.method_57379(class_9334.field_49633, class_9304.field_49385);
        tool.method_57381(class_9334.field_49641);
        input.method_5447(transfer.itemSlot(), tool);
        // Only one item is removed from the book slot, so a stack of several books keeps the rest.
        input.method_5434(transfer.bookSlot(), 1);
        access.obdeza$getResultSlots().method_5447(0, class_1799.field_8037);
        field_16780.method_7623();
        ci.cancel();
    }
}
