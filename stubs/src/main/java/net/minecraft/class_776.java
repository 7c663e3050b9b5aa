// Stand-in for Minecraft 1.21.1 (client/render/block/BlockRenderManager): only what obdeza calls, plain behaviour.
package net.minecraft;

/** Gives block models from the baked model manager; drawing a block does nothing. */
public class class_776 {
    private final class_1092 models;
    private final class_778 modelRenderer = new class_778();
    public class_776() { this(new class_1092()); }
    public class_776(class_1092 models) { this.models = models; }
    public class_1087 method_3349(class_2680 state) { return models.getBlockModel(state); } // getModel
    public class_778 method_3350() { return modelRenderer; } // getModelRenderer
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {} // renderBlockAsEntity
}
