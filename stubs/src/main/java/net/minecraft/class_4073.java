// Stand-in for Minecraft 1.21.1 (client/render/entity/feature/HorseArmorFeatureRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_4073 extends class_3887<class_1498, class_549<class_1498>> {
    private final class_549<class_1498> armorModel;
    /**
     * The loader argument goes unused here; the game bakes the armor model from it.
     */
    public class_4073(class_3883<class_1498, class_549<class_1498>> context, class_5599 loader) {
        super(context);
        armorModel = new class_549<>(class_549.horseData().method_32111().bake(64, 64));
    }
    @Override public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_1498 horse, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        method_18658(matrices, vertexConsumers, light, horse, limbAngle, limbDistance, tickDelta, animationProgress, headYaw, headPitch);
    }
    /** Draws the horse's body armor, posed as the horse, with the armor item's texture. */
    public void method_18658(class_4587 matrices, class_4597 vertexConsumers, int light, class_1498 horse, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        class_1799 armor = horse.method_6118(class_1304.field_48824);
        if (armor.method_7960()) return;
        class_2960 id = class_7923.field_41178.method_10221(armor.method_7909());
        armorModel.method_2819(horse, limbAngle, limbDistance, animationProgress, headYaw, headPitch);
        // Color -1 leaves dyed armor untinted here, unlike the game, which tints dyeable armor by
        // its dye color.
        armorModel.method_2828(matrices, vertexConsumers.getBuffer(class_1921.method_23576(class_2960.method_60655(id.method_12836(), "textures/entity/horse/armor/" + id.method_12832() + ".png"))), light, class_4608.field_21444, -1);
    }
}
