/*
 * Draws a see-through preview of where a held building or exchanging gadget would place blocks,
 * during the render event that fires after entities. Each frame it stops early unless a player
 * exists, no screen is open, the crosshair hit is a block hit, and the held stack is one of the
 * two gadgets with a MATERIAL id that names a registered block. BuilderGadgetItem.previewPositions
 * supplies the target cells. Each cell gets the material's block model through the alpha-capping
 * AlphaConsumer, and a second pass draws an outline box around each cell.
 */
package se.obdeza.client.render;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_761;
import net.minecraft.class_776;
import net.minecraft.class_7923;
import net.minecraft.class_9799;

import se.obdeza.building.BuilderGadgetItem;
import se.obdeza.content.ObdezaContent;

@Environment(EnvType.CLIENT)
public final class BuildingGadgetPreview {
	private BuildingGadgetPreview() {}

	public static void register() {
		WorldRenderEvents.AFTER_ENTITIES.register(context -> {
			class_310 client = class_310.method_1551();
			if (client.field_1724 == null || client.field_1755 != null || context.world() == null || context.consumers() == null
				|| !(client.field_1765 instanceof class_3965 hit)
				|| hit.method_17783() != class_239.class_240.field_1332) {
				return;
			}
			class_1799 stack = client.field_1724.method_6047();
			if (!stack.method_31574(ObdezaContent.BUILDING_GADGET) && !stack.method_31574(ObdezaContent.EXCHANGING_GADGET)) {
				return;
			}
			// Exchange mode changes both passes: the ghost cube grows past the cell and the
			// outline sits outside it instead of inside.
			boolean exchange = stack.method_31574(ObdezaContent.EXCHANGING_GADGET);
			String encoded = stack.method_57824(BuilderGadgetItem.MATERIAL);
			// A missing component, an id that method_12829 cannot parse (null), or an id absent
			// from the registry ends the frame with nothing drawn.
			class_2960 blockId = encoded == null ? null : class_2960.method_12829(encoded);
			if (blockId == null || !class_7923.field_41175.method_10250(blockId)) {
				return;
			}
			class_2680 state = class_7923.field_41175.method_10223(blockId).method_9564();
			List<class_2338> positions = BuilderGadgetItem.previewPositions(context.world(), client.field_1724, stack, hit);
			if (positions.isEmpty()) {
				return;
			}

			class_4587 poses = context.matrixStack();
			class_243 camera = context.camera().method_19326();
			class_776 dispatcher = client.method_1541();
			class_1087 model = dispatcher.method_3349(state);
			// One megabyte (1 << 20 bytes) backs the batched buffers, and the try block releases
			// it when both passes are done.
			try (class_9799 buffer = new class_9799(1 << 20)) {
				class_4597.class_4598 buffers = class_4597.method_22991(buffer);
				class_4588 solid = new AlphaConsumer(buffers.getBuffer(class_1921.method_29380()));
				for (class_2338 pos : positions) {
					poses.method_22903();
					// Cell coordinates are made relative to the camera. Each push/pop pair keeps
					// one cell's offset from piling onto the next.
					poses.method_22904(pos.method_10263() - camera.field_1352, pos.method_10264() - camera.field_1351, pos.method_10260() - camera.field_1350);
					if (exchange) {
						// Shifting by -0.003 and then scaling by 1.006 grows the cube evenly: it
						// spans -0.003 to 1.003 instead of 0 to 1, so it covers the block already
						// in that cell.
						poses.method_22904(-0.003D, -0.003D, -0.003D);
						poses.method_22905(1.006F, 1.006F, 1.006F);
					}
					dispatcher.method_3350().method_3367(poses.method_23760(), solid, state, model,
						1.0F, 1.0F, 1.0F, 15728880, class_4608.field_21444);
					poses.method_22909();
				}

				class_4588 lines = buffers.getBuffer(class_1921.method_23594());
				for (class_2338 pos : positions) {
					poses.method_22903();
					poses.method_22904(pos.method_10263() - camera.field_1352, pos.method_10264() - camera.field_1351, pos.method_10260() - camera.field_1350);
					// With e = 0.005 the box is inset to 0.005..0.995 inside the cell. With e =
					// -0.005 for exchange it widens to -0.005..1.005.
					double e = exchange ? -0.005D : 0.005D;
					class_761.method_22980(poses, lines, e, e, e, 1.0D - e, 1.0D - e, 1.0D - e,
						0.28F, 0.92F, 1.0F, 0.82F);
					poses.method_22909();
				}
				// Flushes both batched passes while the backing buffer is still open, before the
				// try block closes it.
				buffers.method_22993();
			}
		});
	}

	// Caps vertex alpha so the preview blocks render as faint ghosts.
	@Environment(EnvType.CLIENT)
	private record AlphaConsumer(class_4588 delegate) implements class_4588 {
		/**
		 * Returning this rather than the delegate's result keeps a chain of vertex calls going
		 * through the wrapper, so a color call later in the chain still gets its alpha capped.
		 */
		@Override
		public class_4588 method_22912(float x, float y, float z) {
			delegate.method_22912(x, y, z);
			return this;
		}

		@Override
		public class_4588 method_1336(int red, int green, int blue, int alpha) {
			// Only alpha changes: 255 becomes 28, while a value already below the cap, such as 10,
			// passes through unchanged.
			delegate.method_1336(red, green, blue, Math.min(alpha, 28));
			return this;
		}

		@Override
		public class_4588 method_22913(float u, float v) {
			delegate.method_22913(u, v);
			return this;
		}

		@Override
		public class_4588 method_60796(int u, int v) {
			delegate.method_60796(u, v);
			return this;
		}

		@Override
		public class_4588 method_22921(int u, int v) {
			delegate.method_22921(u, v);
			return this;
		}

		@Override
		public class_4588 method_22914(float x, float y, float z) {
			delegate.method_22914(x, y, z);
			return this;
		}
	}
}
