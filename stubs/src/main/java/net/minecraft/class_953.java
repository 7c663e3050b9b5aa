// Stand-in for Minecraft 1.21.1 (client/render/entity/FlyingItemEntityRenderer): draws a thrown item entity as
// the item it carries, turned to the camera, through the client's item renderer.
package net.minecraft;

public class class_953<T extends class_1297 & class_3856> extends class_897<T> {
    public class_953(class_5617.class_5618 context) { super(context); }

    @Override public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22907(class_310.method_1551().method_1561().method_24197());
        class_310.method_1551().method_1480().method_23178(entity.method_7495(), class_811.field_4318, light, class_4608.field_21444, matrices, vertexConsumers, entity.method_37908(), entity.method_5628());
        matrices.method_22909();
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
    }
    @Override public class_2960 method_3931(T entity) { return class_1059.field_5275; } // getTexture
}
