// Stand-in for Minecraft 1.21.1 (client/render/entity/feature/ArmorFeatureRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Draws worn armor with an inner (legs) and an outer model. */
public class class_970<T extends class_1309, M extends class_572<T>, A extends class_572<T>> extends class_3887<T, M> {
    private final A innerModel, outerModel;
    public class_970(class_3883<T, M> context, A innerModel, A outerModel) { super(context); this.innerModel = innerModel; this.outerModel = outerModel; }

    @Override public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6174, light, outerModel);
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6172, light, innerModel);
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6166, light, outerModel);
        method_4169(matrices, vertexConsumers, entity, class_1304.field_6169, light, outerModel);
    }

    /** Draws the armor worn in the slot: each texture layer of its material over the model (the legs' second layer). */
    private void method_4169(class_4587 matrices, class_4597 vertexConsumers, T entity, class_1304 slot, int light, A model) { // renderArmor
        if (!(entity.method_6118(slot).method_7909() instanceof class_1738 armor) || armor.method_7685() != slot) return;
        String layerNumber = slot == class_1304.field_6172 ? "_layer_2" : "_layer_1";
        for (class_1741.class_9196 layer : armor.method_7686().comp_349().comp_2302()) {
            class_2960 id = layer.comp_2305();
            class_2960 texture = class_2960.method_60655(id.method_12836(), "textures/models/armor/" + id.method_12832() + layerNumber + layer.comp_2306() + ".png");
            model.method_2828(matrices, vertexConsumers.getBuffer(class_1921.method_23578(texture)), light, class_4608.field_21444, -1);
        }
    }
}
