/*
 * Renders the combustion engine's block entity as one iron-textured box that bobs up and down
 * while the block's ACTIVE property is set. The render method works out the box bounds, and quad
 * writes each of the six faces as four vertex calls into the buffer for TEX's layer.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_827;

import org.joml.Matrix4f;

import se.obdeza.energy.CombustionEngineBlock;
import se.obdeza.energy.CombustionEngineBlockEntity;

@Environment(EnvType.CLIENT)
public final class CombustionEngineRenderer implements class_827<CombustionEngineBlockEntity> {
	private static final class_2960 TEX = class_2960.method_60656("textures/block/iron_block.png");

	public CombustionEngineRenderer(class_5614.class_5615 context) {}

	@Override
	public void method_3569(CombustionEngineBlockEntity engine, float partial, class_4587 poses, class_4597 buffers, int light, int overlay) {
		boolean active = engine.method_11010().method_11654(CombustionEngineBlock.ACTIVE);
		// World time plus the partial tick gives a smooth phase between ticks; with no world the
		// phase stays 0.
		double time = engine.method_10997() == null ? 0 : (double) engine.method_10997().method_8510() + partial;
		// The offset swings ±0.07 with a period of 2π/0.075 ≈ 84 ticks, so the box bottom moves
		// between 0.36 and 0.50; an inactive engine sits at 0.43.
		float motion = active ? (float) (Math.sin(time * 0.075) * 0.07) : 0;
		float y0 = 0.43F + motion;
		float y1 = y0 + 0.34F;
		// The box spans 0.225..0.775 on x and z, 0.55 wide and centred in the block, and is 0.34
		// high.
		float x0 = 0.225F;
		float x1 = 0.775F;
		float z0 = 0.225F;
		float z1 = 0.775F;

		class_4588 out = buffers.getBuffer(class_1921.method_23578(TEX));
		Matrix4f m = poses.method_23760().method_23761();
		// Faces go top, bottom, -z, +z, -x, +x, and each corner order is paired with the matching
		// outward normal.
		quad(out, m, x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0, light, 0, 1, 0);
		quad(out, m, x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1, light, 0, -1, 0);
		quad(out, m, x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0, light, 0, 0, -1);
		quad(out, m, x1, y0, z1, x1, y1, z1, x0, y1, z1, x0, y0, z1, light, 0, 0, 1);
		quad(out, m, x0, y0, z1, x0, y1, z1, x0, y1, z0, x0, y0, z0, light, -1, 0, 0);
		quad(out, m, x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1, light, 1, 0, 0);
	}

	private static void quad(class_4588 v, Matrix4f m, float ax, float ay, float az, float bx, float by, float bz, float cx, float cy, float cz, float dx, float dy, float dz, int light, float nx, float ny, float nz) {
		// UV corners (0,1), (0,0), (1,0), (1,1) stretch the whole texture over each face, whatever
		// its size.
		vertex(v, m, ax, ay, az, 0, 1, light, nx, ny, nz);
		vertex(v, m, bx, by, bz, 0, 0, light, nx, ny, nz);
		vertex(v, m, cx, cy, cz, 1, 0, light, nx, ny, nz);
		vertex(v, m, dx, dy, dz, 1, 1, light, nx, ny, nz);
	}

	private static void vertex(class_4588 vc, Matrix4f m, float x, float y, float z, float u, float v, int light, float nx, float ny, float nz) {
		// Colour -1 is opaque white, so the texture is not tinted; every vertex uses the light
		// value passed in, unchanged.
		vc.method_22918(m, x, y, z).method_39415(-1).method_22913(u, v).method_22922(class_4608.field_21444).method_60803(light).method_22914(nx, ny, nz);
	}
}
