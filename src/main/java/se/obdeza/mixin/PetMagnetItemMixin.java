/*
 * Adds an owner binding to item entities through MagnetTether, keeping all of its state in
 * obdeza$owner, where null means unbound. bind records the owner and the current gravity flag,
 * then forces that flag to true; release puts the recorded flag back and clears the binding. While
 * an owner is set, head injections cancel the server-side tick, make damage return false and
 * cancel pickup by any player whose UUID differs from the owner's. The binding is written to the
 * entity's tag and read back, so it survives saving and loading.
 */
package se.obdeza.mixin;

import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.pet.MagnetTether;

/** Lets a magnet item entity be bound to an owner: while bound it skips its server tick, cannot be damaged and only the owner can pick it up. */
@Mixin(class_1542.class)
public abstract class PetMagnetItemMixin implements MagnetTether {
    /**
     * Read only through obdeza$pickupTarget.
     */
    @Shadow private UUID field_41893;

    @Unique private UUID obdeza$owner;
    /**
     * Set by obdeza$anchor, cleared by release and saved with the binding; none of the hooks here
     * read it.
     */
    @Unique private boolean obdeza$anchored;
    @Unique private boolean obdeza$previousGravity;

    @Override public UUID obdeza$pickupTarget() { return field_41893; }
    @Override public UUID obdeza$magnetOwner() { return obdeza$owner; }
    @Override public boolean obdeza$anchored() { return obdeza$anchored; }

    @Override public void obdeza$anchor() { this.obdeza$anchored = true; }

    /** Binds the item to an owner once, remembering its gravity flag so release can restore it. */
    @Override
    public void obdeza$bind(UUID owner) {
        // Only the first bind counts: a later bind would snapshot the already forced flag and lose
        // the real one.
        if (obdeza$owner != null) return;
        var self = (class_1542)(Object)this;
        obdeza$previousGravity = self.method_5740();
        obdeza$owner = owner;
        self.method_5875(true);
    }

    @Override
    public void obdeza$release() {
        // Releasing an unbound item must not apply the stale previousGravity value.
        if (obdeza$owner == null) return;
        ((class_1542)(Object)this).method_5875(obdeza$previousGravity);
        obdeza$owner = null;
        obdeza$anchored = false;
    }

    @Inject(method = "method_5773", at = @At("HEAD"), cancellable = true)
    private void obdeza$hold(CallbackInfo ci) {
        // The check is on method_8608, so only one side's tick is cancelled and the other side
        // keeps ticking.
        if (obdeza$owner != null && !((class_1542)(Object)this).method_37908().method_8608()) ci.cancel();
    }

    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void obdeza$protect(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Returning false reports that no damage was taken, and the rest of the damage method is
        // skipped.
        if (obdeza$owner != null) cir.setReturnValue(false);
    }

    @Inject(method = "method_5694", at = @At("HEAD"), cancellable = true)
    private void obdeza$pickup(class_1657 player, CallbackInfo ci) {
        if (obdeza$owner != null && !obdeza$owner.equals(player.method_5667())) ci.cancel();
    }

    @Inject(method = "method_5652", at = @At("TAIL"))
    private void obdeza$save(class_2487 tag, CallbackInfo ci) {
        // Unbound items write no Obdeza keys, so their tag stays as it was.
        if (obdeza$owner != null) {
            tag.method_25927("ObdezaMagnetOwner", obdeza$owner);
            tag.method_10556("ObdezaMagnetAnchored", obdeza$anchored);
            tag.method_10556("ObdezaMagnetPreviousGravity", obdeza$previousGravity);
        }
    }

    @Inject(method = "method_5749", at = @At("TAIL"))
    private void obdeza$load(class_2487 tag, CallbackInfo ci) {
        // The owner key alone marks a saved binding; without it the fields keep their current
        // values.
        if (tag.method_25928("ObdezaMagnetOwner")) {
            obdeza$owner = tag.method_25926("ObdezaMagnetOwner");
            obdeza$anchored = tag.method_10577("ObdezaMagnetAnchored");
            obdeza$previousGravity = tag.method_10577("ObdezaMagnetPreviousGravity");
            ((class_1542)(Object)this).method_5875(true);
        }
    }
}
