// Stand-in for Minecraft 1.21.1 (client/render/model/BakedModel): only what obdeza calls, plain behaviour.
package net.minecraft;

public interface class_1087 extends net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel { // Fabric's FabricBakedModel is injected
    class_1058 method_4711(); // getParticleSprite
}
