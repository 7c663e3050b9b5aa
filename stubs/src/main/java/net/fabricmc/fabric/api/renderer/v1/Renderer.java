// Stand-in for Fabric API (renderer): the active renderer.
package net.fabricmc.fabric.api.renderer.v1;

import net.fabricmc.fabric.api.renderer.v1.material.MaterialFinder;

public interface Renderer {
	MaterialFinder materialFinder();
}
