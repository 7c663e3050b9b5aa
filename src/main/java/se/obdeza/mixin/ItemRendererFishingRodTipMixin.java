/*
 * Hooks method_23179 of class_918 just before it calls method_23182 to draw the model, and passes
 * the current pose stack to FishingRodLineAnchor when the stack is an ObdezaFishingRodItem.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.client.render.FishingRodLineAnchor;
import se.obdeza.fishing.ObdezaFishingRodItem;

/**
 * Captures the pose at which our custom fishing rod is rendered in first
 * person, just before its model is drawn.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_918.class)
public abstract class ItemRendererFishingRodTipMixin {
    /**
     * Injecting at the INVOKE means the captured pose includes whatever transforms method_23179
     * applied before the draw call.
     */
    @Inject(method = "method_23179", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_918;method_23182(Lnet/minecraft/class_1087;Lnet/minecraft/class_1799;IILnet/minecraft/class_4587;Lnet/minecraft/class_4588;)V"))
    private void obdeza$captureRodTip(class_1799 stack, class_811 context, boolean leftHand,
                                       class_4587 poseStack, class_4597 buffers, int light, int overlay,
                                       class_1087 model, CallbackInfo ci) {
        // Only contexts for which method_29998 returns true are captured. The second argument
        // tells capture whether the context is field_4322.
        if (context.method_29998() && stack.method_7909() instanceof ObdezaFishingRodItem) {
            FishingRodLineAnchor.capture(poseStack, context == class_811.field_4322);
        }
    }
}
