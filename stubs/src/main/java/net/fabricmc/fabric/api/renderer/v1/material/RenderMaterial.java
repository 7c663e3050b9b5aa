// Stand-in for Fabric API (renderer): the material of a quad.
package net.fabricmc.fabric.api.renderer.v1.material;

public interface RenderMaterial {
	BlendMode blendMode();

	boolean emissive();
}
