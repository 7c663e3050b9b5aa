/*
 * Mixin accessor interface exposing the input container (field_22480) and result container
 * (field_22479) of class_4861 menus. Callers cast a menu to this interface to reach them.
 */
package se.obdeza.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1731;
import net.minecraft.class_4861;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the input and result inventories of item-combiner menus.
 */
@Mixin(net.minecraft.class_4861.class)
public interface ItemCombinerMenuAccessor {
    @org.spongepowered.asm.mixin.gen.Accessor("field_22480")
    class_1263 obdeza$getInputSlots();

    @org.spongepowered.asm.mixin.gen.Accessor("field_22479")
    class_1731 obdeza$getResultSlots();
}
