/*
 * Draws the crown item with the crown entity model. The model is built on the first `render` call
 * from its registered layer and reused afterwards. The pose is moved down 0.43 and scaled by 1/16
 * with Y flipped, which turns the model's pixel units, whose Y points down, into block units. An
 * overlay of 0 is replaced by the default overlay.
 */
package se.obdeza.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_811;

@Environment(EnvType.CLIENT)
public final class HollowKingCrownItemRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {
	private HollowKingCrownModel model;

	@Override
	public void render(class_1799 stack, class_811 mode, class_4587 pose, class_4597 buffer,
		int light, int overlay) {
		if (model == null) model = new HollowKingCrownModel(
			class_310.method_1551().method_31974().method_32072(HollowKingCrownModel.LAYER));
		pose.method_22903();
		pose.method_22904(0, -.43, 0);
		pose.method_22905(.0625f, -.0625f, .0625f);
		model.render(pose, buffer, light, overlay == 0 ? class_4608.field_21444 : overlay);
		pose.method_22909();
	}
}
