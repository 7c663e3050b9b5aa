/*
 * Changes class_1536 in two places. The redirect in method_6959 widens the method_31574 check to
 * ObdezaFishingRodItem. After method_6957 returns 1 for a class_3222 owner, fishing XP is awarded:
 * FishingFloats.xp for the hook's float with base 30, times the fish count floored at 1. After a
 * fish catch with a KROKUS hook and a non-contest owner, a random check can also spawn a
 * class_5762 beside the player.
 */
package se.obdeza.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1536;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5762;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.fishing.ObdezaFishingRodItem;
import se.obdeza.fishing.FishingContest;
import se.obdeza.fishing.FishingFloats;
import se.obdeza.fishing.FishingHooks;
import se.obdeza.fishing.FloatHookAccess;
import se.obdeza.progression.Progression;
import se.obdeza.progression.Skill;

@Mixin(class_1536.class)
public abstract class FishingHookMixin {
    /**
     * Makes an ObdezaFishingRodItem pass the same item check in method_6959 as the vanilla item.
     */
    @Redirect(
            method = "method_6959",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_31574(Lnet/minecraft/class_1792;)Z")
    )
    private boolean obdeza$keepCustomRodHook(class_1799 rod, class_1792 item) {
        return rod.method_31574(item) || rod.method_7909() instanceof ObdezaFishingRodItem;
    }

    @Inject(method = "method_6957", at = @At("RETURN"))
    private void obdeza$rewardCatch(class_1799 stack, CallbackInfoReturnable<Integer> callback) {
        class_1536 hook = (class_1536) (Object) this;
        // Rewards only a catch (result 1, not 2 for the ground or 3 and 5 for a hooked entity) from
        // hooks owned by a server player.
        if (callback.getReturnValue() != 1 || !(hook.method_24921() instanceof class_3222 player)) return;

        FloatHookAccess access = (FloatHookAccess) hook;
        long perFish = FishingFloats.xp(access.obdeza$getFloat(), 30);
        // A per-fish value of 40 with a count of 3 awards 120; a count of 0 still awards 40.
        Progression.award(player, Skill.FISHING, perFish * Math.max(1, access.obdeza$getFishCount()), 0);
        // Short-circuit order means the random value is drawn only after the first three
        // conditions pass, and it must be below 0.12F.
        if (access.obdeza$madeFishCatch()
                && access.obdeza$getHookType() == FishingHooks.Type.KROKUS
                && !FishingContest.isContestant(player)
                && player.method_59922().method_43057() < 0.12F) {
            // method_5883 may return null, and then nothing spawns.
            class_5762 axolotl = class_1299.field_28315.method_5883(player.method_51469());
            if (axolotl != null) {
                axolotl.method_7217(true);
                axolotl.method_5971();
                // Placed 0.8 and 0.4 away from the player on the first and third coordinates,
                // using the player's method_36454 and 0.0F.
                axolotl.method_5808(player.method_23317() + 0.8D, player.method_23318(),
                        player.method_23321() + 0.4D, player.method_36454(), 0.0F);
                // The message and particles appear only when method_8649 accepts the entity.
                if (player.method_51469().method_8649(axolotl)) {
                    player.method_7353(class_2561.method_43470("Krokus Maximus caught a baby axolotl!")
                            .method_27692(class_124.field_1076), true);
                    // Particles are emitted 0.4 above the spawned entity, count 16.
                    player.method_51469().method_14199(class_2398.field_11202,
                            axolotl.method_23317(), axolotl.method_23318() + 0.4D,
                            axolotl.method_23321(), 16, 0.3D, 0.25D, 0.3D, 0.1D);
                }
            }
        }
    }
}
