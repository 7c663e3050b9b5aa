/*
 * Prefixes the name label drawn over a player on the client with that player's title in square
 * brackets. The title is coloured with the title colour from ClientTabPlayers and placed in front
 * of the text argument before the render method uses it.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_2561;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import se.obdeza.client.ClientTabPlayers;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerNameTagTitleMixin {
    @ModifyVariable(
            method = "method_4213(Lnet/minecraft/class_742;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;IF)V",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0
    )
    private class_2561 obdeza$titleBeforeName(class_2561 name, class_742 player) {
        var entry = ClientTabPlayers.get(player.method_5667());
        // With title "Knight" and name Steve the label reads "[Knight] Steve"; only the prefix is
        // recoloured, and the appended name keeps its own style.
        return class_2561.method_43470("[" + entry.title() + "] ")
                .method_27694(style -> style.method_36139(entry.titleColor()))
                .method_10852(name);
    }
}
