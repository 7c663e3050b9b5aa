/*
 * Draws placed FrostRevenantSkullBlockEntity blocks with HollowKingCrownModel, centered in the
 * block, turned to match the block's facing and tinted with two fixed colors.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import se.obdeza.boss.FrostRevenantSkullBlockEntity;

/** Renders placed frost revenant skull blocks with the crown model. */
@Environment(EnvType.CLIENT)
public final class FrostRevenantSkullRenderer implements class_827<FrostRevenantSkullBlockEntity> {
	/**
	 * Baked once in the constructor from HollowKingCrownModel.LAYER and reused for every block
	 * drawn.
	 */
	private final HollowKingCrownModel skull;

	public FrostRevenantSkullRenderer(class_5614.class_5615 context) {
		skull = new HollowKingCrownModel(context.method_32140(HollowKingCrownModel.LAYER));
	}

	@Override
	public void method_3569(FrostRevenantSkullBlockEntity entity, float partialTick, class_4587 pose,
			class_4597 buffers, int light, int overlay) {
		// The push here and the pop at the end keep the moves, turn and flip from leaking into
		// other draws.
		pose.method_22903();
		pose.method_22904(0.5D, 0.0D, 0.5D);
		class_2350 facing = entity.method_11010().method_11654(class_2383.field_11177);
		// Maps the facing to a turn around field_40716, for example field_11034 gives -90 degrees;
		// any other facing falls back to 0.
		float degrees = switch (facing) {
			case field_11043 -> 0.0F; case field_11034 -> -90.0F; case field_11035 -> 180.0F; case field_11039 -> 90.0F;
			default -> 0.0F;
		};
		pose.method_22907(class_7833.field_40716.rotationDegrees(degrees));
		// Flips the Y axis before drawing the model, so the crown is drawn the right way up in the
		// block.
		pose.method_22905(1.0F, -1.0F, 1.0F);
		// An overlay of 0 is swapped for field_21444; the two ARGB tints are passed on to the
		// model.
		skull.render(pose, buffers, light, overlay == 0 ? class_4608.field_21444 : overlay,
				0xFF8ED9FF, 0xFF70E8FF);
		pose.method_22909();
	}
}
