/*
 * Handles class_1308.method_5932 only for server-side class_1496 entities whose HALTER_COLOR
 * attachment is set, with -1 meaning no color. All other calls reach the default code unchanged.
 */
package se.obdeza.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_9282;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseSystems;

/** Returns a dyed colored lead instead of a plain one when a haltered horse is detached. */
@Mixin(class_1308.class)
public abstract class HorseColoredLeadDropMixin {
    @Inject(method = "method_5932(ZZ)V", at = @At("HEAD"), cancellable = true)
    private void obdeza$restoreColoredLead(boolean sendPacket, boolean dropLead, CallbackInfo ci) {
        if (!((Object) this instanceof class_1496 horse) || horse.method_37908().method_8608()) return;
        int color = horse.getAttachedOrElse(HorseSystems.HALTER_COLOR, -1);
        if (color == -1) return;
        // When a lead is to be dropped, a COLORED_LEAD stack dyed with the stored color is built.
        // It goes into the holding player's inventory if it fits. Otherwise it is dropped at the
        // horse, which also happens when the holder is not a player.
        if (dropLead) {
            class_1799 lead = new class_1799(ObdezaContent.COLORED_LEAD);
            lead.method_57379(class_9334.field_49644, new class_9282(color, true));
            class_1297 holder = horse.method_60952();
            if (!(holder instanceof class_1657 player) || !player.method_31548().method_7394(lead))
                horse.method_5775(lead);
            // Calling method_5932 again with dropLead false runs the default detach without a
            // plain lead. The color is still set at that point, so the nested call takes the else
            // branch below, which clears the color as well.
            horse.method_5932(sendPacket, false);
            horse.setAttached(HorseSystems.HALTER_COLOR, -1);
            ci.cancel();
        } else {
            // No item is dropped; only the halter color is cleared.
            horse.setAttached(HorseSystems.HALTER_COLOR, -1);
        }
    }
}
