/*
 * Extends class_1303 so its count field_27009 and field_6164 are readable through OrbStack, then
 * uses them in two ways whenever method_37908().method_8608() is false. Every tenth value of
 * field_6012, the tick tail absorbs nearby live instances with the same field_6159, summing their
 * counts and keeping the smaller field_6164. Around method_5694, the head temporarily multiplies
 * field_6159 by a batch taken from the count, and the return restores it from
 * obdeza$originalValue.
 */
package se.obdeza.mixin;

import net.minecraft.class_1303;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.gameplay.OrbStack;

@Mixin(class_1303.class)
public abstract class ExperienceOrbMixin implements OrbStack {
    @Shadow
    private int field_6159;
    @Shadow
    private int field_27009;
    @Shadow
    private int field_6164;
    /**
     * Copy of field_6159 kept between the head and the return of method_5694; 0 means there is
     * nothing to restore.
     */
    @Unique
    private int obdeza$originalValue;

    @Override
    public int obdeza$count() {
        return field_27009;
    }

    @Override
    public int obdeza$age() {
        return field_6164;
    }

    @Inject(method = "method_5773", at = @At("TAIL"))
    private void obdeza$compact(CallbackInfo callback) {
        class_1303 self = (class_1303) (Object) this;
        if (self.method_37908().method_8608() || !self.method_5805() || self.field_6012 % 10 != 0) {
            return;
        }
        int merged = 0;
        for (class_1303 other : self.method_37908()
                .method_18467(class_1303.class, self.method_5829().method_1014(2.0D))) {
            // Merges only live instances with an equal field_6159, so multiplying a count back
            // into a value stays exact.
            if (other == self || !other.method_5805() || other.method_5919() != field_6159) continue;
            OrbStack data = (OrbStack) other;
            // Skips empty stacks and sums that would overflow; a count of Integer.MAX_VALUE - 3
            // plus 5 is skipped.
            if (data.obdeza$count() <= 0 || field_27009 > Integer.MAX_VALUE - data.obdeza$count()) continue;
            field_27009 += data.obdeza$count();
            field_6164 = Math.min(field_6164, data.obdeza$age());
            // The absorbed instance is removed after its count is taken, so it cannot be merged a
            // second time.
            other.method_31472();
            // Caps one pass at 128 merges.
            if (++merged >= 128) {
                break;
            }
        }
    }

    @Inject(method = "method_5694", at = @At("HEAD"))
    private void obdeza$fastPickup(class_1657 player, CallbackInfo callback) {
        class_1303 self = (class_1303) (Object) this;
        if (self.method_37908().method_8608() || !self.method_5805() || player.method_7325()) return;

        player.field_7504 = 0;
        obdeza$originalValue = field_6159;
        if (field_6159 > 0 && field_27009 > 1) {
            // With field_6159 = 3 and a count of 2000, batch = min(2000, min(1024, 715827882)) =
            // 1024, so the count drops to 977 and field_6159 becomes 3072; dividing
            // Integer.MAX_VALUE by field_6159 keeps the product from overflowing.
            int batch = Math.min(field_27009, Math.min(1024, Integer.MAX_VALUE / field_6159));
            field_27009 -= batch - 1;
            field_6159 *= batch;
        }
    }

    @Inject(method = "method_5694", at = @At("RETURN"))
    private void obdeza$restoreValue(class_1657 player, CallbackInfo callback) {
        // Returns early when the head stored nothing positive, including after an early exit
        // there, because the last restore reset the copy to 0.
        if (obdeza$originalValue <= 0) return;
        field_6159 = obdeza$originalValue;
        obdeza$originalValue = 0;
        player.field_7504 = 0;
    }
}
