// Stand-in for Minecraft 1.21.1 (client/render/entity/feature/ArmorFeatureRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Draws worn armor with an inner (legs) and an outer model; the drawing itself does nothing here. */
public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887<T, M> {
    private final A innerModel, outerModel;
    public class_970(class_3883<T, M> context, A innerModel, A outerModel) { super(context); this.innerModel = innerModel; this.outerModel = outerModel; }

    @Override public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6174, light, outerModel);
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6172, light, innerModel);
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6166, light, outerModel);
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6169, light, outerModel);
    }

    private void method_4169(class_4587 matrices, class_4597 vertexConsumers, T entity, class_1304 slot, int light, A model) {} // renderArmor
}
