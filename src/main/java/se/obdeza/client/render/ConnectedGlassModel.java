/*
 * Wraps baked models for glass and stained glass so that each visible face is redrawn as a 3x3
 * grid of segments that merge with matching neighbours. register installs an after-bake modifier
 * that swaps in this wrapper, and because isVanillaAdapter returns false, emitBlockQuads produces
 * the quads. For each face, right and up choose the grid axes, connects tests the edge and
 * diagonal neighbours, and tile decides which of the nine segments form the frame. The check
 * classes call right, up, connects and tile directly to verify these rules.
 */
package se.obdeza.client.render;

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
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2506;
import net.minecraft.class_2680;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public final class ConnectedGlassModel extends ForwardingBakedModel {
   public ConnectedGlassModel(class_1087 wrapped) {
      super(wrapped);
   }

   public static void register() {
      ModelLoadingPlugin.register(
         pluginContext -> pluginContext.modifyModelAfterBake()
            .register(
               (ModelModifier.AfterBake) (model, context) -> {
                  class_1091 id = context.topLevelId();
                  // Only top-level ids in the minecraft namespace whose path is exactly glass or
                  // ends with _stained_glass are wrapped. Null models, ids whose method_4740 value
                  // is inventory, and all other paths (glass_pane, for example) pass through
                  // unchanged.
                  if (model != null && id != null && !id.method_4740().equals("inventory") && id.comp_2875().method_12836().equals("minecraft")) {
                     String path = id.comp_2875().method_12832();
                     return !path.equals("glass") && !path.endsWith("_stained_glass") ? model : new ConnectedGlassModel(model);
                  } else {
                     return model;
                  }
               }
            )
      );
   }

   /**
    * Returning false makes the Fabric renderer call emitBlockQuads instead of using the wrapped
    * model's quads.
    */
   public boolean isVanillaAdapter() {
      return false;
   }

   /**
    * Lists all six constants of class_2350, so the switch expression needs no default. The result
    * is the grid's x axis, used both for placing segments and for the left and right neighbour
    * tests.
    */
   static class_2350 right(class_2350 face) {
      return switch(face) {
         case field_11043 -> class_2350.field_11039;
         case field_11035, field_11036, field_11033 -> class_2350.field_11034;
         case field_11039 -> class_2350.field_11035;
         case field_11034 -> class_2350.field_11043;
      };
   }

   static class_2350 up(class_2350 face) {
      // Gives field_11043 for field_11036, field_11035 for field_11033, and field_11036 for the
      // other four faces. The result is the grid's y axis.
      return face == class_2350.field_11036 ? class_2350.field_11043 : (face == class_2350.field_11033 ? class_2350.field_11035 : class_2350.field_11036);
   }

   // A neighbour connects when it is the same block and its face in the normal direction is not covered
   static boolean connects(class_1920 world, class_2680 state, class_2338 pos, class_2350 normal, class_2350 first, class_2350 second) {
      class_2338 neighbor = pos.method_10093(first);
      // second is an optional second step for diagonal neighbours; null means an edge neighbour.
      if (second != null) {
         neighbor = neighbor.method_10093(second);
      }

      // Compares blocks, not full states, so any state of the same block counts. For example,
      // glass at pos+first with more glass at pos+first+normal gives false, because that
      // neighbour's face on this side is hidden.
      return world.method_8320(neighbor).method_27852(state.method_26204()) && !world.method_8320(neighbor.method_10093(normal)).method_27852(state.method_26204());
   }

   // Whether the segment (x, y) of the 3x3 face grid is drawn as frame
   static boolean tile(boolean left, boolean right, boolean down, boolean up, boolean diagonal, int x, int y) {
      // The centre segment is never part of the frame.
      if (x == 1 && y == 1) {
         return false;
      } else {
         boolean horizontal = x == 0 ? left : (x == 2 ? right : true);
         boolean vertical = y == 0 ? down : (y == 2 ? up : true);
         // A segment is frame when its horizontal or its vertical side is unconnected; the middle
         // row and column count as connected along that axis. For example,
         // tile(false,true,true,true,true,0,1) is true because horizontal is false. A corner with
         // both sides connected is still frame when its diagonal is not.
         return !horizontal || !vertical || x != 1 && y != 1 && !diagonal;
      }
   }

   public void emitBlockQuads(class_1920 world, class_2680 state, class_2338 pos, Supplier<class_5819> randomSupplier, RenderContext context) {
      QuadEmitter emitter = context.getEmitter();
      // Every quad uses the single sprite of the wrapped model, taken from method_4711.
      class_1058 sprite = this.wrapped.method_4711();
      // Blocks that are class_2506 instances are drawn translucent with every segment emitted.
      // Other blocks use cutout and emit only frame segments.
      boolean colored = state.method_26204() instanceof class_2506;
      RenderMaterial material = RendererAccess.INSTANCE
         .getRenderer()
         .materialFinder()
         .blendMode(colored ? BlendMode.TRANSLUCENT : BlendMode.CUTOUT)
         .find();
      // Segment bounds along each axis: a 1/16 border, a 14/16 middle and a 1/16 border. So x 0
      // spans 0..0.0625 and x 1 spans 0.0625..0.9375.
      float[] cuts = new float[]{0.0F, 0.0625F, 0.9375F, 1.0F};

      for(class_2350 face : class_2350.values()) {
         // Faces that touch the same block are skipped, so the shared inner faces between two
         // glass blocks draw nothing.
         if (!world.method_8320(pos.method_10093(face)).method_27852(state.method_26204())) {
            class_2350 right = right(face);
            class_2350 up = up(face);
            // left and down step opposite to right and up, using method_10153.
            boolean left = connects(world, state, pos, face, right.method_10153(), null);
            boolean rightEdge = connects(world, state, pos, face, right, null);
            boolean down = connects(world, state, pos, face, up.method_10153(), null);
            boolean upEdge = connects(world, state, pos, face, up, null);

            for(int x = 0; x < 3; ++x) {
               for(int y = 0; y < 3; ++y) {
                  // In the middle row and column, diagonal is forced true because tile ignores it
                  // there, which saves a lookup. Corners test the diagonal neighbour; for example,
                  // x 2, y 0 checks pos + right - up.
                  boolean diagonal = x == 1 || y == 1 || connects(world, state, pos, face, x == 0 ? right.method_10153() : right, y == 0 ? up.method_10153() : up);
                  boolean border = tile(left, rightEdge, down, upEdge, diagonal, x, y);
                  // For class_2506 blocks, non-frame segments are still emitted so that the panel
                  // stays filled.
                  if (border || colored) {
                     float x0 = cuts[x];
                     float x1 = cuts[x + 1];
                     float y0 = cuts[y];
                     float y1 = cuts[y + 1];
                     float[][] corners = new float[][]{{x0, y0}, {x1, y0}, {x1, y1}, {x0, y1}};

                     for(int i = 0; i < 4; ++i) {
                        // dx and dy run from -0.5 to 0.5. Each vertex is the block centre, pushed
                        // half a block along face, then offset along right and up. For example,
                        // corner (0,0) becomes centre + face/2 - right/2 - up/2.
                        float dx = corners[i][0] - 0.5F;
                        float dy = corners[i][1] - 0.5F;
                        emitter.pos(
                           i,
                           0.5F + face.method_10148() * 0.5F + right.method_10148() * dx + up.method_10148() * dy,
                           0.5F + face.method_10164() * 0.5F + right.method_10164() * dx + up.method_10164() * dy,
                           0.5F + face.method_10165() * 0.5F + right.method_10165() * dx + up.method_10165() * dy
                        );
                        // Frame segments take UVs that match their place on the face, with v
                        // flipped. Filled segments map all four corners to 0.5, so they sample a
                        // single point of the sprite.
                        emitter.uv(i, border ? corners[i][0] : 0.5F, border ? 1.0F - corners[i][1] : 0.5F);
                     }

                     // cullFace lets the quad be dropped when that side is culled. Flag 32 in
                     // spriteBake treats the 0..1 UVs as normalized and maps them into the sprite.
                     emitter.nominalFace(face).cullFace(face).material(material).color(-1, -1, -1, -1).spriteBake(sprite, 32).emit();
                  }
               }
            }
         }
      }
   }
}
