// Stand-in for Fabric API (renderer): gives the active renderer; a plain one whose materials
// hold blend mode and emissive is active unless another is registered.
package net.fabricmc.fabric.api.renderer.v1;

import net.fabricmc.fabric.api.renderer.v1.material.BlendMode;
import net.fabricmc.fabric.api.renderer.v1.material.MaterialFinder;
import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;

public final class RendererAccess {
	public static final RendererAccess INSTANCE = new RendererAccess();

	private Renderer renderer = PlainRenderer::new;

	private RendererAccess() {}

	/**
	 * Overwrites any earlier renderer; Fabric API rejects a second registration.
	 */
	public synchronized void registerRenderer(Renderer renderer) { this.renderer = renderer; }

	public synchronized Renderer getRenderer() { return renderer; }

	/**
	 * Always true in this stub; Fabric API answers false until a renderer is registered.
	 */
	public boolean hasRenderer() { return true; }

	private record Material(BlendMode blendMode, boolean emissive) implements RenderMaterial {}

	private static final class PlainRenderer implements MaterialFinder {
		private BlendMode blendMode = BlendMode.DEFAULT;
		private boolean emissive;

		@Override public MaterialFinder blendMode(BlendMode blendMode) { this.blendMode = blendMode; return this; }
		@Override public MaterialFinder emissive(boolean isEmissive) { this.emissive = isEmissive; return this; }
		@Override public MaterialFinder clear() { blendMode = BlendMode.DEFAULT; emissive = false; return this; }
		@Override public RenderMaterial find() { return new Material(blendMode, emissive); }
	}
}
