/*
 * Adds rod, float, fish-count, catch and shoal state to class_1536 and exposes it through
 * FloatHookAccess. The constructor injection stores FishingRodInventory.activeRod and writes the
 * rod's selected float, clamped to 0–10 and forced to 0 for contestants, into OBDEZA_FLOAT;
 * method_5693 registers that entry with a default of 0. Each tick the owner is told when the hook
 * enters a FishShoals shoal. Around method_6949, a field_7174 that goes from zero or less to
 * positive is scaled by FishingFloats.waitFactor and, inside a shoal, by 0.7. The fish count and
 * catch flag are only changed through their setters.
 */
package se.obdeza.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.obdeza.fishing.FishShoals;
import se.obdeza.fishing.FishingContent;
import se.obdeza.fishing.FishingContest;
import se.obdeza.fishing.FishingFloats;
import se.obdeza.fishing.FishingHooks;
import se.obdeza.fishing.FishingRodInventory;
import se.obdeza.fishing.FloatHookAccess;

@Mixin(class_1536.class)
public abstract class FishingFloatMixin implements FloatHookAccess {
    /**
     * Stays field_8037 unless the (class_1657, class_1937, int, int) constructor ran; no other
     * constructor is injected.
     */
    @Unique
    private class_1799 obdeza$rod = class_1799.field_8037;
    /**
     * Zero until a caller sets it; FishingHookMixin treats anything below 1 as one fish.
     */
    @Unique
    private int obdeza$fishCount;
    @Unique
    private boolean obdeza$madeFishCatch;
    /**
     * Result of the previous tick's shoal lookup, so the message fires only on entry.
     */
    @Unique
    private boolean obdeza$inShoal;
    /**
     * field_7174 as it was on entry to method_6949, compared against its value after the call.
     */
    @Unique
    private int obdeza$waiting;

    /**
     * Read through method_5841() instead of a field, which is where obdeza$getFloat takes it from.
     */
    @Unique
    private static final class_2940<Integer> OBDEZA_FLOAT =
            class_2945.method_12791(class_1536.class, class_2943.field_13327);

    @Shadow
    private int field_7174;

    @Inject(method = "method_5693", at = @At("TAIL"))
    private void obdeza$defineFloat(class_2945.class_9222 builder, CallbackInfo callback) {
        // Default 0 means no float: waitFactor gets 0, and the renderer falls back to the plain
        // hook texture.
        builder.method_56912(OBDEZA_FLOAT, 0);
    }

    @Inject(
        method = "<init>(Lnet/minecraft/class_1657;Lnet/minecraft/class_1937;II)V",
        at = @At("RETURN")
    )
    private void obdeza$equipFloat(class_1657 owner, class_1937 level, int luckOfTheSea,
                                    int lureSpeed, CallbackInfo callback) {
        obdeza$rod = FishingRodInventory.activeRod(owner);
        // Contestants always get 0; otherwise a selection of 12 is stored as 10 and -3 as 0.
        int floatLevel = owner instanceof class_3222 player && FishingContest.isContestant(player)
            ? 0 : FishingRodInventory.selectedFloat(obdeza$rod);
        ((class_1536) (Object) this).method_5841()
            .method_12778(OBDEZA_FLOAT, Math.max(0, Math.min(10, floatLevel)));
    }

    @Inject(method = "method_5773", at = @At("RETURN"))
    private void obdeza$shoalNotice(CallbackInfo callback) {
        class_1536 hook = (class_1536) (Object) this;
        // Only a non-contest class_3222 owner is checked or notified.
        if (!(hook.method_24921() instanceof class_3222 player)
                || FishingContest.isContestant(player)) return;
        FishShoals.Shoal shoal = FishShoals.at(player.method_51469(), hook.method_24515());
        // Notifies only on the tick the hook enters a shoal, because obdeza$inShoal remembers the
        // last tick. species() is 1-based.
        if (shoal != null && !obdeza$inShoal) {
            // The boolean argument true is passed to method_7353 with the message.
            player.method_7353(class_2561.method_43470("Fish shoal: "
                    + FishingContent.SPECIES.get(shoal.species() - 1).name()
                    + " - faster bites and an extra fish!")
                    .method_27692(class_124.field_1075), true);
        }
        // Updated every tick after the check, so leaving a shoal and coming back notifies again.
        obdeza$inShoal = shoal != null;
    }

    @Inject(method = "method_6949", at = @At("HEAD"))
    private void obdeza$rememberWait(class_2338 depth, CallbackInfo callback) {
        obdeza$waiting = field_7174;
    }

    @Inject(method = "method_6949", at = @At("RETURN"))
    private void obdeza$fasterBites(class_2338 depth, CallbackInfo callback) {
        // Acts only when the call has just set a new positive wait, so a countdown already running
        // is not scaled again. With a wait of 200, a factor of 0.8 and a shoal: round(200 × 0.8 ×
        // 0.7) = 112.
        if (obdeza$waiting <= 0 && field_7174 > 0) {
            // The 0.7 applies only on a class_3218 with a non-contest class_3222 owner and a shoal
            // at the hook's position.
            double shoal = ((class_1536) (Object) this).method_37908() instanceof class_3218 level
                    && ((class_1536) (Object) this).method_24921() instanceof class_3222 player
                    && !FishingContest.isContestant(player)
                    && FishShoals.at(level, ((class_1536) (Object) this).method_24515()) != null
                ? 0.7D : 1D;
            // The floor of 1 stops a tiny product from rounding to 0: 1 × 0.3 rounds to 0 and
            // becomes 1.
            field_7174 = Math.max(1, (int) Math.round(
                    field_7174 * FishingFloats.waitFactor(obdeza$getFloat()) * shoal));
        }
    }

    @Override
    public class_1799 obdeza$getRod() {
        return obdeza$rod;
    }

    @Override
    public int obdeza$getFloat() {
        return ((class_1536) (Object) this).method_5841().method_12789(OBDEZA_FLOAT);
    }

    @Override
    public int obdeza$getFishCount() {
        return obdeza$fishCount;
    }

    @Override
    public void obdeza$setFishCount(int fishCount) {
        obdeza$fishCount = fishCount;
    }

    @Override
    public FishingHooks.Type obdeza$getHookType() {
        class_1297 owner = ((class_1536) (Object) this).method_24921();
        // Contestants always get NONE, whatever hook the rod has selected.
        return owner instanceof class_3222 player && FishingContest.isContestant(player)
            ? FishingHooks.Type.NONE : FishingHooks.selected(obdeza$rod);
    }

    @Override
    public boolean obdeza$madeFishCatch() {
        return obdeza$madeFishCatch;
    }

    @Override
    public void obdeza$setMadeFishCatch(boolean madeFishCatch) {
        obdeza$madeFishCatch = madeFishCatch;
    }

}
