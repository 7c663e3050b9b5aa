package se.obdeza.mixin;

import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2302;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.gameplay.PlacedBlockData;

@Mixin(class_1747.class)
public abstract class PlacedBlockMixin {
    // A block a player places on the server is marked, so breaking it later gives no progress; a crop grows from seed and is not.
    @Inject(method = "method_7710", at = @At("RETURN"))
    private void obdeza$markPlaced(class_1750 context, class_2680 state, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValueZ() && !(state.method_26204() instanceof class_2302) && context.method_8036() != null && context.method_8045() instanceof class_3218 level) PlacedBlockData.get(level).mark(context.method_8037().method_10063());
    }
}
