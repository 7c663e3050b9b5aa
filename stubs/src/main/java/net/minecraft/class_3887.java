// Stand-in for Minecraft 1.21.1 (client/render/entity/feature/FeatureRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

/** A layer drawn over a living entity's model; keeps its parent context. */
public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
    private final class_3883<T, M> context;
    public class_3887(class_3883<T, M> context) { this.context = context; }
    public M method_17165() { return context.getModel(); } // getContextModel
    public class_2960 method_23194(T entity) { return context.method_3931(entity); } // getTexture
    public abstract void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch); // render
}
