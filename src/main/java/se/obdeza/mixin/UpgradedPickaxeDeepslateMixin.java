/*
 * Overrides the per-player break progress of two block states, returning full progress when the
 * main hand holds a pickaxe-class item at upgrade level 5 or more.
 */
package se.obdeza.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1922;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.obdeza.gameplay.ObdezaUpgrades;

@Mixin(class_4970.class_4971.class)
public abstract class UpgradedPickaxeDeepslateMixin {
	@Inject(method = "method_26165", at = @At("HEAD"), cancellable = true)
	private void obdeza$instantDeepslate(class_1657 player, class_1922 level, class_2338 pos, CallbackInfoReturnable<Float> cir) {
		// The mixin targets the block state base class, so this cast yields the state being mined.
		class_2680 state = (class_2680) (Object) this;
		if (!state.method_27852(class_2246.field_28888) && !state.method_27852(class_2246.field_29031)) return;
		class_1799 mainHand = player.method_6047();
		// The player must also be able to harvest the state correctly; otherwise the vanilla
		// progress is kept. Returning 1.0 finishes the break in one tick.
		if (!(mainHand.method_7909() instanceof class_1810) || ObdezaUpgrades.level(mainHand) < 5 || !player.method_7305(state)) return;
		cir.setReturnValue(1.0f);
	}
}
