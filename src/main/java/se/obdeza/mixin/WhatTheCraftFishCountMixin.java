/*
 * Extends an external mod's fish counter so that it also counts this mod's fish. The count
 * returned by the external method is taken, and fish in the main inventory, in the expanded
 * inventory rows and in fishing bags are added to it.
 */
package se.obdeza.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.fishing.FishItem;
import se.obdeza.fishing.FishingBagItem;
import se.obdeza.gameplay.ExpandedInventory;

/**
 * Pseudo with require = 0 lets the game load when the target class or method is missing; the
 * injection is then skipped.
 */
@Pseudo
@Mixin(targets = "se/whatthecraft/RaceManager", remap = false)
public abstract class WhatTheCraftFishCountMixin {
	@Inject(method = "countFish", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
	private void obdeza$countCustomFish(class_3222 player, CallbackInfoReturnable<Integer> cir) {
		int count = cir.getReturnValue();
		for (int i = 0; i < player.method_31548().method_5439(); i++) {
			class_1799 stack = player.method_31548().method_5438(i);
			if (stack.method_7909() instanceof FishItem) count += stack.method_7947();
		}
		// Each expanded row holds nine slots, so 3 rows scan indexes 0 to 26.
		for (int i = 0; i < ExpandedInventory.rows(player) * 9; i++) {
			class_1799 stack = ExpandedInventory.get(player, i);
			if (stack.method_7909() instanceof FishItem) count += stack.method_7947();
		}
		count += FishingBagItem.count(player);
		cir.setReturnValue(count);
	}
}
