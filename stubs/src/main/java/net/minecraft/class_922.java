// Stand-in for Minecraft 1.21.1 (client/render/entity/LivingEntityRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A renderer with a model and a list of feature renderers (layers). */
public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M model;
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        field_4673 = shadowRadius;
    }

    @Override public M getModel() { return model; }
    public List<class_3887<T, M>> features() { return features; }
    public boolean addFeature(class_3887<T, M> feature) { return features.add(feature); }
    @SuppressWarnings("unchecked") void addAnyFeature(class_3887<?, ?> feature) { features.add((class_3887<T, M>) feature); }

    /** Poses the model, draws it with the entity's texture, then each feature, then the leash. */
    @Override public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { // render
        float age = entity.field_6012 + tickDelta, headYaw = entity.field_6241 - entity.field_6283, pitch = entity.method_36455();
        matrices.method_22903();
        model.field_3448 = entity.method_6109();
        model.method_2819(entity, 0, 0, age, headYaw, pitch);
        model.method_2828(matrices, vertexConsumers.getBuffer(model.layer(method_3931(entity))), light, method_23622(entity, 0), -1);
        for (class_3887<T, M> feature : List.copyOf(features)) feature.method_4199(matrices, vertexConsumers, light, entity, 0, 0, tickDelta, age, headYaw, pitch);
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** The packed overlay uv: u grows with the white flash, v 10 is untinted. */
    public static int method_23622(class_1309 entity, float whiteOverlayProgress) { return (int) (whiteOverlayProgress * 15) | 10 << 16; } // getOverlay
}
