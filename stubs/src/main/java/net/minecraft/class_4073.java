// Stand-in for Minecraft 1.21.1 (client/render/entity/feature/HorseArmorFeatureRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

public class class_4073 extends class_3887<class_1498, class_549<class_1498>> {
    private final class_549<class_1498> armorModel;
    public class_4073(class_3883<class_1498, class_549<class_1498>> context, class_5599 loader) {
        super(context);
        armorModel = new class_549<>(class_549.horseData().method_32111().bake(64, 64));
    }
    @Override public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_1498 horse, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        method_18658(matrices, vertexConsumers, light, horse, limbAngle, limbDistance, tickDelta, animationProgress, headYaw, headPitch);
    }
    /** Draws the horse's body armor: nothing in the stand-in. */
    public void method_18658(class_4587 matrices, class_4597 vertexConsumers, int light, class_1498 horse, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {}
}
