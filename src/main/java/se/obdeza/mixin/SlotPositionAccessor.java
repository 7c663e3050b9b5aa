/*
 * Exposes setters for a slot's two position fields, marked @Mutable so that final fields can be
 * written and existing slots moved.
 */
package se.obdeza.mixin;

import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1735.class)
public interface SlotPositionAccessor {
    @Mutable @Accessor("field_7873") void obdeza$setX(int x);
    @Mutable @Accessor("field_7872") void obdeza$setY(int y);
}
