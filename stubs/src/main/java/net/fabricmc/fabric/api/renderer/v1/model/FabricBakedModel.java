// Stand-in for Fabric API (renderer): injected into Minecraft's BakedModel (class_1087); a model
// that is no vanilla adapter emits its quads itself.
package net.fabricmc.fabric.api.renderer.v1.model;

import java.util.function.Supplier;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.class_1799;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

public interface FabricBakedModel {
	default boolean isVanillaAdapter() { return true; }

	default void emitBlockQuads(class_1920 blockView, class_2680 state, class_2338 pos, Supplier<class_5819> randomSupplier, RenderContext context) {}

	default void emitItemQuads(class_1799 stack, Supplier<class_5819> randomSupplier, RenderContext context) {}
}
