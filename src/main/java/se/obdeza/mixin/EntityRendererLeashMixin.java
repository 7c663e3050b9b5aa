/*
 * Client-side mixin into class_897 that recolours and re-anchors what method_61049 draws for
 * horse-type leashables carrying a HorseSystems.HALTER_COLOR attachment. The head injection stores
 * that colour in a per-thread slot, the three constant modifiers in method_61050 swap its
 * 0.5/0.4/0.3 constants for the colour's red, green and blue, and the return injection clears the
 * slot. Colouring only takes effect when method_61050 runs on the same thread between those two
 * injections. Separately, the wrapped method_45321 call is redirected to HorseGearLayer.leashPoint
 * whenever a halter colour is set.
 */
package se.obdeza.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_1498;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.client.render.HorseGearLayer;
import se.obdeza.horse.HorseSystems;

@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class EntityRendererLeashMixin {
    /**
     * Holds the packed colour for the method_61049 call in progress; -1 means none, and
     * withInitial makes a fresh or removed slot read -1.
     */
    @Unique
    private static final ThreadLocal<Integer> OBDEZA_LEASH_COLOR = ThreadLocal.withInitial(() -> -1);

    @WrapOperation(method = "method_61049", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1297;method_45321(F)Lnet/minecraft/class_243;"))
    private class_243 obdeza$halterRing(class_1297 instance, float partialTick, Operation<class_243> operation) {
        // Only a class_1498 whose attachment differs from the -1 fallback is moved; every other
        // entity keeps the original point.
        if (instance instanceof class_1498 horse && horse.getAttachedOrElse(HorseSystems.HALTER_COLOR, -1) != -1) {
            class_243 point = HorseGearLayer.leashPoint(horse);
            // leashPoint may return null, and then the original call supplies the point.
            if (point != null) {
                return point;
            }
        }
        return operation.call(instance, partialTick);
    }

    @Inject(method = "method_61049", at = @At("HEAD"))
    private void obdeza$beginColoredLeash(class_1297 leashable, float partialTick, class_4587 poseStack, class_4597 buffer, class_1297 leashHolder, CallbackInfo ci) {
        // Anything that is not a class_1496 stores -1, and so does a class_1496 without the
        // attachment, because of the fallback.
        OBDEZA_LEASH_COLOR.set(leashable instanceof class_1496 ? leashable.getAttachedOrElse(HorseSystems.HALTER_COLOR, -1) : -1);
    }

    @Inject(method = "method_61049", at = @At("RETURN"))
    private void obdeza$endColoredLeash(class_1297 leashable, float partialTick, class_4587 poseStack, class_4597 buffer, class_1297 leashHolder, CallbackInfo ci) {
        // remove() rather than set(-1): the next get() rebuilds -1 through withInitial, and no
        // entry stays on the thread.
        OBDEZA_LEASH_COLOR.remove();
    }

    @ModifyConstant(method = "method_61050", constant = @Constant(floatValue = 0.5f))
    private static float obdeza$leashRed(float red) {
        int color = OBDEZA_LEASH_COLOR.get();
        // Takes bits 16–23, so 0x8040C0 gives 0x80 = 128 / 255 ≈ 0.502; a negative slot keeps the
        // constant.
        return color < 0 ? red : ((color >> 16) & 0xff) / 255.0F;
    }

    @ModifyConstant(method = "method_61050", constant = @Constant(floatValue = 0.4f))
    private static float obdeza$leashGreen(float green) {
        int color = OBDEZA_LEASH_COLOR.get();
        // Bits 8–15: 0x8040C0 gives 0x40 = 64 / 255 ≈ 0.251.
        return color < 0 ? green : ((color >> 8) & 0xff) / 255.0F;
    }

    @ModifyConstant(method = "method_61050", constant = @Constant(floatValue = 0.3f))
    private static float obdeza$leashBlue(float blue) {
        int color = OBDEZA_LEASH_COLOR.get();
        // Low byte: 0x8040C0 gives 0xC0 = 192 / 255 ≈ 0.753.
        return color < 0 ? blue : (color & 0xff) / 255.0F;
    }
}
