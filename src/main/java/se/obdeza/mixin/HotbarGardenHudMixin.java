/*
 * Each hook asks HotbarGardenHud.shouldReplaceVanilla and changes nothing when it returns false,
 * which leaves class_329 drawing as vanilla. When it returns true, six draw methods are cancelled
 * before they run and a literal in method_55800 is swapped. The check is made again on every call
 * and no state is kept here, so the result can change between calls.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.client.HotbarGardenHud;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
/** Hides the vanilla hotbar HUD parts when the Garden hotbar replaces them, and raises the overlay message above it. */
public abstract class HotbarGardenHudMixin {
    /**
     * Replaces the int literal 68 in method_55800. With replacement active it becomes 100, which
     * is 32 more than the vanilla offset. Without an ordinal, every 68 literal in that method gets
     * the same treatment.
     */
    @ModifyConstant(method = "method_55800", constant = @Constant(intValue = 68))
    private int obdeza$raiseOverlayMessageAboveHotbar(int vanillaOffset) {
        return HotbarGardenHud.shouldReplaceVanilla() ? 100 : vanillaOffset;
    }

    /**
     * Cancelling a void method at HEAD skips its whole body, so none of that element is drawn. The
     * five hooks below use the same pattern.
     */
    @Inject(method = "method_1759", at = @At("HEAD"), cancellable = true)
    private void obdeza$hideVanillaHotbar(class_332 graphics, class_9779 tickCounter, CallbackInfo info) {
        if (HotbarGardenHud.shouldReplaceVanilla()) info.cancel();
    }

    @Inject(method = "method_1760", at = @At("HEAD"), cancellable = true)
    private void obdeza$hideVanillaHealth(class_332 graphics, CallbackInfo info) {
        if (HotbarGardenHud.shouldReplaceVanilla()) info.cancel();
    }

    /**
     * The three trailing parameters only match the target's signature; the hook does not read
     * them.
     */
    @Inject(method = "method_58477", at = @At("HEAD"), cancellable = true)
    private void obdeza$hideVanillaFood(class_332 graphics, class_1657 player, int y, int top, CallbackInfo info) {
        if (HotbarGardenHud.shouldReplaceVanilla()) info.cancel();
    }

    @Inject(method = "method_1754", at = @At("HEAD"), cancellable = true)
    private void obdeza$hideVanillaExperienceBar(class_332 graphics, int x, CallbackInfo info) {
        if (HotbarGardenHud.shouldReplaceVanilla()) info.cancel();
    }

    @Inject(method = "method_56136", at = @At("HEAD"), cancellable = true)
    private void obdeza$hideVanillaExperienceLevel(class_332 graphics, class_9779 tickCounter, CallbackInfo info) {
        if (HotbarGardenHud.shouldReplaceVanilla()) info.cancel();
    }

    @Inject(method = "method_1749", at = @At("HEAD"), cancellable = true)
    private void obdeza$hideVanillaSelectedItemName(class_332 graphics, CallbackInfo info) {
        if (HotbarGardenHud.shouldReplaceVanilla()) info.cancel();
    }
}
