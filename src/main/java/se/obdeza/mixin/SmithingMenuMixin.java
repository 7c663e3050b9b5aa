/*
 * Adds two operations to the smithing table beside its normal recipes, both needing an empty
 * template slot. The Obdeza gem upgrades an eligible base, and the Obdeza block steps a base from
 * class_1802.field_8732 through FURNACE_MK1 up to FURNACE_MK5. customResult is the one decision
 * point: the result-update, can-take and on-take hooks each call it and leave the normal path
 * alone when it returns an empty stack. Slot filters and shift-click routing are widened so these
 * inputs can be placed at all. Taking a gem result rolls against ObdezaUpgrades' chance, and both
 * operations then consume one base and one addition.
 */
package se.obdeza.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_4862;
import net.minecraft.class_8047;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ObdezaUpgrades;

@Mixin(class_4862.class)
public abstract class SmithingMenuMixin {
    /**
     * Rebuilds the vanilla slot definitions with the same positions. The template slot and result
     * are unchanged. The base slot also accepts furnaces and upgrade-eligible items, and the
     * addition slot also accepts the Obdeza block and gem.
     */
    @Inject(method = "method_48352", at = @At("RETURN"), cancellable = true)
    private void obdeza$inputs(CallbackInfoReturnable<class_8047> cir) {
        var original = cir.getReturnValue();
        var template = original.method_48367(0);
        var base = original.method_48367(1);
        var addition = original.method_48367(2);
        var result = original.method_48366();
        // Each new filter tests the captured original predicate first, so anything the slot
        // accepted before still fits; the added checks only let more items in.
        cir.setReturnValue(class_8047.method_48364()
                .method_48374(0, template.comp_1205(), template.comp_1206(), template.comp_1207())
                .method_48374(1, base.comp_1205(), base.comp_1206(), stack -> base.comp_1207().test(stack) || isFurnace(stack) || ObdezaUpgrades.eligible(stack))
                .method_48374(2, addition.comp_1205(), addition.comp_1206(), stack -> addition.comp_1207().test(stack) || stack.method_31574(ObdezaContent.OBDEZA_BLOCK.method_8389()) || stack.method_31574(ObdezaContent.OBDEZA_GEM))
                .method_48373(result.comp_1204(), result.comp_1205(), result.comp_1206()).method_48372());
    }

    @Inject(method = "method_24928", at = @At("HEAD"), cancellable = true)
    private void obdeza$result(CallbackInfo ci) {
        var slots = (ItemCombinerMenuAccessor)this;
        var result = customResult(slots.obdeza$getInputSlots());
        // If no custom result applies, the normal result update runs unchanged; otherwise the
        // custom result is put in result slot 0 and the update is skipped.
        if (result.method_7960()) return;
        slots.obdeza$getResultSlots().method_5447(0, result);
        ci.cancel();
    }

    @Inject(method = "method_24927", at = @At("HEAD"), cancellable = true)
    private void obdeza$pickup(class_1657 player, boolean hasStack, CallbackInfoReturnable<Boolean> cir) {
        // A non-empty custom result can always be taken and the normal check is skipped; otherwise
        // that check decides.
        if (!customResult(((ItemCombinerMenuAccessor)this).obdeza$getInputSlots()).method_7960()) cir.setReturnValue(true);
    }

    @Inject(method = "method_24923", at = @At("HEAD"), cancellable = true)
    private void obdeza$take(class_1657 player, class_1799 originalStack, CallbackInfo ci) {
        var slots = (ItemCombinerMenuAccessor)this;
        var inputs = slots.obdeza$getInputSlots();
        if (customResult(inputs).method_7960()) return; // Vanilla recipes still use the normal path.
        // A one-count copy of the base is taken before consume shrinks slot 1, so its level and
        // components can still be read for the roll, the restore and the message.
        var original = inputs.method_5438(1).method_46651(1);
        // The roll happens only on the server side; elsewhere the taken stack stays as previewed
        // and only the inputs are consumed.
        if (inputs.method_5438(2).method_31574(ObdezaContent.OBDEZA_GEM) && !player.method_37908().method_8608()) {
            int chance = ObdezaUpgrades.chanceForNext(original);
            // method_43048(100) gives 0 to 99, so a chance of 30 succeeds on rolls 0 to 29, which
            // is 30 of the 100 outcomes.
            if (player.method_59922().method_43048(100) >= chance) {
                restoreOriginal(originalStack, original);
                message(player, false, chance, original);
            } else message(player, true, chance, original);
        }
        // This runs for the gem and the block alike, and after success or failure, so a failed
        // roll still costs the gem and one base item.
        consume(inputs, slots);
        ci.cancel();
    }

    @Inject(method = "method_48357", at = @At("HEAD"), cancellable = true)
    private void obdeza$quickMoveInput(class_1799 stack, CallbackInfoReturnable<Integer> cir) {
        // Gem and block go to the addition slot (2); eligible items and the furnace bases go to
        // the base slot (1). Any other stack falls through to the normal routing.
        if (stack.method_31574(ObdezaContent.OBDEZA_GEM) || stack.method_31574(ObdezaContent.OBDEZA_BLOCK.method_8389())) cir.setReturnValue(2);
        else if (ObdezaUpgrades.eligible(stack) || isFurnace(stack)) cir.setReturnValue(1);
    }

    /**
     * One is taken from the base and the addition slot and the result is cleared; the template
     * slot is never touched, as customResult needs it empty.
     */
    private static void consume(class_1263 inputs, ItemCombinerMenuAccessor slots) {
        inputs.method_5434(1, 1);
        inputs.method_5434(2, 1);
        slots.obdeza$getResultSlots().method_5447(0, class_1799.field_8037);
    }

    private static void message(class_1657 player, boolean success, int chance, class_1799 original) {
        // On success the message shows the base copy's level plus one, so a base at level 2 reads
        // "+3"; on failure it shows the chance used.
        player.method_7353(class_2561.method_43470(success ? "Upgrade successful: +" + (ObdezaUpgrades.level(original) + 1) + "!" : "Upgrade failed (" + chance + "% chance). Your item was saved.").method_27692(success ? class_124.field_1076 : class_124.field_1061), false);
    }

    private static void restoreOriginal(class_1799 result, class_1799 original) {
        // Copies three components from the base copy onto the taken stack, undoing the changes the
        // preview made to them.
        restore(result, original, ObdezaContent.UPGRADE_LEVEL);
        restore(result, original, class_9334.field_49641);
        restore(result, original, class_9334.field_49636);
    }

    private static <T> void restore(class_1799 result, class_1799 original, class_9331<T> component) {
        T value = original.method_57824(component);
        // A component the base lacks is removed from the result rather than left as the preview
        // set it.
        if (value == null) result.method_57381(component);
        else result.method_57379(component, value);
    }

    private static class_1799 customResult(class_1263 inputs) {
        // Any template item turns both custom operations off, so normal smithing recipes, which
        // use a template, are left to the normal path.
        if (!inputs.method_5438(0).method_7960()) return class_1799.field_8037;
        var base = inputs.method_5438(1);
        var addition = inputs.method_5438(2);
        // The gem path is checked first, and whatever preview returns is used; an empty preview
        // hands the slots back to the normal path.
        if (addition.method_31574(ObdezaContent.OBDEZA_GEM)) return ObdezaUpgrades.preview(base);
        if (!addition.method_31574(ObdezaContent.OBDEZA_BLOCK.method_8389())) return class_1799.field_8037;
        // Each base steps up exactly one tier as a new single stack, so nothing carries over from
        // the base; FURNACE_MK5 and any other base give no result.
        if (base.method_31574(class_1802.field_8732)) return new class_1799(ObdezaContent.FURNACE_MK1);
        if (base.method_31574(ObdezaContent.FURNACE_MK1.method_8389())) return new class_1799(ObdezaContent.FURNACE_MK2);
        if (base.method_31574(ObdezaContent.FURNACE_MK2.method_8389())) return new class_1799(ObdezaContent.FURNACE_MK3);
        if (base.method_31574(ObdezaContent.FURNACE_MK3.method_8389())) return new class_1799(ObdezaContent.FURNACE_MK4);
        if (base.method_31574(ObdezaContent.FURNACE_MK4.method_8389())) return new class_1799(ObdezaContent.FURNACE_MK5);
        return class_1799.field_8037;
    }

    private static boolean isFurnace(class_1799 stack) {
        // These are the same five bases the block path can step up, so the base filter and
        // shift-click accept exactly those.
        return stack.method_31574(class_1802.field_8732) || stack.method_31574(ObdezaContent.FURNACE_MK1.method_8389()) || stack.method_31574(ObdezaContent.FURNACE_MK2.method_8389()) || stack.method_31574(ObdezaContent.FURNACE_MK3.method_8389()) || stack.method_31574(ObdezaContent.FURNACE_MK4.method_8389());
    }
}
