// Stand-in for Minecraft 1.21.1 (client/render/entity/model/EntityModelLoader): only what obdeza calls, plain behaviour.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

/** Bakes a fresh part tree for a layer from the model data registered for it. */
public class class_5599 {
    public class_5599() {}
    public class_630 method_32072(class_5601 layer) { // getModelPart
        EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.get(layer);
        if (provider == null) throw new IllegalArgumentException("No model for layer " + layer);
        return provider.createModelData().bake();
    }
}
