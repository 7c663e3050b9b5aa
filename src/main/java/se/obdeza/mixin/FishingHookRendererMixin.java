/*
 * Client mixin into class_906 covering where the line starts and what the float looks like. In
 * method_59755 a redirect lets ObdezaFishingRodItem pass the same method_31574 check as the
 * vanilla item, and a head injection replaces the returned position with
 * FishingRodLineAnchor.worldPosition under narrow conditions. In method_3974 the read of
 * field_21742 is swapped for a layer chosen by the hook's float level, which FishingFloatMixin
 * keeps in OBDEZA_FLOAT.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1306;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_906;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.Obdeza;
import se.obdeza.client.render.FishingRodLineAnchor;
import se.obdeza.fishing.ObdezaFishingRodItem;
import se.obdeza.fishing.FishingFloats;
import se.obdeza.fishing.FloatHookAccess;

@Environment(EnvType.CLIENT)
@Mixin(class_906.class)
public abstract class FishingHookRendererMixin {
    @Redirect(
            method = "method_59755",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_31574(Lnet/minecraft/class_1792;)Z")
    )
    private boolean obdeza$customRodUsesHeldHand(class_1799 rod, class_1792 item) {
        return rod.method_31574(item) || rod.method_7909() instanceof ObdezaFishingRodItem;
    }

    @Inject(method = "method_59755", at = @At("HEAD"), cancellable = true)
    private void obdeza$lineStartsAtActualRodTip(class_1657 player, float pitch, float tickDelta,
                                                  CallbackInfoReturnable<class_243> callback) {
        class_310 minecraft = class_310.method_1551();
        // Returns without a value, leaving the original calculation, for anyone but field_1724,
        // when method_31044().method_31034() is false, or when neither hand holds an
        // ObdezaFishingRodItem.
        if (player != minecraft.field_1724
                || !minecraft.field_1690.method_31044().method_31034()
                || !(player.method_6047().method_7909() instanceof ObdezaFishingRodItem
                || player.method_6079().method_7909() instanceof ObdezaFishingRodItem)) return;
        // If both hands hold one, the main hand wins.
        boolean mainHand = player.method_6047().method_7909() instanceof ObdezaFishingRodItem;
        // Evaluates as (method_6068() == field_6183) == mainHand: a field_6183 arm with the rod in
        // the main hand gives true, in the off hand false; with any other arm, the off hand gives
        // true.
        boolean rightHand = player.method_6068() == class_1306.field_6183 == mainHand;
        class_243 tip = FishingRodLineAnchor.worldPosition(minecraft.method_1561().field_4686, rightHand);
        // A null anchor leaves the return value unset, so the original calculation runs.
        if (tip != null) callback.setReturnValue(tip);
    }

    @Redirect(method = "method_3974", at = @At(value = "FIELD", target = "Lnet/minecraft/class_906;field_21742:Lnet/minecraft/class_1921;"))
    private class_1921 obdeza$floatTexture(class_1536 hook, float yaw, float tickDelta, class_4587 matrices,
                                            class_4597 consumers, int light) {
        // Level n uses IDS[n - 1], so level 1 reads IDS[0]; level 0 falls back to the plain hook
        // texture.
        int level = ((FloatHookAccess) hook).obdeza$getFloat();
        class_2960 texture = level > 0
            ? Obdeza.id("textures/item/floats/" + FishingFloats.IDS[level - 1] + ".png")
            : class_2960.method_60656("textures/entity/fishing_hook.png");
        // A layer is built from the chosen texture on every call in place of the value stored in
        // field_21742.
        return class_1921.method_23576(texture);
    }
}
