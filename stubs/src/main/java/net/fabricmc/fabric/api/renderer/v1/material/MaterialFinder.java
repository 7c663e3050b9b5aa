// Stand-in for Fabric API (renderer): builds materials from properties.
package net.fabricmc.fabric.api.renderer.v1.material;

public interface MaterialFinder {
	MaterialFinder blendMode(BlendMode blendMode);

	MaterialFinder emissive(boolean isEmissive);

	MaterialFinder clear();

	RenderMaterial find();
}
