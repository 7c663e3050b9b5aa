/*
 * On the client, cancels the class_4073 render method before it draws anything whenever
 * HorseGearLayer.hasSupportedArmor accepts the stack from the entity's method_56676. For any other
 * stack, the method runs unchanged.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1498;
import net.minecraft.class_4073;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.client.render.HorseGearLayer;

@Environment(EnvType.CLIENT)
@Mixin(class_4073.class)
public abstract class HorseArmorLayerMixin {
    @Inject(method = "method_18658(Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;ILnet/minecraft/class_1498;FFFFFF)V", at = @At("HEAD"), cancellable = true)
    private void obdeza$separateBarding(class_4587 poseStack, class_4597 buffer, int light,
            class_1498 entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
            float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (HorseGearLayer.hasSupportedArmor(entity.method_56676())) ci.cancel();
    }
}
