/*
 * Lets HandheldToolModels replace the item model at the start of class_918's method_23179, based
 * on the stack and display context. If forDisplay returns the given model, rendering is unchanged.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

import se.obdeza.client.render.HandheldToolModels;

@Environment(EnvType.CLIENT)
@Mixin(class_918.class)
public abstract class ItemRendererHandheldToolsMixin {
    /**
     * argsOnly with ordinal 0 rewrites the first class_1087 argument. The extra parameters receive
     * the stack and context used for the lookup.
     */
    @ModifyVariable(method = "method_23179", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private class_1087 obdeza$handheldToolModel(class_1087 model, class_1799 stack,
                                                 class_811 displayContext) {
        return HandheldToolModels.forDisplay(stack, displayContext, model);
    }
}
