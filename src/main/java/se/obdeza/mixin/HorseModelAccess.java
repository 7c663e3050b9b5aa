/*
 * Gives Mixin accessors for ten class_630 parts of class_549, client side only. Casting a
 * class_549 to this interface and calling a method returns the value of the named field.
 * HorseSaddleModelMixin uses the body and head accessors to reach child parts by name.
 */
package se.obdeza.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_549;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_549.class)
public interface HorseModelAccess {
    @Accessor("field_3305")
    class_630 obdeza$body();

    @Accessor("field_3307")
    class_630 obdeza$head();

    @Accessor("field_27428")
    class_630 obdeza$leftFront();

    @Accessor("field_27427")
    class_630 obdeza$rightFront();

    @Accessor("field_27426")
    class_630 obdeza$leftHind();

    @Accessor("field_27425")
    class_630 obdeza$rightHind();

    @Accessor("field_27432")
    class_630 obdeza$leftFrontBaby();

    @Accessor("field_27431")
    class_630 obdeza$rightFrontBaby();

    @Accessor("field_27430")
    class_630 obdeza$leftHindBaby();

    @Accessor("field_27429")
    class_630 obdeza$rightHindBaby();
}
