// Stand-in for Minecraft 1.21.1 (client/render/block/entity/BlockEntityRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_827<T extends class_2586> {
    default int method_33893() { return 64; } // getRenderDistance
    default boolean method_3563(T blockEntity) { return false; } // rendersOutsideBoundingBox
    void method_3569(T blockEntity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay); // render
}
