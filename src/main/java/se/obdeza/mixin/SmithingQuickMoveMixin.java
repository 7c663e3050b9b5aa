/*
 * Takes over shift-clicking the result of a smithing menu on the server so that gem upgrades and
 * furnace tier upgrades are applied here instead of by the vanilla quick-move. customResult works
 * out the outcome from the three input slots. The handler then rolls the upgrade chance, uses up
 * the addition, puts the outcome back into the base slot or the inventory, clears the result slot
 * and messages the player.
 */
package se.obdeza.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_4861;
import net.minecraft.class_4862;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.content.ObdezaContent;
import se.obdeza.gameplay.ObdezaUpgrades;

@Mixin(class_4861.class)
public abstract class SmithingQuickMoveMixin {
	@Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
	private void obdeza$quickMoveResult(class_1657 player, int slot, CallbackInfoReturnable<class_1799> cir) {
		// Acts only for a smithing menu, only on its result slot and only on the server; otherwise
		// the vanilla quick-move runs unchanged.
		if (!((Object) this instanceof class_4862 menu) || slot != menu.method_48360() || player.method_37908().method_8608()) return;
		ItemCombinerMenuAccessor slots = (ItemCombinerMenuAccessor) this;
		class_1263 inputs = slots.obdeza$getInputSlots();
		class_1799 preview = customResult(inputs);
		// An empty preview means no gem or furnace upgrade applies, so vanilla handling continues.
		if (preview.method_7960()) return;
		// A one-item copy of the base is taken before any slot changes; it is what a failed
		// upgrade keeps and what the message's level is read from.
		class_1799 original = inputs.method_5438(1).method_46651(1);
		boolean upgrade = inputs.method_5438(2).method_31574(ObdezaContent.OBDEZA_GEM);
		// Block upgrades always succeed; with a chance of 35, rolls 0 to 34 out of 0 to 99
		// succeed.
		int chance = upgrade ? ObdezaUpgrades.chanceForNext(original) : 100;
		// Gem upgrades may fail; on failure the original item is kept
		boolean success = !upgrade || player.method_59922().method_43048(100) < chance;
		class_1799 output = success ? preview : original;
		// Uses up one gem or block. The outcome goes back into the base slot; if the base slot
		// holds more than one item, one is used and the outcome goes to the player's inventory.
		inputs.method_5434(2, 1);
		// With a stacked base and a failed roll nothing more changes, so the stack stays whole
		// apart from the spent gem.
		if (inputs.method_5438(1).method_7947() <= 1) inputs.method_5447(1, output);
		else if (success) {
			inputs.method_5434(1, 1);
			player.method_31548().method_7398(output);
		}
		slots.obdeza$getResultSlots().method_5447(0, class_1799.field_8037);
		if (upgrade) {
			player.method_7353(class_2561.method_43470(success
					? "Upgrade successful: +" + (ObdezaUpgrades.level(original) + 1) + "!"
					: "Upgrade failed (" + chance + "% chance). Your item was saved.")
					.method_27692(success ? class_124.field_1076 : class_124.field_1061), false);
		}
		// Setting a return value cancels the vanilla move; a copy of the preview is returned even
		// when the upgrade failed.
		cir.setReturnValue(preview.method_7972());
	}

	/**
	 * Slot 0 must be empty. A gem defers to ObdezaUpgrades.preview, while a block steps a furnace
	 * base up one tier, e.g. MK4 becomes MK5; MK5 and any other base give empty.
	 */
	private static class_1799 customResult(class_1263 inputs) {
		if (!inputs.method_5438(0).method_7960()) return class_1799.field_8037;
		class_1799 base = inputs.method_5438(1), addition = inputs.method_5438(2);
		if (addition.method_31574(ObdezaContent.OBDEZA_GEM)) return ObdezaUpgrades.preview(base);
		if (!addition.method_31574(ObdezaContent.OBDEZA_BLOCK.method_8389())) return class_1799.field_8037;
		if (base.method_31574(class_1802.field_8732)) return new class_1799(ObdezaContent.FURNACE_MK1);
		if (base.method_31574(ObdezaContent.FURNACE_MK1.method_8389())) return new class_1799(ObdezaContent.FURNACE_MK2);
		if (base.method_31574(ObdezaContent.FURNACE_MK2.method_8389())) return new class_1799(ObdezaContent.FURNACE_MK3);
		if (base.method_31574(ObdezaContent.FURNACE_MK3.method_8389())) return new class_1799(ObdezaContent.FURNACE_MK4);
		if (base.method_31574(ObdezaContent.FURNACE_MK4.method_8389())) return new class_1799(ObdezaContent.FURNACE_MK5);
		return class_1799.field_8037;
	}
}
