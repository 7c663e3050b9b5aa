/*
 * Replaces the result computation in class_3803.method_16695 for two cases and otherwise lets the
 * default code run. When GrindstoneTransfer finds a transfer in the inputs, the result is a
 * class_1802.field_8598 stack carrying the transfer's enchantments under class_9334.field_49643.
 * Otherwise, if exactly one input slot holds a single enchanted item, the result is a copy of that
 * item with its enchantments emptied, field_49641 removed and field_49639 set to 0.
 */
package se.obdeza.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3803;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.gameplay.GrindstoneTransfer;

@Mixin(class_3803.class)
public abstract class GrindstoneMenuMixin {
    @Inject(method = "method_16695", at = @At("HEAD"), cancellable = true)
    private void obdeza$extractEnchantments(CallbackInfo ci) {
        GrindstoneMenuAccessor access = (GrindstoneMenuAccessor) this;
        class_1263 input = access.obdeza$getRepairSlots();
        GrindstoneTransfer.Transfer transfer = GrindstoneTransfer.find(input);
        if (transfer != null) {
            class_1799 book = new class_1799(class_1802.field_8598);
            book.method_57379(class_9334.field_49643, transfer.enchantments());
            access.obdeza$getResultSlots().method_5447(0, book);
            ci.cancel();
            return;
        }
        class_1799 first = input.method_5438(0);
        class_1799 second = input.method_5438(1);
        // If both slots are empty or both are filled, the default logic runs. Only the case with
        // exactly one filled slot is handled here.
        if (first.method_7960() == second.method_7960()) return;
        class_1799 source = first.method_7960() ? second : first;
        class_9304 enchantments = source.method_57825(class_9334.field_49633, class_9304.field_49385);
        // Items with no enchantments, or stacks whose count is not one, fall through to the
        // default logic.
        if (enchantments.method_57543() || source.method_7947() != 1) return;
        // The copy is modified, so the input stack itself is not changed here.
        class_1799 extracted = source.method_7972();
        extracted.method_57379(class_9334.field_49633, class_9304.field_49385);
        extracted.method_57381(class_9334.field_49641);
        extracted.method_57379(class_9334.field_49639, 0);
        access.obdeza$getResultSlots().method_5447(0, extracted);
        ci.cancel();
    }
}
