// Stand-in for Fabric API (renderer): how a quad is blended.
package net.fabricmc.fabric.api.renderer.v1.material;

public enum BlendMode {
	DEFAULT,
	SOLID,
	CUTOUT_MIPPED,
	CUTOUT,
	TRANSLUCENT
}
