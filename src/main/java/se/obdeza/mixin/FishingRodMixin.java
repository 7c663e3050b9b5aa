package se.obdeza.mixin;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1787;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

import se.obdeza.fishing.ObdezaFishingRodItem;
import se.obdeza.fishing.ObdezaInterop;
import se.obdeza.fishing.FishingRodInventory;

@Mixin(class_1787.class)
public abstract class FishingRodMixin {
    /**
     * When method_5715 is true, the rod inventory opens instead and vanilla is skipped; otherwise
     * the held stack is published in CASTING for the rest of this call.
     */
    @Inject(method = "method_7836", at = @At("HEAD"), cancellable = true)
    private void obdeza$rodInventory(class_1937 level, class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        if (player.method_5715()) {
            FishingRodInventory.open(player, hand);
            cir.setReturnValue(class_1271.method_29237(player.method_5998(hand), level.method_8608()));
        } else {
            FishingRodInventory.CASTING.set(player.method_5998(hand));
        }
    }

    /**
     * Clears CASTING so it does not outlive the call; the cancelled branch ends before this point
     * but never set it.
     */
    @Inject(method = "method_7836", at = @At("RETURN"))
    private void obdeza$clearCasting(class_1937 level, class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        FishingRodInventory.CASTING.remove();
    }

    @ModifyArgs(method = "method_7836", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1536;<init>(Lnet/minecraft/class_1657;Lnet/minecraft/class_1937;II)V"))
    private void obdeza$addFishingSkillBonuses(Args args) {
        if (!(args.get(0) instanceof class_3222 player)) return;
        int fishing = ObdezaInterop.level(player);
        // Level 32 gives luck 2 and lure 2; a rod tier then adds its own lure and luck on top.
        int fishingLuck = fishing >= 45 ? 3 : fishing >= 30 ? 2 : fishing >= 15 ? 1 : 0;
        int fishingLure = fishing >= 40 ? 3 : fishing >= 25 ? 2 : fishing >= 10 ? 1 : 0;
        class_1799 active = FishingRodInventory.activeRod(player);
        if (active.method_7909() instanceof ObdezaFishingRodItem rod) {
            fishingLure += rod.tier().lure(); fishingLuck += rod.tier().luck();
        }
        // Arguments 2 and 3 already carry the vanilla values, so skill and tier are added to them
        // rather than replacing them.
        args.set(2, (Integer) args.get(2) + fishingLuck);
        args.set(3, (Integer) args.get(3) + fishingLure);
    }
}
