// Stand-in for Minecraft 1.21.1 (client/render/entity/HorseEntityRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_910 extends class_927<class_1498, class_549<class_1498>> {
    private static final class_2960 COAT = class_2960.method_60656("textures/entity/horse/horse_white.png");

    public class_910(class_5617.class_5618 context) {
        super(context, new class_549<>(class_549.horseData().method_32111().bake(64, 64)), 1.1F);
        addFeature(new class_4073(this, context.method_32170()));
    }

    @Override public class_2960 method_3931(class_1498 horse) { return method_3983(horse); }

    /** The coat texture; the stand-in's horse colours carry no names, so every horse gets the white coat. */
    public class_2960 method_3983(class_1498 horse) { return COAT; }
}
