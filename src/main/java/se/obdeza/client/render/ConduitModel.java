/*
 * Replaces the baked block models of the obdeza water pipe, power cable and storage cable with a
 * model that draws the conduit from its connection geometry. register hooks model loading and
 * picks a glass sprite and a core sprite from the model path, plus two rail sprites for the power
 * cable. emitBlockQuads later asks SurfaceConduitBlock for the node at each position, builds
 * geometry at two levels and turns its faces into quads through emit. Box coordinates are
 * world-absolute, in 1/32-block units.
 */
package se.obdeza.client.render;

import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.renderer.v1.RendererAccess;
import net.fabricmc.fabric.api.renderer.v1.material.BlendMode;
import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.model.ForwardingBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1920;
import net.minecraft.class_2241;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4730;
import net.minecraft.class_5819;

import se.obdeza.conduit.ConduitSurface;
import se.obdeza.conduit.ConnectionGeometry;
import se.obdeza.conduit.SurfaceConduitBlock;

@Environment(EnvType.CLIENT)
public final class ConduitModel extends ForwardingBakedModel {
	/**
	 * These sprites are resolved once at bake time and shared by every block that uses this model
	 * instance.
	 */
	private final class_1058 glass, fluid;
	/**
	 * These are set only for the power cable; emitBlockQuads treats a null railMetal as meaning no
	 * rail fittings.
	 */
	private class_1058 railMetal, railCopper;
	private boolean luminous;

	private ConduitModel(class_1087 wrapped, class_1058 glass, class_1058 fluid) {
		super(wrapped);
		this.glass = glass;
		this.fluid = fluid;
	}

	public static void register() {
		ModelLoadingPlugin.register(plugin -> plugin.modifyModelAfterBake().register((ModelModifier.AfterBake) (model, context) -> {
			class_1091 id = context.topLevelId();
			// Inventory variants keep their own model, so only placed blocks are redrawn.
			if (id == null || model == null || id.method_4740().equals("inventory")) return model;
			class_2960 resource = id.comp_2875();
			if (!resource.method_12836().equals("obdeza")) return model;
			String path = resource.method_12832();
			if (!path.equals("water_pipe") && !path.equals("power_cable") && !path.equals("storage_cable")) return model;
			class_1058 glassSprite = context.textureGetter().apply(new class_4730(class_1059.field_5275, class_2960.method_60655("obdeza", "block/" + path + "_glass")));
			// The core sprite suffix is _water for the pipe and _energy for both cables, e.g.
			// block/storage_cable_energy.
			class_1058 coreSprite = context.textureGetter().apply(new class_4730(class_1059.field_5275, class_2960.method_60655("obdeza", "block/" + path + (path.equals("water_pipe") ? "_water" : "_energy"))));
			ConduitModel result = new ConduitModel(model, glassSprite, coreSprite);
			result.luminous = path.equals("storage_cable");
			if (path.equals("power_cable")) {
				result.railMetal = context.textureGetter().apply(new class_4730(class_1059.field_5275, class_2960.method_60655("obdeza", "block/wagon_metal")));
				result.railCopper = context.textureGetter().apply(new class_4730(class_1059.field_5275, class_2960.method_60655("obdeza", "block/crucible_copper")));
			}
			return result;
		}));
	}

	@Override
	public boolean isVanillaAdapter() {
		return false;
	}

	@Override
	public void emitBlockQuads(class_1920 world, class_2680 state, class_2338 pos, Supplier<class_5819> random, RenderContext context) {
		ConnectionGeometry.Node node = SurfaceConduitBlock.node(world, state, pos);
		// A position with no node emits no quads at all.
		if (node == null) return;
		ConnectionGeometry.World view = SurfaceConduitBlock.view(world);
		// The core is drawn at geometry level 2 as solid, emissive for the storage cable; the
		// glass shell follows at level 3 as translucent.
		emit(ConnectionGeometry.geometry(view, node, 2), fluid, pos, context, BlendMode.SOLID, luminous);
		emit(ConnectionGeometry.geometry(view, node, 3), glass, pos, context, BlendMode.TRANSLUCENT, false);
		if (railMetal == null) return;
		for (class_2350 side : class_2350.class_2353.field_11062) {
			class_2338 railPos = pos.method_10093(side);
			// Only horizontal neighbours whose block is a class_2241 get a fitting, placed at that
			// neighbour's terminal port toward this conduit.
			if (!(world.method_8320(railPos).method_26204() instanceof class_2241)) continue;
			ConnectionGeometry.Point port = view.terminalPort(SurfaceConduitBlock.point(railPos), 1, SurfaceConduitBlock.point(pos));
			// The collar is 8 units wide and 7 tall, from 3 below the port to 4 above, which is a
			// quarter block wide; the clamp is a 6x6 plate one unit thick on top of it.
			ConnectionGeometry.Box collar = new ConnectionGeometry.Box(port.x() - 4, port.y() - 3, port.z() - 4, port.x() + 4, port.y() + 4, port.z() + 4);
			emit(new ConnectionGeometry.Geometry(List.of(collar), List.of(), List.of()), railMetal, pos, context, BlendMode.SOLID, false);
			ConnectionGeometry.Box clamp = new ConnectionGeometry.Box(port.x() - 3, port.y() + 4, port.z() - 3, port.x() + 3, port.y() + 5, port.z() + 3);
			emit(new ConnectionGeometry.Geometry(List.of(clamp), List.of(), List.of()), railCopper, pos, context, BlendMode.SOLID, false);
		}
	}

	private static void emit(ConnectionGeometry.Geometry geometry, class_1058 sprite, class_2338 origin, RenderContext context, BlendMode blend, boolean luminous) {
		QuadEmitter emitter = context.getEmitter();
		RenderMaterial material = RendererAccess.INSTANCE.getRenderer().materialFinder().blendMode(blend).emissive(luminous).find();
		for (ConduitSurface.Face f : ConduitSurface.faces(geometry)) {
			// a and b are the other two axes in cyclic order: axis 0 gives 1 and 2, axis 1 gives 2
			// and 0, and axis 2 gives 0 and 1.
			int a = (f.axis() + 1) % 3;
			int b = (f.axis() + 2) % 3;
			int[][] corners = {{f.a0(), f.b0()}, {f.a1(), f.b0()}, {f.a1(), f.b1()}, {f.a0(), f.b1()}};
			for (int i = 0; i < 4; i++) {
				// Negative faces walk the corners backwards, so the winding and with it the front
				// side flip with the face direction.
				int ci = f.sign() > 0 ? i : 3 - i;
				float[] v = new float[3];
				// face coordinates are in 1/32 block units, made relative to this block
				int[] base = {origin.method_10263() * 32, origin.method_10264() * 32, origin.method_10260() * 32};
				// For example, an origin x of 10 gives a base of 320, so a plane at 336 becomes
				// 0.5 inside the block.
				v[f.axis()] = (f.plane() - base[f.axis()]) / 32f;
				v[a] = (corners[ci][0] - base[a]) / 32f;
				v[b] = (corners[ci][1] - base[b]) / 32f;
				emitter.pos(i, v[0], v[1], v[2]);
			}
			emitter.nominalFace(class_2350.method_10169(class_2350.class_2351.values()[f.axis()], f.sign() > 0 ? class_2350.class_2352.field_11056 : class_2350.class_2352.field_11060));
			// A null cullFace keeps every face whatever its neighbours are; flag 32 is the
			// normalized bake flag, so the unit-square UVs span the whole sprite.
			emitter.cullFace(null).material(material).color(-1, -1, -1, -1).uvUnitSquare().spriteBake(sprite, 32).emit();
		}
	}
}
