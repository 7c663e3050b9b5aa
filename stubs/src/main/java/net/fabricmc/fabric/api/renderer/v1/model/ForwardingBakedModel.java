// Stand-in for Fabric API (renderer): a baked model that passes everything to the model it wraps.
// Unlike the library, it also has a (class_1087) constructor, which the mod calls.
package net.fabricmc.fabric.api.renderer.v1.model;

import java.util.function.Supplier;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

public abstract class ForwardingBakedModel implements class_1087, FabricBakedModel {
	protected class_1087 wrapped;

	protected ForwardingBakedModel() {}

	protected ForwardingBakedModel(class_1087 wrapped) { this.wrapped = wrapped; }

	public class_1087 getWrappedModel() { return wrapped; }

	@Override
	public boolean isVanillaAdapter() { return !(wrapped instanceof FabricBakedModel model) || model.isVanillaAdapter(); }

	@Override
	public void emitBlockQuads(class_1920 blockView, class_2680 state, class_2338 pos, Supplier<class_5819> randomSupplier, RenderContext context) {
		if (wrapped instanceof FabricBakedModel model) model.emitBlockQuads(blockView, state, pos, randomSupplier, context);
	}

	@Override
	public void emitItemQuads(class_1799 stack, Supplier<class_5819> randomSupplier, RenderContext context) {
		if (wrapped instanceof FabricBakedModel model) model.emitItemQuads(stack, randomSupplier, context);
	}

	@Override
	public class_1058 method_4711() { return wrapped.method_4711(); }
}
