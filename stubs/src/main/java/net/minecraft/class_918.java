// Stand-in for Minecraft 1.21.1 (client/render/item/ItemRenderer): only what obdeza calls, plain behaviour.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

/**
 * Renders item stacks: takes the item's model from the baked model manager and hands the stack to
 * its builtin (code-drawn) renderer when one is registered; the model itself draws nothing.
 */
public class class_918 {
    private final class_1092 models;
    public class_918() { this(new class_1092()); }
    public class_918(class_1092 models) { this.models = models; }

    public void method_23177(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int light, int overlay, int seed) { // renderItem
        if (stack.method_7960()) return;
        method_23179(stack, mode, leftHanded, matrices, vertexConsumers, light, overlay, models.getItemModel(stack));
    }

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int seed) { // renderItem
        if (stack.method_7960()) return;
        method_23179(stack, mode, false, matrices, vertexConsumers, light, overlay, models.getItemModel(stack));
    }

    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model) { // renderItem
        if (stack.method_7960()) return;
        matrices.method_22903();
        BuiltinItemRendererRegistry.DynamicItemRenderer builtin = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        if (builtin != null) builtin.render(stack, mode, matrices, vertexConsumers, light, overlay);
        else method_23182(model, stack, light, overlay, matrices, vertexConsumers.getBuffer(class_1921.method_23576(class_1059.field_5275)));
        matrices.method_22909();
    }

    private void method_23182(class_1087 model, class_1799 stack, int light, int overlay, class_4587 matrices, class_4588 vertices) {} // renderBakedItemModel
}
