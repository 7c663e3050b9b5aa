/*
 * Rewrites the class_2960 that class_910's method_3983 returns for a class_1498, on the client
 * only. After the original method has picked a coat, the hook may swap it for the mod's Fjord
 * texture. It then passes the result through HorseEyeTextures.withoutEyes and returns that value
 * in place of the original.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1498;
import net.minecraft.class_2960;
import net.minecraft.class_910;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.Obdeza;
import se.obdeza.client.render.HorseEyeTextures;
import se.obdeza.horse.HorseIdentity;
import se.obdeza.horse.HorseSystems;

@Environment(EnvType.CLIENT)
@Mixin(class_910.class)
public abstract class HorseRendererMixin {
    private static final class_2960 OBDEZA$FJORD = Obdeza.id("textures/entity/horse/fjord.png");

    @Inject(method = "method_3983(Lnet/minecraft/class_1498;)Lnet/minecraft/class_2960;", at = @At("RETURN"), cancellable = true)
    private void obdeza$eyeReadyCoat(class_1498 horse, CallbackInfoReturnable<class_2960> cir) {
        HorseIdentity identity = horse.getAttachedOrElse(HorseSystems.IDENTITY, null);
        // A horse with no attached identity keeps the vanilla coat. Only the exact breed string
        // "Norwegian Fjord" selects the mod texture.
        class_2960 coat = identity != null && identity.breed().equals("Norwegian Fjord")
                ? OBDEZA$FJORD : cir.getReturnValue();
        cir.setReturnValue(HorseEyeTextures.withoutEyes(coat));
    }
}
