// Stand-in for Fabric API (renderer): writes one quad at a time; each setter returns the emitter.
package net.fabricmc.fabric.api.renderer.v1.mesh;

import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.minecraft.class_1058;
import net.minecraft.class_2350;
import org.jetbrains.annotations.Nullable;

public interface QuadEmitter {
	QuadEmitter pos(int vertexIndex, float x, float y, float z);

	QuadEmitter uv(int vertexIndex, float u, float v);

	QuadEmitter nominalFace(@Nullable class_2350 face);

	QuadEmitter cullFace(@Nullable class_2350 face);

	QuadEmitter material(RenderMaterial material);

	QuadEmitter color(int c0, int c1, int c2, int c3);

	QuadEmitter uvUnitSquare();

	QuadEmitter spriteBake(class_1058 sprite, int bakeFlags);

	/** Finishes the current quad and starts a new one. */
	QuadEmitter emit();
}
