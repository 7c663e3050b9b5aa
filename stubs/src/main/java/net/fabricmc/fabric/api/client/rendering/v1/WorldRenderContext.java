// Stand-in for Fabric API (rendering): what a world render callback gets.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import org.jetbrains.annotations.Nullable;

public interface WorldRenderContext {
	class_638 world();

	@Nullable class_4597 consumers();

	class_4184 camera();

	class_4587 matrixStack();

	/** A plain context the host can hand to the events. */
	static WorldRenderContext of(class_638 world, @Nullable class_4597 consumers, class_4184 camera, class_4587 matrixStack) {
		record Simple(class_638 world, class_4597 consumers, class_4184 camera, class_4587 matrixStack) implements WorldRenderContext {}
		return new Simple(world, consumers, camera, matrixStack);
	}
}
