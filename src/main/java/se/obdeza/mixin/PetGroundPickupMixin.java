/*
 * Wraps the class_1661.method_7394 call inside class_1542's method_5694, so a picked-up stack is
 * first offered to PetBackpack.collect when the inventory belongs to a class_3222. If collect
 * returns true, the pickup is reported as successful and the original insertion does not run.
 * Otherwise the original call runs with the same arguments.
 */
package se.obdeza.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import se.obdeza.pet.PetBackpack;

@Mixin(class_1542.class)
public abstract class PetGroundPickupMixin {
    @WrapOperation(method = "method_5694", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_1661;method_7394(Lnet/minecraft/class_1799;)Z"))
    private boolean obdeza$groundPickup(class_1661 inventory, class_1799 stack,
                                         Operation<Boolean> original) {
        // Inventories owned by anything other than a class_3222 skip the backpack and go straight
        // to the original call.
        if (inventory.field_7546 instanceof class_3222 player
                && PetBackpack.collect(player, stack)) {
            return true;
        }
        return original.call(inventory, stack);
    }
}
