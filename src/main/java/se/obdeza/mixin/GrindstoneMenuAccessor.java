/*
 * Exposes the grindstone menu's inventories. field_16772 holds the two input slots and field_16773
 * holds the result slot.
 */
package se.obdeza.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_3803;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3803.class)
public interface GrindstoneMenuAccessor {
    @Accessor("field_16772") class_1263 obdeza$getRepairSlots();
    @Accessor("field_16773") class_1263 obdeza$getResultSlots();
}
