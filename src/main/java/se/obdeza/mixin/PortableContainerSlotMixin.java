package se.obdeza.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.content.ObdezaContent;
import se.obdeza.horse.HorseWagonEntity;

@Mixin(class_1735.class)
public abstract class PortableContainerSlotMixin {
    @Shadow @Final public class_1263 field_7871;

    /** Keeps Obdeza chests out of other containers and wagons out of wagons, while still allowing them in the player's inventory. */
    @Inject(method = "method_7680", at = @At("HEAD"), cancellable = true)
    private void obdeza$preventNestedStorage(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
        // Player inventory slots are checked first, so both items can still be carried.
        if (field_7871 instanceof class_1661) return;
        // Obdeza chests are refused by every other container. Wagons are refused only by a
        // wagon's own slots.
        if (stack.method_31574(ObdezaContent.OBDEZA_CHEST.method_8389()) || (field_7871 instanceof HorseWagonEntity && stack.method_31574(ObdezaContent.HORSE_WAGON))) {
            cir.setReturnValue(false);
        }
    }
}
