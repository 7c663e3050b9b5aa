// Stand-in for Minecraft 1.21.1 (client/render/entity/EntityRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Draws one entity type; the stand-in's renderers draw nothing. Keeps the context it was made with. */
public abstract class class_897<T extends class_1297> {
    public float field_4673; // shadowRadius
    protected final class_5617.class_5618 context;

    protected class_897(class_5617.class_5618 context) { this.context = context; }

    public abstract class_2960 method_3931(T entity); // getTexture
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {} // render
    protected void method_61049(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, class_1297 leashHolder) {} // renderLeash
    private static void method_61050(class_4588 vertices, org.joml.Matrix4f matrix, float dx, float dy, float dz, int blockLight1, int blockLight2, int skyLight1, int skyLight2, float y, float width, float offsetX, float offsetZ, int segment, boolean backside) {} // renderLeashSegment
}
