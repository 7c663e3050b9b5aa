/*
 * Lets callers run class_1498's private method_27076 by casting the horse to this interface and
 * passing a class_5149 and a class_5148.
 */
package se.obdeza.mixin;

import net.minecraft.class_1498;
import net.minecraft.class_5148;
import net.minecraft.class_5149;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1498.class)
public interface HorseVariantAccessor {
    @Invoker("method_27076")
    void obdeza$setVariantAndMarkings(class_5149 variant, class_5148 markings);
}
