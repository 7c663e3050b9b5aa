package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ArmorVisibility;

@Environment(EnvType.CLIENT)
@Mixin(class_970.class)
/**
 * Skips the vanilla armor layer for slots hidden by {@link ArmorVisibility} and
 * for Obdeza armor pieces.
 */
public abstract class HumanoidArmorLayerMixin {
    @Inject(method = "method_4169", at = @At("HEAD"), cancellable = true)
    private void obdeza$skipVanillaCopy(class_4587 matrices, class_4597 vertexConsumers, class_1309 entity, class_1304 slot, int light, class_572<?> model, CallbackInfo ci) {
        // Checked first, so a hidden slot is skipped whatever it holds and the equipped stack is
        // never read.
        if (ArmorVisibility.hidden(entity, slot)) {
            ci.cancel();
            return;
        }
        class_1799 stack = entity.method_6118(slot);
        // The vanilla layer is also skipped for these six items. A new Obdeza wearable left off
        // this list will be drawn by the vanilla layer too.
        if (stack.method_31574(ObdezaContent.OBDEZA_HELMET)
                || stack.method_31574(ObdezaContent.OBDEZA_CHESTPLATE)
                || stack.method_31574(ObdezaContent.OBDEZA_LEGGINGS)
                || stack.method_31574(ObdezaContent.OBDEZA_BOOTS)
                || stack.method_31574(ObdezaContent.HOLLOW_KING_CROWN)
                || stack.method_31574(ObdezaContent.FROST_REVENANT_SKULL)) {
            ci.cancel();
        }
    }
}
