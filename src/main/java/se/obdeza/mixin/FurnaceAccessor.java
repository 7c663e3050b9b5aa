/*
 * Exposes two class_2609 fields to other code. field_11981 is both read and written as lit time,
 * while field_11980 is only written as lit duration.
 */
package se.obdeza.mixin;

import net.minecraft.class_2609;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2609.class)
public interface FurnaceAccessor {
    @Accessor(value = "field_11981") int obdeza$getLitTime();
    @Accessor(value = "field_11981") void obdeza$setLitTime(int time);
    @Accessor(value = "field_11980") void obdeza$setLitDuration(int duration);
}
