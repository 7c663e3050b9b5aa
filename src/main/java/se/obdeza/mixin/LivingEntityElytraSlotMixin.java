/*
 * Lets a player glide using an elytra stored through ElytraSystems instead of the slot lookup
 * inside method_6053. At HEAD two per-call fields are reset. The redirect then supplies the stored
 * elytra and records its damage. At TAIL, away from the field_9236 side, a copy is re-attached if
 * the stack emptied or its damage changed. The three steps depend on running in that order within
 * one call.
 */
package se.obdeza.mixin;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.gameplay.ElytraSystems;

@Mixin(class_1309.class)
public abstract class LivingEntityElytraSlotMixin {
    /**
     * True only when the redirect supplied the stored elytra during the current call.
     */
    @Unique
    private boolean obdeza$extraElytra;
    /**
     * Damage of the stored elytra when it was supplied, or -1 when it was not used.
     */
    @Unique
    private int obdeza$elytraDamage;

    @Inject(method = "method_6053", at = @At("HEAD"))
    private void obdeza$beginElytraCheck(CallbackInfo ci) {
        this.obdeza$extraElytra = false;
        this.obdeza$elytraDamage = -1;
    }

    @Redirect(method = "method_6053", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1309;method_6118(Lnet/minecraft/class_1304;)Lnet/minecraft/class_1799;"))
    private class_1799 obdeza$useDedicatedElytraInFlight(class_1309 entity, class_1304 slot) {
        if (entity instanceof class_1657 player) {
            class_1799 extra = ElytraSystems.get(player);
            if (ElytraSystems.isElytra(extra)) {
                this.obdeza$extraElytra = true;
                this.obdeza$elytraDamage = extra.method_7919();
                return extra;
            }
        }
        // Non-players, and players with nothing that ElytraSystems.isElytra accepts, fall back to
        // the normal slot lookup.
        return entity.method_6118(slot);
    }

    @Inject(method = "method_6053", at = @At("TAIL"))
    private void obdeza$syncElytraDamage(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        // Returns early unless the stored elytra was used this call, the world's field_9236 flag
        // is false and the entity is a player.
        if (!this.obdeza$extraElytra || entity.method_37908().field_9236
                || !(entity instanceof class_1657 player)) return;
        class_1799 extra = ElytraSystems.get(player);
        // Re-attaches only on change. For example, damage 10 before and 11 after triggers the
        // write, and an emptied stack attaches class_1799.field_8037 instead of a copy.
        if (extra.method_7960() || extra.method_7919() != obdeza$elytraDamage) {
            player.setAttached(ElytraSystems.ITEM, extra.method_7960()
                    ? class_1799.field_8037 : extra.method_7972());
        }
    }
}
