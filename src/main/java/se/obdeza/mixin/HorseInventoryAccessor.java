/*
 * Gives other code read access to the class_1277 stored in field_6962 of class_1496.
 */
package se.obdeza.mixin;

import net.minecraft.class_1277;
import net.minecraft.class_1496;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1496.class)
public interface HorseInventoryAccessor {
    @Accessor("field_6962") class_1277 obdeza$getHorseInventory();
}
